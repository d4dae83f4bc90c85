/*
 * Weather response shape: top-level code and msg strings plus a result wrapper, which nests a
 * second result holding img and temp strings. Reaching temp takes
 * getResult().getResult().getTemp(), and each step may return null.
 */
package com.jalrabex.topsroboteer.bean;

public class WeatherBean {

    private String code;
    private String msg;
    private ResultBeanX result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBeanX getResult() {
        return result;
    }

    public static class ResultBeanX {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {
            private String img;
            private String temp;

            public String getImg() {
                return img;
            }

            public String getTemp() {
                return temp;
            }
        }
    }
}
