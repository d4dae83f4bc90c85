/*
 * Read-only holder for the help-list response. data holds entries with a title and content, and
 * HelpActivity turns these into list rows and detail extras.
 */
package com.jalrabex.topsroboteer.bean;

import java.util.List;

public class HelpList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String helpTitle;
        private String helpContent;

        public String getHelpTitle() {
            return helpTitle;
        }

        public String getHelpContent() {
            return helpContent;
        }
    }
}
