/*
 * Holds one opp with its hours. Nothing is derived here: the hours still to log are worked out by
 * whoever shows the opp, from POSSIBLEHOURS and LOGGED.
 */
package com.ixsazo.models;

/**
 * An opp with the hours it offers and the hours already logged for it.
 */
public class OppsWithHrsModel {
    private String NAME, DESCRIPTION;
    private int TYPE, CATEGORYID;
    /**
     * Both are boxed, so either can be null. Code that does arithmetic on them must check first,
     * because unboxing null throws NullPointerException.
     */
    private Double POSSIBLEHOURS, LOGGED;

    /**
     * The argument order differs from the field order: DESCRIPTION comes before TYPE, and
     * CATEGORYID comes last.
     */
    public OppsWithHrsModel(String NAME, String DESCRIPTION, int TYPE, Double POSSIBLEHOURS,
                            Double LOGGED, int CATEGORYID) {
        this.NAME = NAME;
        this.DESCRIPTION = DESCRIPTION;
        this.TYPE = TYPE;
        this.POSSIBLEHOURS = POSSIBLEHOURS;
        this.LOGGED = LOGGED;
        this.CATEGORYID = CATEGORYID;
    }

    public String getNAME() {
        return NAME;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public int getTYPE() {
        return TYPE;
    }

    public Double getPOSSIBLEHOURS() {
        return POSSIBLEHOURS;
    }

    public Double getLOGGED() {
        return LOGGED;
    }

    public int getCATEGORYID() {
        return CATEGORYID;
    }
}
