/*
 * Backs a grid of entry buttons from a list of ButtonModel. A cell is inflated only when the
 * GridView offers none to reuse. Icon and name are set on every call, so a reused cell never keeps
 * the previous button's content.
 */
package com.syrovio.xiaoxuanfeng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.bean.ButtonModel;

import java.util.List;

/**
 * GridView adapter: one cell per button, its icon above its name.
 */
public class SortButtonAdapter extends BaseAdapter {

    private Context mContext;
    private List<ButtonModel> buttons;

    public SortButtonAdapter(Context mContext, List<ButtonModel> buttons) {
        this.mContext = mContext;
        this.buttons = buttons;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells.
        return buttons == null ? 0 : buttons.size();
    }

    @Override
    public Object getItem(int i) {
        return buttons.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Attached to the parent only for layout params; the GridView adds the cell itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sort_button, parent, false);
        }
        ButtonModel button = buttons.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(button.getDrawableIcon());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(button.getName());
        return convertView;
    }
}
