/*
 * Base table query page: a helper class named in the activity's TradeActivityConfig builds the
 * request packet, and the page sends that packet again on every resume. refreshPacket hands the
 * packet to a PageLoader (a TablePageLoader by default) or, without a loader, sends it through
 * NetworkSender. onNetworkEvent treats replies whose function id matches the current packet as the
 * page's query result; these become lastQuery, which feeds the loader, the three header views and
 * the list adapter. Every other reply goes to the helper. onItemSelected shows a row of lastQuery
 * in a detail popup.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.config.ActivityConfig;
import com.wellebex.winner.application.config.TradeActivityConfig;
import com.wellebex.winner.application.hsactivity.trade.base.helper.TradeTableHelper;
import com.wellebex.winner.application.hsactivity.trade.base.items.DetailPopupWindow;
import com.wellebex.winner.application.hsactivity.trade.base.items.TradeTableAdapter;
import com.wellebex.winner.application.hsactivity.trade.base.model.PageLoader;
import com.wellebex.winner.application.widget.pulllist.PullToRefreshListView;
import com.wellebex.winner.network.NetworkSender;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于表格页面的基类
 */
public class WinnerTradeTablePage extends AbstractTradePage {

    /**
     * The three header cells bound in onCreateContent; each shows up to two column titles joined
     * by a slash.
     */
    private TextView[] titleViews;
    private DetailPopupWindow detailPopup;
    private TradeTableAdapter tableAdapter;
    /**
     * Reply column indexes shown in the table, in header order; at most six, rebuilt by each
     * showQuery call and handed to the adapter.
     */
    private List<Integer> sortIndexes;

    /**
     * Bound in onCreateContent; onRefreshComplete is called on it when a matching query reply has
     * been shown.
     */
    PullToRefreshListView tabListView;
    /**
     * Created lazily by getPacketHelper; the same instance is given to the list view for loading.
     */
    private PageLoader packetHelper;

    private AdapterView.OnItemClickListener itemClickListener = new TableItemClickListener(this);
    /**
     * Built by reflection in initTradeHelper; it stays null if the config names no compatible
     * class or construction fails, and then createPacket yields no packet.
     */
    private TradeTableHelper tradeHelper;
    /**
     * The latest reply to the page's own query; showDetail reads its rows from here.
     */
    private TradeQuery lastQuery;
    /**
     * The packet of the current query; its function id decides in onNetworkEvent whether a reply
     * belongs to this page's query.
     */
    TablePacket packet;


    protected TradeTableAdapter createTableAdapter() {
        return new TradeTableAdapter(this);
    }

