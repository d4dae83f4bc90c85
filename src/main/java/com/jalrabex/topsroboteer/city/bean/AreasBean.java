/*
 * Holds a three-level tree of areas in which every level carries the same id, parent_id, name and
 * is_hot fields, plus a list of the next level down.
 */
package com.jalrabex.topsroboteer.city.bean;

import java.util.List;

public class AreasBean {

    public int id;
    public int parent_id;
    public String name;
    public int is_hot;
    public List<ChildrenBeanX> children;


    /**
     * Second level of the tree, nested one step under AreasBean.
     */
    public  static class ChildrenBeanX {

        public int id;
        public int parent_id;
        public String name;
        public int is_hot;
        public List<ChildrenBean> children;


        /**
         * Innermost level: it has no children list, so the tree stops at three levels.
         */
        public static class ChildrenBean {

            public int id;
            public int parent_id;
            public String name;
            public int is_hot;
        }
    }
}
