/*
 * Read-only holder for a login response whose data object carries longinTokenId, userId and
 * userPhone. It has no setters or constructor, so its private fields can only be filled by
 * reflection, as Gson does.
 */
package com.jalrabex.topsroboteer.bean;

public class LoginBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String longinTokenId;
        private String userId;
        private String userPhone;

        public String getLonginTokenId() {
            return longinTokenId;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserPhone() {
            return userPhone;
        }
    }
}
