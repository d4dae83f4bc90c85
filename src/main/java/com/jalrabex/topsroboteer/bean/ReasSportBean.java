/*
 * Immutable row value: the constructor sets all eight fields once, and getters expose them. It has
 * the same fields as SportBean's nested scenic spot entry, plus juli, a double distance, so one
 * row can carry a computed distance alongside the spot data.
 */
package com.jalrabex.topsroboteer.bean;

/**
 * One scenic area row of the home list, with its distance (juli) from the user.
 */
public class ReasSportBean {

    private long scenicSpotId;
    private int total;
    private String scenicSpotImgUtl;
    private String scenicSpotName;
    private double juli;
    private int heat;
    private String scenicSpotAddres;
    private String broadcastGps;

    /**
     * Values are taken by position. The long id, the two ints and the double let the compiler
     * catch some swaps, but the four strings (image URL, name, address, GPS) can be mixed up
     * silently.
     */
    public ReasSportBean(long scenicSpotId, int total, String scenicSpotImgUtl, String scenicSpotName, double juli, int heat, String scenicSpotAddres, String broadcastGps) {
        this.scenicSpotId = scenicSpotId;
        this.total = total;
        this.scenicSpotImgUtl = scenicSpotImgUtl;
        this.scenicSpotName = scenicSpotName;
        this.juli = juli;
        this.heat = heat;
        this.scenicSpotAddres = scenicSpotAddres;
        this.broadcastGps = broadcastGps;
    }

    public long getScenicSpotId() {
        return scenicSpotId;
    }

    public int getTotal() {
        return total;
    }

    public String getScenicSpotImgUtl() {
        return scenicSpotImgUtl;
    }

    public String getScenicSpotName() {
        return scenicSpotName;
    }

    public double getJuli() {
        return juli;
    }

    public int getHeat() {
        return heat;
    }

    public String getScenicSpotAddres() {
        return scenicSpotAddres;
    }
}
