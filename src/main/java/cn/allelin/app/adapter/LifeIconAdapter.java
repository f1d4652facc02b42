/*
 * Binds module items into the icon grid, where each cell's root view is a TextView showing the
 * item's name.
 */
package cn.allelin.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.allelin.app.bean.SetBean;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class LifeIconAdapter extends MultiItemTypeAdapter<SetBean.Item> {
    public LifeIconAdapter(Context context, int layoutId, List<SetBean.Item> datas) {
        super(context, layoutId, datas);
    }

    /**
     * The item layout's root must be a TextView, or this cast throws.
     */
    @Override
    protected void convert(View itemView, SetBean.Item item, int position) {
        ((TextView) itemView).setText(item.name);
    }
}
