// STAND-IN (test support, not part of the app): see the class comment below.
package com.wellebex.standin;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.winner.network.Transport;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN (test support, not part of the app): the quote functions (channel 0) and the MACS functions (channel 2)
 * of the stand-in server. Requests are laid out as NetworkSender documents; answers are QuotePacket records (code,
 * type, fields, series) computed by Market, or MACS tables.
 * History trend (772) of the day n days before today (every calendar day counts): today's ticks with every price
 * multiplied by 1 - 0.01 × (n mod 7), and as previous close the last price of the day before it (factor of n + 1).
 */
class QuoteFunctions {

	private final StandInServer server;
	private final Market market;

	QuoteFunctions(StandInServer server) {
		this.server = server;
		this.market = server.market;
		server.register(Transport.QUOTE, 5006, (c, r) -> init());
		server.register(Transport.QUOTE, 1039, (c, r) -> fields(r));
		server.register(Transport.QUOTE, 513, (c, r) -> realTime(513, r));
		server.register(Transport.QUOTE, 769, (c, r) -> trend(r));
		server.register(Transport.QUOTE, 1794, (c, r) -> leadTrend(r));
		server.register(Transport.QUOTE, 772, (c, r) -> hisTrend(r));
		server.register(Transport.QUOTE, 1539, (c, r) -> ticks(1539, r));
		server.register(Transport.QUOTE, 1554, (c, r) -> ticks(1554, r));
		server.register(Transport.QUOTE, 36862, (c, r) -> combo(c, r));
		server.register(Transport.QUOTE, 100, (c, r) -> subscribe(c, r));
		server.register(Transport.MACS, 200, (c, r) -> search(r));
		server.register(Transport.MACS, 218, (c, r) -> neighbours(r));
	}

	/** the securities named in the request's rows (unknown codes left out) */
	private List<Market.Security> codes(TablePacket request) {
		List<Market.Security> result = new ArrayList<Market.Security>();
		request.beforeFirst();
		while (request.nextRow()) {
			String type = request.getInfoByParam("code_type");
			Market.Security s = type == null || type.length() == 0 ? null
					: market.find(request.getInfoByParam("code"), Integer.parseInt(type));
			if (s != null) {
				result.add(s);
			}
		}
		request.beforeFirst();
		return result;
	}

	private static int param(TablePacket request, String name, int defaultValue) {
		String value = request.getInfoByParam(name);
		return value == null || value.length() == 0 ? defaultValue : Integer.parseInt(value);
	}

	/** QuotePacket encoding: ushort function id, int count, records */
	private static class Answer {
		private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		private final DataOutputStream out = new DataOutputStream(bytes);
		private int count;

		void record(String code, int type, Map<Integer, String> fields, double[][] series) throws IOException {
			out.writeUTF(code);
			out.writeShort(type);
			out.writeShort(fields.size());
			for (Map.Entry<Integer, String> field : fields.entrySet()) {
				out.writeShort(field.getKey());
				out.writeUTF(field.getValue());
			}
			out.writeInt(series.length);
			out.writeShort(series.length == 0 ? 0 : series[0].length);
			for (double[] row : series) {
				for (double value : row) {
					out.writeDouble(value);
				}
			}
			count++;
		}

		byte[] toBytes(int functionId) throws IOException {
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			DataOutputStream head = new DataOutputStream(result);
			head.writeShort(functionId);
			head.writeInt(count);
			bytes.writeTo(result);
			return result.toByteArray();
		}
	}

	private static final double[][] NO_SERIES = new double[0][];

	private byte[] init() throws IOException {
		Answer answer = new Answer();
		for (Map.Entry<Integer, String[]> type : market.types.entrySet()) {
			Map<Integer, String> fields = new LinkedHashMap<Integer, String>();
			fields.put(QuotePacket.F_DECIMALS, type.getValue()[1]);
			fields.put(QuotePacket.F_PRICE_UNIT, type.getValue()[2]);
			answer.record(type.getValue()[0], type.getKey(), fields, NO_SERIES);
		}
		return answer.toBytes(5006);
	}

	private byte[] fields(TablePacket request) throws IOException {
		String wanted = request.getInfoByParam("fields");
		Answer answer = new Answer();
		for (Market.Security s : codes(request)) {
			Map<Integer, String> all = market.fields(s);
			if (wanted != null && wanted.length() > 0) {
				all.keySet().retainAll(ids(wanted));
			}
			answer.record(s.code, s.type, all, NO_SERIES);
		}
		return answer.toBytes(1039);
	}

	private static List<Integer> ids(String list) {
		List<Integer> ids = new ArrayList<Integer>();
		for (String id : list.split(",")) {
			ids.add(Integer.valueOf(id.trim()));
		}
		return ids;
	}

	private byte[] realTime(int functionId, TablePacket request) throws IOException {
		Answer answer = new Answer();
		for (Market.Security s : codes(request)) {
			answer.record(s.code, s.type, market.fields(s), NO_SERIES);
		}
		return answer.toBytes(functionId);
	}

