/*
 * Decodes any quote answer into a list of per-code records. Each record holds its scalar fields as
 * strings keyed by field number, plus a matrix of doubles for series data. Only one record is
 * current at a time: the first after parsing, or the one setAnsCodeInfo picked. All protected
 * readers and subclass getters read only that record. Missing fields read as "" or 0 rather than
 * failing, so getters on an empty or failed answer return defaults.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行情应答包的基类。所有行情应答共用一种记录格式。
 *
 * <pre>
 * 编码（大端，DataOutputStream）：
 *   ushort 功能号
 *   int    记录数
 *   记录 × 记录数：
 *     UTF    代码
 *     short  代码类型
 *     short  字段数 k
 *     (short 字段号, UTF 字段值) × k        标量值，字段号见下方 F_* 常量
 *     int    序列行数 m
 *     short  序列列数 c
 *     double × m × c                        分时、分笔等序列，逐行
 * </pre>
 *
 * setAnsCodeInfo 选中某个代码的记录，之后各取值方法都读这条记录；未选时读第一条。
 */
public abstract class QuotePacket {

	/** 名称 */
	public static final int F_NAME = 1;
	/** 最新价 */
	public static final int F_NEW_PRICE = 2;
	/** 开盘价 */
	public static final int F_OPEN = 3;
	/** 最高价 */
	public static final int F_MAX = 4;
	/** 最低价 */
	public static final int F_MIN = 5;
	/** 成交量（股） */
	public static final int F_VOLUME = 7;
	/** 成交额（元） */
	public static final int F_MONEY = 8;
	/** 买一价 */
	public static final int F_BUY_PRICE = 10;
	/** 卖一价 */
	public static final int F_SELL_PRICE = 11;
	/** B股流通股本（万股） */
	public static final int F_CAPITAL_B = 12;
	/** A股流通股本（万股） */
	public static final int F_CAPITAL_A = 14;
	/** 买一量（股） */
	public static final int F_BUY_COUNT1 = 15;
	/** 卖一量（股） */
	public static final int F_SELL_COUNT1 = 16;
	/** 现量：最近一笔成交量（股） */
	public static final int F_CURRENT = 17;
	/** 最近一笔成交时间（当日分钟数） */
	public static final int F_MINUTE = 18;
	/** 每手股数 */
	public static final int F_PER_HAND = 19;
	/** 外盘（股） */
	public static final int F_OUTSIDE = 20;
	/** 内盘（股） */
	public static final int F_INSIDE = 21;
	/** 涨停价 */
	public static final int F_UPPER_LIMIT = 22;
	/** 跌停价 */
	public static final int F_LOWER_LIMIT = 23;
	/** 结算价 */
	public static final int F_SETTLEMENT = 24;
	/** 昨结算价 */
	public static final int F_PRE_SETTLEMENT = 25;
	/** 持仓量 */
	public static final int F_OPEN_INTEREST = 26;
	/** 日增仓 */
	public static final int F_DAY_INCREASE = 27;
	/** 上涨家数 */
	public static final int F_RISE_COUNT = 28;
	/** 下跌家数 */
	public static final int F_FALL_COUNT = 29;
	/** 成份股总数 */
	public static final int F_TOTAL_STOCKS = 30;
	/** 成份股总数（另一口径） */
	public static final int F_TOTAL_STOCKS2 = 31;
	/** 委买总量（股） */
	public static final int F_TOTAL_BUY = 42;
	/** 委卖总量（股） */
	public static final int F_TOTAL_SELL = 43;
	/** 昨收价 */
	public static final int F_PRE_CLOSE = 49;
	/** 成交额（百元） */
	public static final int F_MONEY_HUNDRED = 51;
	/** 期权标的名称 */
	public static final int F_UNDERLYING_NAME = 60;
	/** 期权标的代码 */
	public static final int F_UNDERLYING_CODE = 61;
	/** 期权合约单位 */
	public static final int F_OPTION_UNIT = 62;
	/** 行权价 */
	public static final int F_EXERCISE_PRICE = 63;
	/** 行权日（yyyyMMdd） */
	public static final int F_EXERCISE_DATE = 64;
	/** 到期日（yyyyMMdd） */
	public static final int F_EXPIRE_DATE = 65;
	/** 价格小数位数 */
	public static final int F_DECIMALS = 70;
	/** 价格单位 */
	public static final int F_PRICE_UNIT = 71;
	/** 日期（yyyyMMdd） */
	public static final int F_DATE = 80;

