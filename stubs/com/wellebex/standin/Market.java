// STAND-IN (test support, not part of the app): see the class comment below.
package com.wellebex.standin;

import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * STAND-IN (test support, not part of the app): the quote data of the stand-in server, read from the text files in
 * stubs/data, and every value the answers need, computed from them.
 * <ul>
 * <li>types.txt: security types for the init answer (code type hex, name, price decimals, price unit);</li>
 * <li>securities.txt: code, code type hex, name, previous close, shares per hand, capital (10k shares; futures: open
 * interest) and, for options, underlying code, contract unit, exercise price (in price units), exercise and expiry
 * dates;</li>
 * <li>ticks.txt: the day's ticks: code, time HHMM, price, volume (shares), buy price, sell price.</li>
 * </ul>
 * Ticks are rows [minute of day, price, volume, buy, sell], the same columns as the tick answers.
 */
public class Market {

	/** One security and its ticks */
	public static class Security {
		public String code;
		public int type;
		public String name;
		public double preClose;
		public int perHand;
		public double capital;
		public String[] option;
		public final List<double[]> ticks = new ArrayList<double[]>();

		boolean isStock() {
			return (type & 0xF000) == 0x1000 && ((type & 0xFF) == 1 || (type & 0xFF) == 2);
		}

		boolean isStockIndex() {
			return (type & 0xF000) == 0x1000 && (type & 0xFF) == 0;
		}

		boolean isFutures() {
			return (type & 0xF000) == 0x4000;
		}

		/** last price at or before the minute, the previous close before the first tick */
		double priceAt(int minute) {
			double price = preClose;
			for (double[] tick : ticks) {
				if (tick[0] <= minute) {
					price = tick[1];
				}
			}
			return price;
		}
	}

	/** type → {name, decimals, price unit} */
	public final Map<Integer, String[]> types = new LinkedHashMap<Integer, String[]>();
	public final List<Security> securities = new ArrayList<Security>();

	public Market(File dir) throws IOException {
		for (String[] t : lines(new File(dir, "types.txt"))) {
			types.put(Integer.parseInt(t[0], 16), new String[] { t[1], t[2], t[3] });
		}
		for (String[] s : lines(new File(dir, "securities.txt"))) {
			Security security = new Security();
			security.code = s[0];
			security.type = Integer.parseInt(s[1], 16);
			security.name = s[2];
			security.preClose = Double.parseDouble(s[3]);
			security.perHand = Integer.parseInt(s[4]);
			security.capital = Double.parseDouble(s[5]);
			if (s.length > 6) {
				security.option = new String[] { s[6], s[7], s[8], s[9], s[10] };
			}
			securities.add(security);
		}
		for (String[] t : lines(new File(dir, "ticks.txt"))) {
			int time = Integer.parseInt(t[1]);
			find(t[0], 0).ticks.add(new double[] { time / 100 * 60 + time % 100, Double.parseDouble(t[2]),
					Double.parseDouble(t[3]), Double.parseDouble(t[4]), Double.parseDouble(t[5]) });
		}
	}

