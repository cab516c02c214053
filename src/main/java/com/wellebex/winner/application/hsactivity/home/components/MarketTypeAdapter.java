/*
 * Supplies a list with a single item: a table of buttons, three per row, one for each named
 * security type of the markets whose type code falls in a fixed range, taken from the quote
 * initialisation data. Every button shares one MarketTypeClickListener, which opens a stock list
 * using the button's text and the security type stored as its id. getView builds the table when
 * needed, returns a filled reused view without rebuilding it, and gives an empty table when the
 * market list is unavailable.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.wellebex.armo.quote.util.MarketTypeUtils;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuMarketData;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;
import com.wellebex.stockwinner.homs.R;

import java.util.List;

/**
 * 以表格形式列出各市场下的证券类型按钮，每行三个
 */
public class MarketTypeAdapter extends BaseAdapter {

    /**
     * Package-visible so MarketTypeClickListener can pass it to the stock-list navigation; it is
     * also the context for every view built here.
     */
    Context context;

    public MarketTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // One item only; getView puts all the buttons into that single view.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One listener instance, created with this adapter, serves every button.
     */
    private View.OnClickListener itemClickListener = new MarketTypeClickListener(this);

    /**
     * 首次调用时按行情初始化数据建立按钮表格，之后复用已有视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new table is created on every call but is kept only when the market list is missing,
        // where it is returned empty, or when a build is needed.
        TableLayout tableLayout = new TableLayout(this.context);
        View result = tableLayout;
        tableLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        List<SimpleSecuMarketData> secuMarkets = QuoteSimpleInitPacket.getInstance().getSecuMarketList();
        if (secuMarkets != null) {
            // Buttons are built only for a new view, or for a reused one left empty because the
            // market list was missing then. A reused view keeps the buttons from its first build.
            if (convertView == null || ((ViewGroup) convertView).getChildCount() == 0) {
                int typeCount = 0;
                TableRow tableRow = null;
                for (SimpleSecuMarketData marketData : secuMarkets) {
                    // Only market types from 16384 up to, but not including, 20224 contribute
                    // buttons; their type lists are looked up under the value MakeBourseMarket
                    // derives from each type.
                    if (marketData.secuCRC.marketType >= 16384 && marketData.secuCRC.marketType < 20224) {
                        SimpleSecuType[] stockTypes = QuoteSimpleInitPacket.getInstance()
                                .getSecuTypeList(MarketTypeUtils.MakeBourseMarket(marketData.secuCRC.marketType));
                        if (stockTypes != null) {
                            for (SimpleSecuType stockType : stockTypes) {
                                // Entries that are null, have a null name, or have both a zero
                                // name length and an empty name get no button and take no cell.
                                if (stockType != null && stockType.typeName != null
                                        && (stockType.nameLength != 0 || stockType.typeName.length() > 0)) {
                                    Button button = new Button(this.context);
                                    button.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1.0F));
                                    button.setPadding(0, 2, 0, 2);
                                    button.setBackgroundResource(R.drawable.home_info_bg);
                                    button.setGravity(Gravity.CENTER);
                                    button.setText(stockType.typeName.trim());
                                    // The security type becomes the view id; the click listener
                                    // reads it back and narrows it to short.
                                    button.setId(stockType.stockType);
                                    button.setTextColor(Color.BLACK);
                                    button.setTextSize(18.0F);
                                    button.setOnClickListener(this.itemClickListener);
                                    // Every third button starts a new row after the previous one
                                    // is added; with seven types, buttons 0, 3 and 6 open rows,
                                    // giving rows of 3, 3 and 1.
                                    if (typeCount % 3 == 0) {
                                        if (tableRow != null) {
                                            tableLayout.addView(tableRow);
                                        }
                                        tableRow = new TableRow(this.context);
                                        tableRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                                    }
                                    tableRow.addView(button);
                                    typeCount++;
                                }
                            }
                        }
                    }
                }
                if (tableRow != null) {
                    // 最后一行不足三个时用空白补齐
                    if (typeCount % 3 != 0) {
                        // With seven types, 7 % 3 is 1, so k takes the values 1 and 2 and two
                        // blank cells with the same weight are added, giving the last row three
                        // weighted cells like the full rows.
                        for (int k = typeCount % 3; k < 3; k++) {
                            TextView textview = new TextView(this.context);
                            textview.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1.0F));
                            textview.setBackgroundDrawable(null);
                            tableRow.addView(textview);
                        }
                    }
                    // The last row is never added inside the loop, so it is added here.
                    tableLayout.addView(tableRow);
                }
                convertView = tableLayout;
            }
            convertView.setFocusable(false);
            convertView.setPadding(0, 5, 0, 0);
            result = convertView;
        }
        return result;
    }
}
