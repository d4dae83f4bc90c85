/*
 * Read-only shape of a response: a data object holding a list whose entries each carry one
 * routeGps string, reached only through getters.
 */
package com.jalrabex.topsroboteer.bean;

import java.util.List;

public class MapJdlxBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String routeGps;

            public String getRouteGps() {
                return routeGps;
            }
        }
    }
}
