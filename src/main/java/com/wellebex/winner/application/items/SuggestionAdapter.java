/*
 * List adapter that shows each string of texts as a plain TextView row; getItem returns the string
 * itself.
 */
package com.wellebex.winner.application.items;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 搜索匹配列表, 每行一项的文字
 */
class SuggestionAdapter extends BaseAdapter {
    SuggestionAdapter(MySoftKeyBoard keyboard, Context context, List<String> texts) {
        this.context = context;
        this.texts = texts;
    }

    final Context context;
    final List<String> texts;

    @Override
    public int getCount() {
        return texts.size();
    }

    @Override
    public Object getItem(int position) {
        return texts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        // Styling runs only for new rows; recycled rows keep it and just get new text. Padding is
        // in pixels, size 16 is in sp, and the colour is opaque white.
        if (row == null) {
            row = new TextView(context);
            row.setPadding(12, 10, 12, 10);
            row.setTextSize(16);
            row.setTextColor(0xFFFFFFFF);
        }
        row.setText(texts.get(position));
        return row;
    }
}