	/** the push (101) of one security */
	byte[] push(Market.Security s) {
		try {
			Answer answer = new Answer();
			answer.record(s.code, s.type, market.fields(s), NO_SERIES);
			return answer.toBytes(101);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private Map<Integer, String> newPrice(Market.Security s) {
		Map<Integer, String> fields = market.fields(s);
		fields.keySet().retainAll(Collections.singleton(QuotePacket.F_NEW_PRICE));
		return fields;
	}

	private byte[] trend(TablePacket request) throws IOException {
		Answer answer = new Answer();
		for (Market.Security s : codes(request)) {
			answer.record(s.code, s.type, newPrice(s), market.trend(s, 1));
		}
		return answer.toBytes(769);
	}

	private byte[] leadTrend(TablePacket request) throws IOException {
		Answer answer = new Answer();
		for (Market.Security s : codes(request)) {
			answer.record(s.code, s.type, newPrice(s), market.leadTrend(s));
		}
		return answer.toBytes(1794);
	}

	private byte[] hisTrend(TablePacket request) throws IOException {
		String date = request.getInfoByParam("date");
		long n = ChronoUnit.DAYS.between(LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now());
		Answer answer = new Answer();
		for (Market.Security s : codes(request)) {
			if (n < 0 || s.ticks.isEmpty()) {
				continue;
			}
			double[][] trend = market.trend(s, 1 - 0.01 * (n % 7));
			double close = market.trend(s, 1 - 0.01 * ((n + 1) % 7))[trend.length - 1][1];
			double preClose = n == 0 ? s.preClose : close;
			Map<Integer, String> fields = new LinkedHashMap<Integer, String>();
			fields.put(QuotePacket.F_DATE, date);
			fields.put(QuotePacket.F_PRE_CLOSE, market.price(s, preClose));
			fields.put(QuotePacket.F_NEW_PRICE, market.price(s, trend[trend.length - 1][1]));
			answer.record(s.code, s.type, fields, trend);
		}
		return answer.toBytes(772);
	}

	/** 1539: the last "count" ticks; 1554: "count" ticks from tick number "start" (0 = the first) */
	private byte[] ticks(int functionId, TablePacket request) throws IOException {
		int count = param(request, "count", 20);
		Answer answer = new Answer();
		for (Market.Security s : codes(request)) {
			List<double[]> ticks;
			synchronized (market) {
				ticks = new ArrayList<double[]>(s.ticks);
			}
			int start = functionId == 1539 ? ticks.size() - count : param(request, "start", 0);
			start = Math.max(0, Math.min(start, ticks.size()));
			List<double[]> page = ticks.subList(start, Math.min(ticks.size(), start + count));
			answer.record(s.code, s.type, newPrice(s), page.toArray(new double[page.size()][]));
		}
		return answer.toBytes(functionId);
	}

	/** 36862: the answers of the functions listed in "functions", each given the same request */
	private byte[] combo(StandInServer.Connection connection, TablePacket request) throws Exception {
		List<Integer> list = ids(request.getInfoByParam("functions"));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(36862);
		out.writeInt(list.size());
		for (Integer functionId : list) {
			byte[] sub = server.answer(Transport.QUOTE, functionId, connection, request);
			out.writeInt(sub.length);
			out.write(sub);
		}
		return bytes.toByteArray();
	}

	/** 100: the request's codes replace the connection's subscription; no answer */
	private byte[] subscribe(StandInServer.Connection connection, TablePacket request) {
		List<CodeInfo> codes = new ArrayList<CodeInfo>();
		for (Market.Security s : codes(request)) {
			codes.add(new CodeInfo(s.code, s.type));
		}
		connection.subscribed.retainAll(codes);
		connection.subscribed.addAll(codes);
		return null;
	}

	private static TablePacket table(int functionId, List<Market.Security> rows) {
		TablePacket table = new TablePacket(functionId) {
		};
		for (Market.Security s : rows) {
			table.appendRow();
			table.setInfoByParam("stock_code", s.code);
			table.setInfoByParam("stock_name", s.name);
			table.setInfoByParam("stock_type", String.valueOf(s.type));
		}
		return table;
	}

	/** 200: securities whose code or name starts with key_word (case ignored), of stock_type when not 0 */
	private byte[] search(TablePacket request) {
		String word = request.getInfoByParam("key_word").toUpperCase();
		int type = param(request, "stock_type", 0);
		List<Market.Security> rows = new ArrayList<Market.Security>();
		for (Market.Security s : market.securities) {
			if ((s.code.toUpperCase().startsWith(word) || s.name.startsWith(word)) && (type == 0 || s.type == type)) {
				rows.add(s);
			}
		}
		return table(200, rows).toByteArray();
	}

	/** 218: the securities of the picked code's type, in data order */
	private byte[] neighbours(TablePacket request) {
		int type = param(request, "stock_type", 0);
		List<Market.Security> rows = new ArrayList<Market.Security>();
		for (Market.Security s : market.securities) {
			if (s.type == type) {
				rows.add(s);
			}
		}
		return table(218, rows).toByteArray();
	}
}
