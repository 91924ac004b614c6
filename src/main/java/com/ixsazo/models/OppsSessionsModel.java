/*
 * Holds one session of an opp. The constructor sets every field once, and the getters only read
 * them.
 */
package com.ixsazo.models;

/**
 * One session (placement slot) of an opp. NOSHOW is null while the user has not joined it.
 */
public class OppsSessionsModel {
    /**
     * The date and start time stay as strings. AdaptersTest builds them as "yyyy-MM-dd" and
     * "HH:mm", and uses NOSHOW "0" for a joined slot.
     */
    private String PLACEMENTSLOTDATE, PLACEMENTSLOTSTARTTIME, NOSHOW;
    /**
     * Whole hours only. AdaptersTest shows 1 as "1 hour" and 2 as "2 hours".
     */
    private int PLACEMENTSLOTHOURS;

    public OppsSessionsModel(String PLACEMENTSLOTDATE, String PLACEMENTSLOTSTARTTIME,
                             int PLACEMENTSLOTHOURS, String NOSHOW) {
        this.PLACEMENTSLOTDATE = PLACEMENTSLOTDATE;
        this.PLACEMENTSLOTSTARTTIME = PLACEMENTSLOTSTARTTIME;
        this.PLACEMENTSLOTHOURS = PLACEMENTSLOTHOURS;
        this.NOSHOW = NOSHOW;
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

    public String getNOSHOW() {
        return NOSHOW;
    }
}
