/*
 * Builds the history query for agency transfer records. loadHistroy returns an
 * AgencyTransferHisQuery packet with the begin and end dates copied in unchanged, and the caller
 * sends it. getGroup supplies the field name init_date to the IHistoryQuery interface.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.offer_repurchase.AgencyTransferHisQuery;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.AbstractTradeBusiness;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.AbstractTradePage;
import com.wellebex.winner.application.hsactivity.trade.base.interfaces.IHistoryQuery;

public class AgencyTransferHisQueryBusiness extends AbstractTradeBusiness
	implements IHistoryQuery {

	public AgencyTransferHisQueryBusiness(AbstractTradePage page) {
		super(page);
	}

	@Override
	public String getGroup() {
		return "init_date";
	}

	@Override
	public TablePacket loadHistroy(String beginDate, String endDate) {
		AgencyTransferHisQuery packet = new AgencyTransferHisQuery();
		packet.setBeginDate(beginDate);
		packet.setEndDate(endDate);
		return packet;
	}
}
