/*
 * Response shape three levels deep: data holds a list of city entries, each with a picture, a
 * label and a list of scenic spot entries. Each scenic spot carries a long id, a name, an image
 * URL, an address, int total and heat counts, and a broadcastGps string. These are the fields
 * ReasSportBean takes, apart from its distance.
 */
package com.jalrabex.topsroboteer.bean;

import java.util.List;

public class SportBean {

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
            private String cityPic;
            private String cityLabel;
            /**
             * Stays null unless filled, so code that iterates a city's spots has to check for null
             * first.
             */
            private List<SysScenicSpotListBean> sysScenicSpotList;

            public String getCityPic() {
                return cityPic;
            }

            public String getCityLabel() {
                return cityLabel;
            }

            public List<SysScenicSpotListBean> getSysScenicSpotList() {
                return sysScenicSpotList;
            }

            public static class SysScenicSpotListBean {
                /**
                 * Stored as a long, so ids beyond int range fit; an unfilled entry reads 0.
                 */
                private long scenicSpotId;
                private String scenicSpotName;
                private String scenicSpotImgUtl;
                private String scenicSpotAddres;
                private int total;
                private int heat;
                private String broadcastGps;

                public long getScenicSpotId() {
                    return scenicSpotId;
                }

                public String getScenicSpotName() {
                    return scenicSpotName;
                }

                public String getScenicSpotImgUtl() {
                    return scenicSpotImgUtl;
                }

                public String getScenicSpotAddres() {
                    return scenicSpotAddres;
                }

                public int getTotal() {
                    return total;
                }

                public int getHeat() {
                    return heat;
                }

                public String getBroadcastGps() {
                    return broadcastGps;
                }
            }
        }
    }
}
