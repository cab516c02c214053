/*
 * Drives the stock-code search and turns the replies into suggestions. A message with what -2
 * carries search text; it is sent as a code query, and the query's event id and text are recorded
 * in the keyboard's pendingQueries. A function 200 network event that answers the latest query is
 * parsed into stock entries, placed after any local codes for short searches, and posted to the
 * suggestion list either as a new adapter or as a clear. Function 218 stores the neighbouring
 * stocks in the application and then opens the stock held in selectedCode.
 */
package com.wellebex.winner.application.items;

import android.os.Handler;
import android.os.Message;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.StockInfo;
import com.wellebex.armo.sdk.common.busi.macs.MacsCodeQuery;
import com.wellebex.armo.sdk.common.busi.macs.MacsStockNeighborQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.StockItem;
import com.wellebex.winner.network.NetworkSender;
import com.wellebex.winner.util.TradeNavigator;
import com.wellebex.winner.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

class QueryResultHandler extends Handler {
    QueryResultHandler ( MySoftKeyBoard keyboard ) {
        this.keyboard = keyboard;
    }

    final MySoftKeyBoard keyboard;

    /**
     * Private lock held while the suggestion items are built; a zero-length byte array serves as a
     * small object to synchronize on.
     */
    private Object lock = new byte[0];
    @Override
    public void handleMessage ( Message msg ) {
        super.handleMessage(msg);
        // Messages without an object are ignored for every what value.
        if (msg.obj == null) {
            return;
        }

        // what == -2 carries a search string to send as a code query
        if (msg.what == -2) {
            String str = (String) msg.obj;
            // The event id is remembered so that only the reply to the newest query is used; older
            // replies fail the id check in case 200.
            keyboard.codeQueryEventId = NetworkSender.requestCodeQuery(keyboard.queryHandler, 0L, str);
            // Clearing first keeps at most one pending entry, the text of the latest query.
            keyboard.pendingQueries.clear();
            keyboard.pendingQueries.put(keyboard.codeQueryEventId, str);
        } else {
            // Any other what value is handled only when it carries a network event.
            if (!(msg.obj instanceof INetworkEvent)) {
                return;
            }

            INetworkEvent info = (INetworkEvent) msg.obj;
            System.err.println("rec: " + info.getEventId());
            switch (info.getFunctionId()) {
                case 200: {
                    // Replies to superseded queries are dropped here.
                    if (info.getEventId() == keyboard.codeQueryEventId) {
                        MacsCodeQuery codeQuery = new MacsCodeQuery(info
                                .getMessageBody());
                        
                        String searchFor;
                        // Reads and removes the pending text under the map's lock, so each entry
                        // is taken once.
                        synchronized (keyboard.pendingQueries) {
							searchFor = keyboard.pendingQueries.get(info.getEventId());
							keyboard.pendingQueries.remove(info.getEventId());
						}
                        
                        List<String> localCodes = new ArrayList<String>();
                        // Local codes are looked up only for non-empty search text of one to three
                        // characters; for example "60" adds local matches, while "6000" uses the
                        // server rows alone.
                        if (!CommonUtils.isEmpty(searchFor) && searchFor.length() < 4) {
                        	localCodes = MySoftKeyBoard.findLocalCodes(searchFor);
						}
                        
                        keyboard.stockInfos = null;

                        // Both arrays hold local plus server entries, so with 2 local codes and 3
                        // rows each has 5 slots and the server rows start at index 2.
                        String[] code_name = new String[localCodes.size()
                                + codeQuery.getRowCount()];
                        CodeInfo[] codeInfos = new CodeInfo[localCodes.size()
                                + codeQuery.getRowCount()];
                        keyboard.hasLocalCodes = false;

                        // local matches come first, followed by the server results
                        int local = 0;
                        for (String _code : localCodes) {
                            code_name[local] = _code;
                            // Local entries carry only the raw code text and an empty CodeInfo.
                            codeInfos[local] = new CodeInfo();
                            keyboard.hasLocalCodes = true;
                            local++;
                        }

                        // stockInfos holds only the server rows, indexed from 0, while code_name
                        // and codeInfos are offset by the local count.
                        keyboard.stockInfos = new StockInfo[codeQuery
                                .getRowCount()];
                        int r_index = 0;
                        while (codeQuery.nextRow()) {
                            StockInfo sinfo = new StockInfo(
                                    codeQuery.getStockCode(),
                                    (short) codeQuery.getStockType());
                            sinfo.setStockName(codeQuery.getStockName());
                            keyboard.stockInfos[r_index++] = sinfo;
                            // Display text is code, separator, name; SuggestionItemClickListener
                            // splits on the same separator to recover the code.
                            code_name[local] = sinfo.getCode()
                                    + MySoftKeyBoard.codeNameSeparator
                                    + sinfo.getStockName();
                            codeInfos[local] = sinfo;
                            local++;
                        }

                        synchronized (lock) {
                            // An empty result posts a clear instead of an adapter.
                            if (code_name.length > 0) {

                                keyboard.suggestionItems = new SuggestionItem[code_name.length];
                                for (int i = 0; i < code_name.length; i++) {
                                    SuggestionItem item = new SuggestionItem(keyboard);
                                    item.text = code_name[i];
                                    item.codeInfo = codeInfos[i];
                                    keyboard.suggestionItems[i] = item;

                                }

                                if (keyboard.suggestionItems != null
                                        && keyboard.suggestionItems.length != 0) {
                                    SuggestionAdapter adapter = new SuggestionAdapter(keyboard, keyboard.activity,
                                    		keyboard.buildListData(keyboard.suggestionItems));
                                    if (keyboard.suggestionListView != null) {

                                        // setAdapter runs only when this handler's queue processes
                                        // the posted runnable, not inside this call.
                                        post(new SetAdapterRunnable(this,
                                				adapter));
                                    }
                                }
                            } else {
                                post(new ClearAdapterRunnable(this));
                            }
                        }
                    }
                    break;

                }
                // The neighbour query reply is not matched against any event id.
                case 218: {
                    MacsStockNeighborQuery query = new MacsStockNeighborQuery(
                            info.getMessageBody());
                    List<StockItem> rings = new ArrayList<StockItem>(query.getRowCount());
                    while (query.nextRow()) {
                        StockItem stockItem = new StockItem();
                        CodeInfo codeInfo = new CodeInfo();
                        stockItem.setStockName(query.getStockName());
                        codeInfo.setCode(query.getStockCode());
                        codeInfo.setCodeType((short) query.getStockType());
                        stockItem.setCodeInfo(codeInfo);
                        rings.add(stockItem);
                    }

                    // The neighbour list is stored before navigating, so it is already set when
                    // the stock screen opens.
                    WinnerApplication.getInstance().setNeighborStocks(rings);
                    TradeNavigator.navigateToStock(keyboard.activity, keyboard.selectedCode);
                    break;

                }
                default:
                    break;
            }
        }
    }
}
