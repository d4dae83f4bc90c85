/*
 * Read-only holder for a nested response of broadcast points. data.list has one entry per point,
 * each with a name, a GPS string and a list of extend entries. Each extend entry carries content
 * text and a picture URL. Only getters exist, so a reader walks getData, then getList, then
 * getSysScenicSpotBroadcastExtend. Any level missing from the JSON is null.
 */
package com.jalrabex.topsroboteer.bean;

import java.util.List;

public class MapJdBean {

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
            private String broadcastName;
            private String broadcastGps;
            /**
             * One point can carry several extend entries, each pairing its own content with its
             * own picture.
             */
            private List<SysScenicSpotBroadcastExtendBean> sysScenicSpotBroadcastExtend;

            public String getBroadcastName() {
                return broadcastName;
            }

            public String getBroadcastGps() {
                return broadcastGps;
            }

            public List<SysScenicSpotBroadcastExtendBean> getSysScenicSpotBroadcastExtend() {
                return sysScenicSpotBroadcastExtend;
            }

            public static class SysScenicSpotBroadcastExtendBean {
                private String broadcastContent;
                private String pictureUrl;

                public String getBroadcastContent() {
                    return broadcastContent;
                }

                public String getPictureUrl() {
                    return pictureUrl;
                }
            }
        }
    }
}
