/*
 * Supplies one TextView cell per MenuItem, inflated from winner_menu_item, with the icon drawn
 * above the text. The adapter is the click listener of every cell. A click passes the MenuItem
 * stored in the cell's tag to the MenuItemListener set through setMenuItemListener. setActivityId
 * names the current page, and any cell whose target matches it is disabled.
 */
package com.wellebex.winner.application.hsactivity.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.model.MenuItem;

import java.util.List;

/**
 * 更多菜单的格子: 图标在上, 文字在下。指向当前页面的格子不可点。
 */
public class MenuAdapter extends BaseAdapter implements View.OnClickListener {

    private final Context context;
    private final List<MenuItem> items;
    private final int padding;
    private String activityId;
    private MenuItemListener listener;

    public MenuAdapter(Context context, List<MenuItem> items, int padding) {
        this.context = context;
        this.items = items;
        this.padding = padding;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setMenuItemListener(MenuItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty grid.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        // The click listener is attached only when a cell is first inflated. A recycled cell keeps
        // that listener, and the tag set below makes its clicks report the item it now shows.
        if (cell == null) {
            cell = (TextView) LayoutInflater.from(context).inflate(R.layout.winner_menu_item, parent, false);
            cell.setOnClickListener(this);
        }
        MenuItem item = items.get(position);
        // A blank name such as "  " falls back to the string resource; otherwise the trimmed name
        // is shown.
        if (item.name != null && item.name.trim().length() > 0) {
            cell.setText(item.name.trim());
        } else {
            cell.setText(item.nameResId);
        }
        cell.setCompoundDrawablesWithIntrinsicBounds(0, item.iconResId, 0, 0);
        cell.setPadding(padding, padding, padding, padding);
        // With activityId "1-2", an item targeting "1-2" is disabled and every other item is
        // enabled. A null activityId leaves all cells enabled.
        cell.setEnabled(activityId == null || !activityId.equals(item.getTargetActivityId()));
        cell.setTag(item);
        return cell;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onMenuItemClick(v, (MenuItem) v.getTag());
        }
    }
}
