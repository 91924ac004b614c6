package com.ixsazo.models;

/**
 * A session to log hours for: its date ("yyyy-MM-dd") and the hours logged, null when none.
 */
public class ModelLogHoursTyp1 {
    private String SESSIONDATE;
    private Double LOGGED;

    public ModelLogHoursTyp1(String SESSIONDATE, Double LOGGED) {
        this.SESSIONDATE = SESSIONDATE;
        this.LOGGED = LOGGED;
    }

    public String getSESSIONDATE() {
        return SESSIONDATE;
    }

    public Double getLOGGED() {
        return LOGGED;
    }
}
