/*
 * Opens the intraday screen for an index, a futures contract and an option, and checks that each
 * shows its own detail panel. Every value is compared with what the test server's market produces
 * for the same code. Expected texts come from market.fields, keyed by QuotePacket field ids, so
 * the screen must show them unchanged. A-share volume and the option terms are recomputed from the
 * security records.
 */
package com.wellebex.winner.application.hsactivity.quote.trend;

import static com.wellebex.winner.application.hsactivity.quote.QuoteSupport.open;
import static com.wellebex.winner.application.hsactivity.quote.QuoteSupport.price;
import static com.wellebex.winner.application.hsactivity.quote.QuoteSupport.security;
import static com.wellebex.winner.application.hsactivity.quote.QuoteSupport.stock;
import static com.wellebex.winner.application.hsactivity.quote.QuoteSupport.text;
import static com.wellebex.winner.application.hsactivity.quote.QuoteSupport.view;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.TestServer;
import com.wellebex.winner.application.hsactivity.quote.QuoteSupport;
import com.wellebex.winner.util.CommonUtils;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FenshiMainViewTest {

	/** 指数、期货、期权的分时页各显示自己的详细信息，值取自替身的应答 */
	@Test
	public void detailViewsFitTheCode() {
		QuoteSupport.session();
		// For an index the wait covers both the rise count and the A-share deal total, since the
		// asserts read both.
		FenshiActivity index = open(FenshiActivity.class, "1-5", stock("1A0001"));
		TestServer.idleUntil(() -> !text(index, R.id.TV_rise_count_value).equals("--")
				&& !text(index, R.id.TV_stock_a_deal_value).equals("--"));
		Map<Integer, String> fields = TestServer.server().market.fields(security("1A0001"));
		// An index hides the futures panel, and futures hide the index panel below.
		assertEquals(View.GONE, index.findViewById(R.id.future_detail_right).getVisibility());
		assertEquals(fields.get(QuotePacket.F_RISE_COUNT), text(index, R.id.TV_rise_count_value));
		assertEquals(fields.get(QuotePacket.F_FALL_COUNT), text(index, R.id.TV_fall_count_value));
		assertEquals(FenshiActivityTest.RISE, view(index, R.id.TV_change_value).getCurrentTextColor());
		// The A-share deal value is the summed share count of 1A0002's ticks, formatted by
		// CommonUtils.formatNumber with 2 as its second argument.
		long aVolume = 0;
		for (double[] tick : security("1A0002").ticks) {
			aVolume += (long) tick[2];
		}
		assertEquals(CommonUtils.formatNumber(String.valueOf(aVolume), 2), text(index, R.id.TV_stock_a_deal_value));

		FenshiActivity futures = open(FenshiActivity.class, "1-5", stock("a1409"));
		TestServer.idleUntil(() -> !text(futures, R.id.TV_jie_suan_value).equals("--")
				&& !text(futures, R.id.TV_sell_price_value).equals("--"));
		// fields is read again for the futures code, because the index map no longer applies.
		fields = TestServer.server().market.fields(security("a1409"));
		assertEquals(View.GONE, futures.findViewById(R.id.index_detail_right).getVisibility());
		assertEquals(fields.get(QuotePacket.F_SETTLEMENT), text(futures, R.id.TV_jie_suan_value));
		assertEquals(fields.get(QuotePacket.F_OPEN_INTEREST), text(futures, R.id.TV_zong_chi_value));
		assertEquals(fields.get(QuotePacket.F_SELL_PRICE), text(futures, R.id.TV_sell_price_value));

		FenshiActivity option = open(FenshiActivity.class, "1-5", stock("10000001"));
		// terms holds the underlying code at [0], the raw exercise price at [2] and the expiry
		// text at [4].
		String[] terms = security("10000001").option;
		TestServer.idleUntil(() -> text(option, R.id.TV_underlying_code_value).equals(terms[0]));
		// The underlying name is looked up from the underlying's own security record.
		assertEquals(security(terms[0]).name, text(option, R.id.TV_underlying_name_value));
		assertEquals(terms[0], text(option, R.id.TV_underlying_code_value));
		// 行权价按期权类型的价格单位（1000）换算
		assertEquals(price("10000001", Double.parseDouble(terms[2]) / 1000), text(option, R.id.TV_exercise_price_value));
		// The expiry date is shown exactly as the term text.
		assertEquals(terms[4], text(option, R.id.TV_expire_date_value));
	}
}
