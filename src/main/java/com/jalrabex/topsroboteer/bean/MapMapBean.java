/*
 * Response shape whose data field is a list of entries, each carrying one resUrl string, read
 * through getters only.
 */
package com.jalrabex.topsroboteer.bean;

import java.util.List;

public class MapMapBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String resUrl;

        public String getResUrl() {
            return resUrl;
        }
    }
}
