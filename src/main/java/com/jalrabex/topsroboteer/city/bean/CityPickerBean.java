/*
 * Response shape that adds a data object holding the list of top-level areas to the inherited code
 * and msg.
 */
package com.jalrabex.topsroboteer.city.bean;

import java.util.List;

public class CityPickerBean extends BaseBean {

    public DataBean data;

    public  static class DataBean {
        public List<AreasBean> areas;
    }
}
