/*
 * A ViewFlipper that cycles one row per configured index, showing name, price, change, percent,
 * arrow and traded amount. subscribeQuotes sends a field request, and IndexBarHandler turns the
 * reply into indexData and row updates. Pushed real-time packets arrive through onRtdPacket and
 * are applied on the UI thread by IndexQuoteUpdater, which uses the stored previous close.
 * indexItems, indexViews and indexData share one index per code. Each resume registers with
 * PushRegistry, and unregisterListener removes that registration.
 */
package com.wellebex.winner.application.hsactivity.quote.base.items;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.StockItem;
import com.wellebex.winner.network.NetworkSender;
import com.wellebex.winner.push.PushRegistry;
import com.wellebex.winner.push.QuoteSubscriber;
import com.wellebex.winner.util.CommonUtils;
import com.wellebex.winner.util.PriceColorUtil;
import com.wellebex.winner.util.TradeNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动滚动的指数报价栏
 */
public class IndexBarMarqueen extends ViewFlipper implements View.OnClickListener,
        QuoteSubscriber {

    private String logTag = "IndexBarMarqueen";

    /**
     * Milliseconds between flips, passed to setFlipInterval.
     */
    private int flipInterval = 3000;

    // 要订阅报价的指数列表
    List<StockItem> indexItems;

    // 指数列表对应的View
    List<View> indexViews;

    // 行情请求事件ID
    int requestEventId;

    /**
     * Created together with the view, so its messages run on the thread that built the view.
     */
    private Handler handler = new IndexBarHandler(this);

    /**
     * This bar's quotes, one entry per index item. It is filled on the first reply, and
     * refreshItemViews and IndexQuoteUpdater read it by the same index as indexViews.
     */
    List<IndexItemData> indexData = new ArrayList<IndexItemData>();

    // 数据请求字段
    public static byte[] requestKey = new byte[] { QuotePacket.F_NAME, QuotePacket.F_NEW_PRICE, 77,
            QuotePacket.F_PRE_CLOSE, QuotePacket.F_MONEY_HUNDRED };

    /**
     * While true, replies store into indexData instead of only redrawing, and resume() sends a
     * fresh request.
     */
    boolean initialLoad = true;

    public IndexBarMarqueen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        indexItems = new ArrayList<StockItem>();
        indexViews = new ArrayList<View>();

        // The config value is a comma-separated list of codes; entries that parse to null are
        // dropped, so indexItems can be shorter than the list.
        String indexStr = WinnerApplication.getInstance().getConfig().getString("home_indexs");
        String indexCodes[] = indexStr.split(",");
        for (String indexCode : indexCodes) {
            CodeInfo codeInfo = CommonUtils.parseCodeInfo(indexCode);
            StockItem item = new StockItem();
            item.setCodeInfo(codeInfo);
            if (codeInfo != null) {
                indexItems.add(item);
            }
        }
        inflateItems();

        Log.d(logTag, "init");
    }

    /**
     * Each row's tag is its StockItem, which onClick reads back; animation 1 selects the push-up
     * pair.
     */
    private void inflateItems() {
        for (int i = 0; i < indexItems.size(); i++) {
            View v = inflate(getContext(), R.layout.indexbar, null);
            v.setTag(indexItems.get(i));
            v.setOnClickListener(this);
            indexViews.add(v);
            addView(v);
        }

        setFlipInterval(flipInterval);
        setFlipAnimation(1);
    }

    /**
     * Redraws every row from indexData and renames each StockItem. It needs one indexData entry
     * per view, which holds only after the first reply.
     */
    private void refreshItemViews() {
        for (int i = 0; i < indexViews.size(); i++) {
            View view = indexViews.get(i);
            IndexItemData item = indexData.get(i);

            TextView tv = (TextView) view.findViewById(R.id.index_name);
            tv.setText(item.name);
            tv.setTextColor(item.color);

            tv = (TextView) view.findViewById(R.id.index_value);
            tv.setText(item.price);
            tv.setTextColor(item.color);

            tv = (TextView) view.findViewById(R.id.index_updown_value);
            tv.setText(item.change);
            tv.setTextColor(item.color);

            tv = (TextView) view.findViewById(R.id.index_updown_persent);
            tv.setText(item.changePercent);
            tv.setTextColor(item.color);

            ImageView iv = (ImageView) view
                    .findViewById(R.id.index_updown_arrow);

            if (item.color == PriceColorUtil.FALL) {
                iv.setImageResource(R.drawable.down);
            } else if (item.color == PriceColorUtil.RISE) {
                iv.setImageResource(R.drawable.up);
            } else {
                iv.setImageDrawable(null);
            }

            tv = (TextView) view.findViewById(R.id.index_price);
            tv.setText(item.amount);
            tv.setTextColor(item.color);

            indexItems.get(i).setStockName(item.name);
        }
    }

    /**
     * Example: a new price of 3100 and a previous close of 3000 give 100*100/3000 = 3.333...,
     * formatted by the shared percent format with a percent sign added; a zero in either price
     * gives "--%".
     */
    final String formatUpDownPercent(float newPrice, float preClosedPrice) {
        String updown = "--%";
        if (preClosedPrice == 0 || newPrice == 0) {
            updown = "--%";
        } else {
            updown = CommonUtils.getPercentFormat().format(
                    (newPrice - preClosedPrice) * 100 / preClosedPrice)
                    + "%";
        }
        return updown;
    }

    /**
     * Formats newPrice minus preClosePrice with the decimal pattern for this code; a zero in
     * either price gives "--".
     */
    String formatUpDownValue(CodeInfo codeInfo, float newPrice,
            float preClosePrice) {
        String updown = "--";
        if (preClosePrice == 0 || newPrice == 0) {
            updown = "--";
        } else {
            updown = QuoteSimpleInitPacket.getDecimalFormat(codeInfo).format(newPrice - preClosePrice);
        }
        return updown;
    }

    @Override
    public List<CodeInfo> getCodeInfos() {
        List<CodeInfo> stockList = null;
        boolean isHK = WinnerApplication.getInstance().getRuntimeConfig().isHkMode();
        if (isHK) {
            stockList = null;
        } else {
            stockList = new ArrayList<CodeInfo>();
            for (int i = 0; i < indexItems.size(); i++) {
                stockList.add(indexItems.get(i).getCodeInfo());
            }
        }
        return stockList;
    }

    // 下跌返回绿色，上涨返回红色，否则返回默认色
    public int colorForChange(int color, float newPrice, float preClosePrice) {
        // The color argument only picks the fallback: black is returned unless that is already
        // the argument, in which case white is returned. Callers pass black, so a flat or zero
        // price gives white and no arrow.
        if (preClosePrice == 0 || newPrice == 0) {
            return color != Color.BLACK ? Color.BLACK : Color.WHITE;
        }

        // Example: a previous close of 3000 with a new price of 2990 gives FALL, and with 3010
        // gives RISE.
        if (preClosePrice > newPrice) {
            return PriceColorUtil.FALL;
        }

        if (preClosePrice < newPrice) {
            return PriceColorUtil.RISE;
        }

        return color != Color.BLACK ? Color.BLACK : Color.WHITE;
    }

    public void subscribeQuotes() {
        // IndexBarHandler compares replies against the returned id; a new call replaces it, so
        // replies to an older request are dropped unless their id is 0.
        requestEventId = NetworkSender.sendQuoteFieldsRequest(getCodeInfos(), requestKey, null, handler);
    }

    /**
     * Value 1 picks the push-up pair; any other value keeps the platform fade in and fade out.
     */
    public void setFlipAnimation(int anim) {
        int in = android.R.anim.fade_in;
        int out = android.R.anim.fade_out;
        switch (anim) {
        case 1:
            in = R.anim.push_up_in;
            out = R.anim.push_up_out;
            break;
        default:
            break;
        }
        setInAnimation(AnimationUtils.loadAnimation(getContext(), in));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), out));
    }

    @Override
    public void onRtdPacket(QuoteRtdAutoPacket quoteRtdAutoPacket) {
        if (indexItems != null && quoteRtdAutoPacket != null
                && quoteRtdAutoPacket.getAnsDataObj() != null) {
            postQuoteUpdate(quoteRtdAutoPacket);
        }
    }

    public void unregisterListener() {
        PushRegistry.unregister(this);
    }

    /**
     * While initialLoad is set, each call sends a new request; otherwise the rows are redrawn from
     * indexData and flipping restarts. Registration with PushRegistry happens in both cases.
     */
    public void resume() {
        if (initialLoad) {
            subscribeQuotes();
        } else {
            refreshItemViews();
            if (!isFlipping()) {
                startFlipping();
            }
        }
        PushRegistry.register(this);
    }

    private void postQuoteUpdate(QuoteRtdAutoPacket pkt) {
        post(new IndexQuoteUpdater(this, pkt));
    }

    @Override
    public void onClick(View v) {
        // The tag is set in inflateItems and, after the first reply, replaced with the renamed
        // item. The whole index list is handed to the application before the tapped one is opened.
        StockItem stock = (StockItem) v.getTag();
        if (stock != null) {
            WinnerApplication.getInstance().setStockList(indexItems);
            TradeNavigator.openStockDetail(getContext(), stock);
        }
    }
}
