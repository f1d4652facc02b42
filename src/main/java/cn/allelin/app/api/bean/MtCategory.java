/*
 * Gson shape of the category reply: a list of id and name pairs.
 */
package cn.allelin.app.api.bean;

import java.util.List;

public class MtCategory {
    public List<Category> list;

    public static class Category {
        public int id;
        public String name;
    }
}
