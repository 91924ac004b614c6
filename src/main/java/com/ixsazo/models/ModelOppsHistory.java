package com.ixsazo.models;

/**
 * One entry of an opp's history: the date logged ("dd/MM/yyyy") and the hours, such as "1.30".
 */
public class ModelOppsHistory {
    private String DATELOGGED, HOURSLOGGED;

    public ModelOppsHistory(String DATELOGGED, String HOURSLOGGED) {
        this.DATELOGGED = DATELOGGED;
        this.HOURSLOGGED = HOURSLOGGED;
    }

    public String getDATELOGGED() {
        return DATELOGGED;
    }

    public String getHOURSLOGGED() {
        return HOURSLOGGED;
    }
}
