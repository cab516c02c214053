/*
 * Table helper for the registration query. The TradeTableHelper base gets its request packet from
 * onCreatePacket, which builds the query.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.offer_repurchase.AgencyEntrustQuery;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.AbstractTradePage;
import com.wellebex.winner.application.hsactivity.trade.base.helper.TradeTableHelper;

/**
 * 泉购通登记查询表格。
 */
public class AgencyEntrustQueryHelper extends TradeTableHelper {

	public AgencyEntrustQueryHelper(AbstractTradePage page) {
		super(page);
	}

	/**
	 * Returns a new AgencyEntrustQuery on every call, so separate requests never share one packet.
	 */
	@Override
	public TablePacket onCreatePacket() {
		return new AgencyEntrustQuery();
	}
}
