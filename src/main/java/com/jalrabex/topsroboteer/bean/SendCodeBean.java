/*
 * Response shape whose data is a single string, read through getData.
 */
package com.jalrabex.topsroboteer.bean;

public class SendCodeBean {

    private String data;

    public String getData() {
        return data;
    }
}
