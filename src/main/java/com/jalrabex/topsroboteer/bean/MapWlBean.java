/*
 * Response shape with a single data object exposing one coordinateOuterring string, read only
 * through its getter.
 */
package com.jalrabex.topsroboteer.bean;

public class MapWlBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String coordinateOuterring;

        public String getCoordinateOuterring() {
            return coordinateOuterring;
        }
    }
}
