/*
 * Response shape: a data object holding a list of entries, each with a serviceName, a serviceGps
 * string and a serviceIntroduce text. No setters are declared, so all three fields stay null
 * unless filled from outside.
 */
package com.jalrabex.topsroboteer.bean;

import java.util.List;

public class MapwsjBean {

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
            private String serviceName;
            private String serviceGps;
            private String serviceIntroduce;

            public String getServiceName() {
                return serviceName;
            }

            public String getServiceGps() {
                return serviceGps;
            }

            public String getServiceIntroduce() {
                return serviceIntroduce;
            }
        }
    }
}
