/*
 * Response shape: a data object holding a list of guide entries, each with an int guideId and
 * title, content and state strings. guideId is a primitive, so an entry that is never filled reads
 * 0 rather than null, while the three strings read null.
 */
package com.jalrabex.topsroboteer.bean;

import java.util.List;

public class MsgBean {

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
            private int guideId;
            private String guideTitle;
            private String guideContent;
            private String guideState;

            public int getGuideId() {
                return guideId;
            }

            public String getGuideTitle() {
                return guideTitle;
            }

            public String getGuideContent() {
                return guideContent;
            }

            public String getGuideState() {
                return guideState;
            }
        }
    }
}
