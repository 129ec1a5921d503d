/*
 * Feeds a list with one row per entry of Constants.MENUS, in that array's order, and each row
 * shows the entry's icon and title string. A row is inflated from cell_menu only when the list has
 * no view to recycle.
 */
package com.calrobex.freshnewsen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrobex.freshnewsen.Constants;
import com.calrobex.freshnewsen.R;
import com.calrobex.freshnewsen.model.EMenu;

/**
 * A row each entry of Constants.MENUS.
 */
public class MenuAdapter extends BaseAdapter {

    private final Context context;

    public MenuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return Constants.MENUS.length;
    }

    @Override
    public EMenu getItem(int position) {
        return Constants.MENUS[position];
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id, since menu entries carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, but its icon and title are set again below, so
        // nothing from an earlier entry stays visible.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_menu, parent, false);
        }
        EMenu menu = getItem(position);
        ((ImageView) convertView.findViewById(R.id.menuIcon)).setImageResource(menu.getIconId());
        ((TextView) convertView.findViewById(R.id.menuTitle)).setText(menu.getTitleId());
        return convertView;
    }
}
