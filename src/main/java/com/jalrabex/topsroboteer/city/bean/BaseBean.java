/*
 * Common response fields: an integer code that is 0 unless set, and a message string that is empty
 * unless set.
 */
package com.jalrabex.topsroboteer.city.bean;

public class BaseBean {

    public int code = 0;
    public String msg = "";

}
