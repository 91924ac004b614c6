/*
 * Holds one search result, filled once through the ten-argument constructor and then only read.
 * YourOppsFragment shows its name and tags, and the stored search list keeps a list of these
 * results.
 */
package com.ixsazo.models;

/**
 * One opportunity (opp) from a search. STARTDATE is "yyyy-MM-dd", ENDDATE the end time "HH:mm" and
 * DISTANCE is in kilometres.
 */
public class Result {
    private String NAME, TAGS, PROVIDERCONTACT, STARTDATE, ENDDATE;
    /**
     * These are primitives, so they can never be null. An absent value is simply 0, which is what
     * AdaptersTest passes for the coordinates.
     */
    private double DISTANCE, LATITUDE, LONGITUDE;
    private int CATEGORYID, TYPE;

    /**
     * The parameter order differs from the field declarations: DISTANCE comes before CATEGORYID
     * and TYPE, and the two coordinates come last. Swapping two ints or two doubles still
     * compiles, so check the positions at each call.
     */
    public Result(String NAME, String TAGS, String PROVIDERCONTACT, String STARTDATE, String ENDDATE,
                  double DISTANCE, int CATEGORYID, int TYPE, double LATITUDE, double LONGITUDE) {
        this.NAME = NAME;
        this.TAGS = TAGS;
        this.PROVIDERCONTACT = PROVIDERCONTACT;
        this.STARTDATE = STARTDATE;
        this.ENDDATE = ENDDATE;
        this.DISTANCE = DISTANCE;
        this.CATEGORYID = CATEGORYID;
        this.TYPE = TYPE;
        this.LATITUDE = LATITUDE;
        this.LONGITUDE = LONGITUDE;
    }

    public String getNAME() {
        return NAME;
    }

    public String getTAGS() {
        return TAGS;
    }

    public String getPROVIDERCONTACT() {
        return PROVIDERCONTACT;
    }

    public String getSTARTDATE() {
        return STARTDATE;
    }

    public String getENDDATE() {
        return ENDDATE;
    }

    public double getDISTANCE() {
        return DISTANCE;
    }

    public int getCATEGORYID() {
        return CATEGORYID;
    }

    public int getTYPE() {
        return TYPE;
    }

    public double getLATITUDE() {
        return LATITUDE;
    }

    public double getLONGITUDE() {
        return LONGITUDE;
    }
}