	/**
	 * Records are kept in wire order; subclasses such as QuoteSimpleInitPacket scan this list
	 * directly.
	 */
	protected final List<Record> records = new ArrayList<Record>();
	/**
	 * The record that the readers use; it is null only when the answer has no records.
	 */
	protected Record current;

	/** 一个代码的记录 */
	protected static class Record {
		public CodeInfo codeInfo;
		public Map<Integer, String> fields = new HashMap<Integer, String>();
		public double[][] series;
	}

	protected QuotePacket(byte[] data) {
		if (data.length < 2) { // 失败的应答：包体短于功能号，没有记录
			return;
		}
		// Read only to label the error message below.
		int functionId = ByteArrayTool.byteArrayToShort_unsigned(data, 0);
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, 2, data.length - 2));
			int count = in.readInt();
			for (int i = 0; i < count; i++) {
				Record record = new Record();
				// Java evaluates arguments left to right, so the code string is read before its
				// type, which matches the wire order.
				record.codeInfo = new CodeInfo(in.readUTF(), in.readShort());
				int k = in.readShort();
				for (int f = 0; f < k; f++) {
					// A repeated field number overwrites the earlier value.
					record.fields.put(Integer.valueOf(in.readShort()), in.readUTF());
				}
				int m = in.readInt();
				int c = in.readShort();
				record.series = new double[m][c];
				for (int r = 0; r < m; r++) {
					for (int col = 0; col < c; col++) {
						record.series[r][col] = in.readDouble();
					}
				}
				records.add(record);
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("bad quote packet " + functionId, e);
		}
		// Selecting the first record by default means single-code answers need no setAnsCodeInfo
		// call.
		current = records.isEmpty() ? null : records.get(0);
	}

	/**
	 * 没有应答数据时为 null
	 */
	public Object getAnsDataObj() {
		return records.isEmpty() ? null : records;
	}

	/**
	 * 选中该代码的记录；包中没有该代码时返回 false
	 */
	public boolean setAnsCodeInfo(CodeInfo codeInfo) {
		for (Record record : records) {
			// Matches on both code and type through CodeInfo.equals; on a miss the previous
			// selection stays.
			if (record.codeInfo.equals(codeInfo)) {
				current = record;
				return true;
			}
		}
		return false;
	}

	/** 当前记录的代码 */
	protected CodeInfo currentCode() {
		return current == null ? null : current.codeInfo;
	}

	protected String getString(int fieldId) {
		String value = current == null ? null : current.fields.get(Integer.valueOf(fieldId));
		// A missing field, or no current record, reads as "", which getFloat and getLong turn into
		// 0.
		return value == null ? "" : value;
	}

	protected float getFloat(int fieldId) {
		String value = getString(fieldId);
		return value.length() == 0 ? 0 : Float.parseFloat(value);
	}

	protected long getLong(int fieldId) {
		String value = getString(fieldId);
		// The text is parsed as a double and then truncated, so "1234.9" gives 1234, and decimal
		// or exponent text is accepted.
		return value.length() == 0 ? 0 : (long) Double.parseDouble(value);
	}

	/** 当前记录的序列行数 */
	protected int seriesSize() {
		return current == null ? 0 : current.series.length;
	}

	/** 当前记录序列中某行某列的值 */
	protected double seriesValue(int row, int column) {
		// Needs a current record, with the row and column inside its series; otherwise this
		// throws.
		return current.series[row][column];
	}
}
