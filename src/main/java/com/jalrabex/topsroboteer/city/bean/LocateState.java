/*
 * Plain int codes for four location states. Compare them by value only, since the numbers carry no
 * order or meaning beyond being distinct.
 */
package com.jalrabex.topsroboteer.city.bean;

public class LocateState {
    //初始化定位状态
    public static final int INIT = 999;
    //正在定位
    public static final int LOCATING = 111;
    //定位成功
    public static final int SUCCESS = 888;
    //定位失败
    public static final int FAILED = 666;
}
