/*
 * Gson shape of a deal list page: paging numbers and items that pair shop and deal details, plus
 * the city found for a location.
 */
package cn.allelin.app.api.bean;

import java.util.List;

public class MtListBean {
    public int page;
    public int totalPage;
    public List<Item> data;

    public static class Item {
        public ShopInfo shopInfo;
        public DealInfo dealInfo;
    }

    public static class ShopInfo {
        public String shopId;
        public String shopName;
    }

    public static class DealInfo {
        public String dealGroupId;
        public String title;
        /**
         * The price is kept as text and shown exactly as the server sent it.
         */
        public String price;
    }

    /** The city that a location falls in. */
    public static class UserCity {
        public int id;
        public String name;
    }
}
