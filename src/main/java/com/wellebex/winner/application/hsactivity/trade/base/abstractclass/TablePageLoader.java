/*
 * Paging loader for table pages. For each page request it writes position_str and request_num into
 * the page's shared packet and sends it through the page's networkHandler. It then puts the list
 * view into refresh mode for that action. onLoadFinished ends the refresh.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import com.wellebex.winner.application.hsactivity.trade.base.model.PacketPageLoader;
import com.wellebex.winner.network.NetworkSender;

class TablePageLoader extends PacketPageLoader {

	TablePageLoader(WinnerTradeTablePage page) {
		this.page = page;
	}

	final WinnerTradeTablePage page;


	@Override
	protected void requestPage(int action, String localPosition, String request) {
        // First clears sortIndexes. Position and count are then written into the shared packet, so
        // refreshPacket must already have set packet.
        page.showQuery(null);
        page.packet.setInfoByParam("position_str", localPosition);
        page.packet.setInfoByParam("request_num", request);
        // The same packet object is reused for every page, so only the two paging parameters
        // change between requests.
        NetworkSender.send(page.packet, page.networkHandler, true);
        page.tabListView.setRefreshMode(action, true, true);
	}


	@Override
	protected void onLoadFinished() {
		page.tabListView.onRefreshComplete();
	}

}
