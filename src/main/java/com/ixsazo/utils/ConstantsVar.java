package com.ixsazo.utils;

public class ConstantsVar {
    /**
     * The daily reminder goes off at this hour and minute.
     */
    public static final int Notif_hour = 18;
    public static final int Notif_minutes = 0;
}
