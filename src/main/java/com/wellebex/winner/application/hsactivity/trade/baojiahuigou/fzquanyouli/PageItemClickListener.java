/*
 * Fills the entrust form from a tapped row of the page's result list. It points entrustApi at the
 * tapped row, then copies each field listed by buildListParams. Plain fields go straight into the
 * form, while the state, transfer-type and bank-number fields become single-entry spinners.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import android.view.View;
import android.widget.AdapterView;

import com.wellebex.winner.application.hsactivity.trade.base.items.TradeItem;
import com.wellebex.winner.application.hsactivity.trade.base.constants.TradeFieldType;
import com.wellebex.winner.util.CommonUtils;

import java.util.ArrayList;

class PageItemClickListener implements AdapterView.OnItemClickListener {
	final BjhgAgencyPage page;

	PageItemClickListener(BjhgAgencyPage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Nothing happens while entrustApi is null, and an empty or null field list also leaves
		// the form untouched.
		if (this.page.entrustApi != null) {
			this.page.entrustApi.setIndex(position);
			ArrayList<TradeItem> fields = this.page.buildListParams();
			if (fields != null && fields.size() > 0) {
				for (TradeItem item : fields) {
					String value = this.page.entrustApi.getInfoByParam(item.paramName);
					// Text fields are written directly and the loop moves on, so only the three
					// spinner fields fall through.
					if (item.fieldType != TradeFieldType.state && item.fieldType != TradeFieldType.tranfer && item.fieldType != TradeFieldType.bankno) {
						this.page.setEntrustField(item.fieldType, value);
						continue;
					}
					// Transfer type and bank number are shown as a code plus a name read from the
					// same row, while state keeps its raw value. Each spinner then gets a new
					// one-item adapter that replaces its earlier choices.
					if (item.fieldType == TradeFieldType.tranfer) {
						value = CommonUtils.joinCodeAndName(value, this.page.entrustApi.getInfoByParam("plan_type_name"));
					} else if (item.fieldType == TradeFieldType.bankno) {
						value = CommonUtils.joinCodeAndName(value, this.page.entrustApi.getInfoByParam("bank_name"));
					}

					ArrayList<CharSequence> menuItems = new ArrayList<CharSequence>();
					menuItems.add(value);
					this.page.setEntrustFieldAdapter(item.fieldType, CommonUtils.createSpinnerAdapter(this.page, menuItems));
				}
			}
		}

	}
}
