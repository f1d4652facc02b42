/*
 * Renders each deal as a single TextView: the shop name on one line, then the title and price.
 */
package cn.allelin.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.allelin.app.api.bean.MtListBean;

import java.util.List;

public class MtChildAdapter extends ArrayAdapter<MtListBean.Item> {
    public MtChildAdapter(Context context, int layoutId, List<MtListBean.Item> items) {
        super(context, layoutId, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or reuses the row layout, whose root must be a bare TextView for
        // this cast to hold.
        TextView view = (TextView) super.getView(position, convertView, parent);
        MtListBean.Item item = getItem(position);
        // The price string is appended as received, e.g. shop "A", title "B" and price "9.9" give
        // "A", a line break, then "B  ¥9.9".
        view.setText(item.shopInfo.shopName + "\n" + item.dealInfo.title + "  ¥" + item.dealInfo.price);
        return view;
    }
}