    @Override
    protected void initTradeHelper(){
        ActivityConfig config = getActivityConfig();
        if (config instanceof TradeActivityConfig) {
            Class<TradeTableHelper> baseClass = TradeTableHelper.class;
            Class<?> clazz = ((TradeActivityConfig)config).getHelperClass();
            // Only TradeTableHelper subclasses are accepted; getConstructor needs a public
            // constructor taking AbstractTradePage, and any reflection failure is printed and
            // leaves tradeHelper null.
            if(baseClass.isAssignableFrom(clazz)){
                try {
                    Constructor<?> constructor = clazz.getConstructor(AbstractTradePage.class);
                    tradeHelper = (TradeTableHelper) constructor.newInstance(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rebuilds the query packet and starts loading it; a null packet keeps the previous packet and
     * leaves the list untouched.
     */
    protected final void refreshPacket() {
        TablePacket p = createPacket();
        if(p != null){
            packet =p;
            PageLoader helper = getPacketHelper();
            // The direct send happens only if getPacketHelper is overridden to return null,
            // because the default always creates a loader.
            if(helper != null){
                helper.reset();
                helper.load();
            }else{
                NetworkSender.send(p, networkHandler, true);
            }
        }
    }


    protected PageLoader getPacketHelper(){
        if(packetHelper == null){
            packetHelper = new TablePageLoader(this);
        }
        return packetHelper;
    }


    public TradeTableAdapter getTableAdapter() {
        return tableAdapter;
    }

    /**
     * Binds the layout's three title views and the list, then gives the list its click listener,
     * refresh mode and loader; showQuery writes to these views.
     */
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.winner_trade_list_activity);
        titleViews = new TextView[3];
        titleViews[0] = (TextView) findViewById(R.id.trade_list_title1);
        titleViews[1] = (TextView) findViewById(R.id.trade_list_title2);
        titleViews[2] = (TextView) findViewById(R.id.trade_list_title3);

        tabListView = (PullToRefreshListView) findViewById(R.id.trade_list);
        tabListView.setOnItemClickListener(itemClickListener);
        tabListView.setRefreshMode(1, true, true);
        tabListView.setPageLoader(getPacketHelper());
    }

    /**
     * Fills the headers and the adapter from a reply. Example: five indexes with short titles A,
     * B, C, D and E give the headers "A/B", "C/D" and "E", all visible. With three titles, the
     * headers are "A/B" and "C", and pos = (3+1)/2 = 2 hides the third view.
     */
    protected final void showQuery(TradeQuery reply) {
        // The list is reused and cleared first, so column indexes from an earlier reply never
        // carry into this one.
        if (sortIndexes == null) {
            sortIndexes = new ArrayList<Integer>(6);
        } else {
            sortIndexes.clear();
        }
        if (reply != null) {
            int rowCount = reply.getRowCount();
            // A negative row count only shows a message; the headers and the table keep their
            // earlier content.
            if (rowCount < 0) {
                showMessage("无标题");
            } else {
                int[] sortLabelIndex = reply.getListIndexs();
                if (sortLabelIndex != null) {
                    List<String> labels = new ArrayList<String>(6);
                    for (int i = 0; i < sortLabelIndex.length; i++) {
                        String label = reply.getShortTitle(sortLabelIndex[i]);
                        // Columns whose short title is null are left out of both the labels and
                        // sortIndexes, which keeps the two lists aligned.
                        if (label != null) {
                            labels.add(label.trim());
                            sortIndexes.add(sortLabelIndex[i]);
                            // Six labels fill the three header views with two apiece, so i / 2
                            // stays within titleViews.
                            if (labels.size() >= 6) {
                                break;
                            }
                        }
                    }
                    int length = labels.size();
                    for (int i = 0; i < length; i += 2) {
                        String temp = labels.get(i);
                        if ((i + 1) < length) {
                            temp += "/" + labels.get(i + 1);
                        }
                        titleViews[i / 2].setVisibility(View.VISIBLE);
                        titleViews[i / 2].setText(temp);
                    }
                    int pos = (labels.size() + 1) / 2;
                    for (int i = pos; i < titleViews.length; i++) {
                        titleViews[i].setVisibility(View.GONE);
                    }
                } else {
                    // Without title indexes the headers keep their old text, but the rows still
                    // reach the adapter with the emptied index list.
                    showMessage("标题信息返回异常");
                }
                // The adapter is created once, on the first reply whose row count is not negative,
                // and attached again after an empty reply detached it.
                if (tableAdapter == null) {
                    tableAdapter = createTableAdapter();
                    tabListView.setAdapter(tableAdapter);
                }
                // An empty reply detaches the adapter so no stale rows stay visible; the next
                // non-empty reply attaches it again before setting data.
                if (reply.getRowCount() == 0) {
                    showMessage("无记录");
                    tabListView.setAdapter(null);
                } else {
                    if (tabListView.getAdapter() == null) tabListView.setAdapter(tableAdapter);
                    tableAdapter.setData(reply, sortIndexes);
                    tableAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Shows one row of reply in a centered popup; the adapter maps the list position pos to a
     * reply row, and a negative mapping shows nothing.
     */
    protected void showDetail(TradeQuery reply, int pos) {
        if (tableAdapter != null && reply != null) {
            // The popup is created once and reused; it takes focus and has outside touch turned
            // off.
            if (detailPopup == null) {
                detailPopup = new DetailPopupWindow(this);
                detailPopup.setFocusable(true);
                detailPopup.setOutsideTouchable(false);
            }
            int row = tableAdapter.getQueryIndex(pos);
            if (row >= 0) {
                // An empty page title falls back to the string resource; otherwise the page title
                // with a suffix is used.
                if(TextUtils.isEmpty(getPageTitle())){
                    detailPopup.setTitle(R.string.trade_query_detail_title);
                }else{
                    detailPopup.setTitle(getPageTitle() + "详情");
                }
                detailPopup.setData(reply, row);
                detailPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * A reply whose function id equals the current packet's is the page's query result: it updates
     * lastQuery and the table and ends the list's refresh state. Any other reply goes to
     * handleOtherEvent.
     */
    @Override
    protected void onNetworkEvent(INetworkEvent event) {
    	if(event.getFunctionId() == packet.getFunctionId()){
            handleQueryEvent(event);
            tabListView.onRefreshComplete();
    	}else{
    		handleOtherEvent(event);
    	}
    }

    /**
     * The loader receives each parsed result before showQuery redraws the table.
     */
    protected void handleQueryEvent(INetworkEvent event) {
		lastQuery = new TradeQuery(event.getMessageBody());
		packetHelper.onQueryResult(lastQuery);
		showQuery(lastQuery);
    }

    protected void handleOtherEvent(INetworkEvent event){
    	if(tradeHelper != null){
    		tradeHelper.handleOtherEvent(event);
    	}
    }

    protected void onItemSelected(int position){
        showDetail(lastQuery, position);
    }


    /**
     * Returns the adapter's item for the row, cast to TradeQuery, or null before the first reply
     * has created the adapter.
     */
    public final TradeQuery getQueryItem(int row) {
        return tableAdapter == null ? null : (TradeQuery) tableAdapter.getItem(row);
    }

    /**
     * Asks tradeHelper for the packet and yields null without a helper, which makes refreshPacket
     * do nothing.
     */
    protected TablePacket createPacket(){
		return tradeHelper != null ? tradeHelper.onCreatePacket() : null;
	}

    /**
     * Each resume rebuilds and resends the query, so the table reloads whenever the page returns
     * to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshPacket();
    }
}
