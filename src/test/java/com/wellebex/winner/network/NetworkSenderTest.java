package com.wellebex.winner.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.macs.MacsCodeQuery;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.common.busi.trade.TradePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.standin.Market;
import com.wellebex.winner.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Requests through NetworkSender against the stand-in; the expected values are computed from its data. */
@RunWith(RobolectricTestRunner.class)
public class NetworkSenderTest {

	private final List<INetworkEvent> answers = new ArrayList<INetworkEvent>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			answers.add((INetworkEvent) msg.obj);
		}
	};

	@Before
	public void startServer() {
		TestServer.start();
	}

	private INetworkEvent answer(int eventId) {
		TestServer.idleUntil(() -> !answers.isEmpty());
		assertEquals(eventId, answers.get(0).getEventId());
		return answers.get(0);
	}

	@Test
	public void fieldsAndCodeSearch() {
		Market.Security stock = TestServer.server().market.find("600002", 0x1101);
		long volume = 0;
		for (double[] tick : stock.ticks) {
			volume += (long) tick[2];
		}
		CodeInfo code = new CodeInfo("600002", 0x1101);
		int id = NetworkSender.sendQuoteFieldsRequest(Arrays.asList(new CodeInfo("2A01", 0x1200), code),
				new byte[] { 1, 2, 7, 49 }, null, handler);
		QuoteFieldsPacket fields = new QuoteFieldsPacket(answer(id).getMessageBody());
		assertEquals(true, fields.setAnsCodeInfo(code));
		assertEquals(stock.name, fields.getStockName());
		assertEquals(stock.ticks.get(stock.ticks.size() - 1)[1], fields.getNewPrice(), 0.001);
		assertEquals(stock.preClose, fields.getPreClosePrice(), 0.001);
		assertEquals(volume, fields.getVolume());

		answers.clear();
		id = NetworkSender.requestCodeQuery(handler, 0L, "6000");
		MacsCodeQuery found = new MacsCodeQuery(answer(id).getMessageBody());
		List<String> expected = new ArrayList<String>();
		for (Market.Security s : TestServer.server().market.securities) {
			if (s.code.startsWith("6000")) {
				expected.add(s.code + "/" + s.type);
			}
		}
		List<String> codes = new ArrayList<String>();
		while (found.nextRow()) {
			codes.add(found.getStockCode() + "/" + found.getStockType());
		}
		assertEquals(expected, codes);
	}

	@Test
	public void unknownFunctionAnswersWithReturnCode() {
		int id = NetworkSender.send(new TradePacket(4711), handler, false);
		INetworkEvent event = answer(id);
		assertNotEquals(0, event.getReturnCode());
		assertEquals(true, event.getErrorInfo().contains("4711"));
	}
}