	/** the non-comment lines of a data file, split at white space */
	static List<String[]> lines(File file) throws IOException {
		List<String[]> result = new ArrayList<String[]>();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.length() > 0 && !line.startsWith("#")) {
				result.add(line.split("\\s+"));
			}
		}
		return result;
	}

	/** the security with this code and type (type 0: any type), null when none */
	public synchronized Security find(String code, int type) {
		for (Security security : securities) {
			if (security.code.equals(code) && (type == 0 || security.type == type)) {
				return security;
			}
		}
		return null;
	}

	public int decimals(int type) {
		String[] t = types.get(type);
		return t == null ? 2 : Integer.parseInt(t[1]);
	}

	String price(Security s, double value) {
		return String.format(Locale.ROOT, "%." + decimals(s.type) + "f", value);
	}

	/**
	 * Adds a tick one minute after the last one (09:30 when none): buy price one price step below, sell price = price
	 */
	public synchronized Security addTick(String code, double price, long volume) {
		Security s = find(code, 0);
		if (s == null) {
			throw new IllegalArgumentException("unknown code " + code);
		}
		double minute = s.ticks.isEmpty() ? 570 : s.ticks.get(s.ticks.size() - 1)[0] + 1;
		s.ticks.add(new double[] { minute, price, volume, price - Math.pow(10, -decimals(s.type)), price });
		return s;
	}

	/**
	 * All fields of a security (QuotePacket.F_*), computed from its ticks. Upper/lower limits: previous close ±10 %;
	 * futures settlement: the day's volume-weighted average price; index rise/fall counts: the A and B shares of the
	 * index's exchange against their previous close. Order-book volumes are not in the data and not answered.
	 */
	public synchronized Map<Integer, String> fields(Security s) {
		Map<Integer, String> f = new LinkedHashMap<Integer, String>();
		double open = 0, max = 0, min = 0, last = 0, volume = 0, money = 0, outside = 0, inside = 0;
		double[] lastTick = null;
		for (double[] tick : s.ticks) {
			open = lastTick == null ? tick[1] : open;
			max = lastTick == null ? tick[1] : Math.max(max, tick[1]);
			min = lastTick == null ? tick[1] : Math.min(min, tick[1]);
			last = tick[1];
			volume += tick[2];
			money += tick[1] * tick[2];
			if (tick[1] >= tick[4]) {
				outside += tick[2];
			} else if (tick[1] <= tick[3]) {
				inside += tick[2];
			}
			lastTick = tick;
		}
		f.put(QuotePacket.F_NAME, s.name);
		f.put(QuotePacket.F_NEW_PRICE, price(s, last));
		f.put(QuotePacket.F_OPEN, price(s, open));
		f.put(QuotePacket.F_MAX, price(s, max));
		f.put(QuotePacket.F_MIN, price(s, min));
		f.put(QuotePacket.F_PRE_CLOSE, price(s, s.preClose));
		f.put(QuotePacket.F_VOLUME, String.valueOf((long) volume));
		f.put(QuotePacket.F_MONEY, String.format(Locale.ROOT, "%.0f", money));
		f.put(QuotePacket.F_MONEY_HUNDRED, String.format(Locale.ROOT, "%.0f", money / 100));
		f.put(QuotePacket.F_PER_HAND, String.valueOf(s.perHand));
		f.put(QuotePacket.F_OUTSIDE, String.valueOf((long) outside));
		f.put(QuotePacket.F_INSIDE, String.valueOf((long) inside));
		if (lastTick != null) {
			f.put(QuotePacket.F_BUY_PRICE, price(s, lastTick[3]));
			f.put(QuotePacket.F_SELL_PRICE, price(s, lastTick[4]));
			f.put(QuotePacket.F_CURRENT, String.valueOf((long) lastTick[2]));
			f.put(QuotePacket.F_MINUTE, String.valueOf((int) lastTick[0]));
		}
		if (s.isFutures()) {
			f.put(QuotePacket.F_OPEN_INTEREST, String.valueOf((long) s.capital));
			f.put(QuotePacket.F_SETTLEMENT, price(s, volume == 0 ? s.preClose : money / volume));
			f.put(QuotePacket.F_PRE_SETTLEMENT, price(s, s.preClose));
		} else if (s.capital > 0) {
			f.put((s.type & 0xFF) == 2 ? QuotePacket.F_CAPITAL_B : QuotePacket.F_CAPITAL_A, String.valueOf(s.capital));
		}
		if (!s.isStockIndex()) {
			f.put(QuotePacket.F_UPPER_LIMIT, price(s, s.preClose * 1.1));
			f.put(QuotePacket.F_LOWER_LIMIT, price(s, s.preClose * 0.9));
		} else {
			int rise = 0, fall = 0, total = 0;
			for (Security stock : securities) {
				if (stock.isStock() && (stock.type & 0xFF00) == (s.type & 0xFF00)) {
					double price = stock.priceAt(24 * 60);
					rise += price > stock.preClose ? 1 : 0;
					fall += price < stock.preClose ? 1 : 0;
					total++;
				}
			}
			f.put(QuotePacket.F_RISE_COUNT, String.valueOf(rise));
			f.put(QuotePacket.F_FALL_COUNT, String.valueOf(fall));
			f.put(QuotePacket.F_TOTAL_STOCKS, String.valueOf(total));
			f.put(QuotePacket.F_TOTAL_STOCKS2, String.valueOf(total));
		}
		if (s.option != null) {
			Security underlying = find(s.option[0], 0);
			f.put(QuotePacket.F_UNDERLYING_NAME, underlying == null ? "" : underlying.name);
			f.put(QuotePacket.F_UNDERLYING_CODE, s.option[0]);
			f.put(QuotePacket.F_OPTION_UNIT, s.option[1]);
			f.put(QuotePacket.F_EXERCISE_PRICE, s.option[2]);
			f.put(QuotePacket.F_EXERCISE_DATE, s.option[3]);
			f.put(QuotePacket.F_EXPIRE_DATE, s.option[4]);
		}
		return f;
	}

	/**
	 * The day's trend, one row per minute [minute, price, volume, average price] from the first to the last tick; a
	 * minute without ticks repeats the price with volume 0, except in gaps of 30 minutes or more (the midday break).
	 * Prices are multiplied by factor (history days).
	 */
	public synchronized double[][] trend(Security s, double factor) {
		List<double[]> rows = new ArrayList<double[]>();
		double volume = 0, money = 0;
		for (int i = 0; i < s.ticks.size(); i++) {
			double[] tick = s.ticks.get(i);
			double price = tick[1] * factor;
			volume += tick[2];
			money += price * tick[2];
			double average = volume == 0 ? price : money / volume;
			double[] row = rows.isEmpty() ? null : rows.get(rows.size() - 1);
			if (row != null && row[0] == tick[0]) {
				row[1] = price;
				row[2] += tick[2];
				row[3] = average;
				continue;
			}
			if (row != null && tick[0] - row[0] < 30) {
				for (double m = row[0] + 1; m < tick[0]; m++) {
					rows.add(new double[] { m, row[1], 0, row[3] });
				}
			}
			rows.add(new double[] { tick[0], price, tick[2], average });
		}
		return rows.toArray(new double[rows.size()][]);
	}

	/**
	 * Lead trend of a stock index, per trend minute the trend row plus the lead [minute, price, volume, average, lead]: lead = the index's previous close ×
	 * (1 + the mean change of the A and B shares of its exchange at that minute), i.e. the unweighted index.
	 */
	public synchronized double[][] leadTrend(Security index) {
		double[][] trend = trend(index, 1);
		double[][] rows = new double[trend.length][];
		for (int i = 0; i < trend.length; i++) {
			double change = 0;
			int count = 0;
			for (Security stock : securities) {
				if (stock.isStock() && (stock.type & 0xFF00) == (index.type & 0xFF00)) {
					change += stock.priceAt((int) trend[i][0]) / stock.preClose - 1;
					count++;
				}
			}
			rows[i] = new double[] { trend[i][0], trend[i][1], trend[i][2], trend[i][3],
					index.preClose * (1 + (count == 0 ? 0 : change / count)) };
		}
		return rows;
	}
}
