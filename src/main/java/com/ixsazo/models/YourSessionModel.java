/*
 * Holds one session the user has joined, together with its opp's name, so one object carries
 * everything the row shows. The values are set once and then only read.
 */
package com.ixsazo.models;

/**
 * A session the user has joined, with the name of its opp.
 */
public class YourSessionModel {
    private String OPPNAME, PLACEMENTSLOTDATE, PLACEMENTSLOTSTARTTIME;
    /**
     * Whole hours. AdaptersTest expects 1 to show as "1 hour" and 3 as "3 hours".
     */
    private int PLACEMENTSLOTHOURS;

    public YourSessionModel(String OPPNAME, String PLACEMENTSLOTDATE, String PLACEMENTSLOTSTARTTIME,
                            int PLACEMENTSLOTHOURS) {
        this.OPPNAME = OPPNAME;
        this.PLACEMENTSLOTDATE = PLACEMENTSLOTDATE;
        this.PLACEMENTSLOTSTARTTIME = PLACEMENTSLOTSTARTTIME;
        this.PLACEMENTSLOTHOURS = PLACEMENTSLOTHOURS;
    }

    public String getOPPNAME() {
        return OPPNAME;
    }

    public String getPLACEMENTSLOTDATE() {
        return PLACEMENTSLOTDATE;
    }

    public String getPLACEMENTSLOTSTARTTIME() {
        return PLACEMENTSLOTSTARTTIME;
    }

    public int getPLACEMENTSLOTHOURS() {
        return PLACEMENTSLOTHOURS;
    }
}
