/*
 * Gson shape of the module list; each item carries name, plat_id and is_index_show as strings.
 */
package cn.allelin.app.bean;

import java.util.List;

public class SetBean {
    public List<Item> moduleList;

    public static class Item {
        public String name;
        public String plat_id;
        public String is_index_show;
    }
}
