/*
 * Keeps the security-type table from the init answer and publishes the most recent instance in a
 * static field. getDecimalFormat reads that field, so other packets can format prices per code
 * type. Records are grouped by exchange, the high byte of the code type, to list exchanges and
 * their types, and lookups scan the records in order.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.util.MarketTypeUtils;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuMarketData;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 行情初始化应答（5006）。每条记录是一个证券类型：代码为类型名称，代码类型为该类型，
 * 字段 F_DECIMALS（价格小数位数）和 F_PRICE_UNIT（价格单位）。构造后即为 getInstance() 的实例。
 */
public class QuoteSimpleInitPacket extends QuotePacket {

	/** 整数格式 */
	public static final DecimalFormat DECIMALFORMAT_0 = new DecimalFormat("0");

	private static QuoteSimpleInitPacket instance;

	public QuoteSimpleInitPacket(byte[] data) {
		super(data);
		// Each construction replaces the shared instance, so formatting follows the newest init
		// data.
		instance = this;
	}

	/** 最近构造的初始化数据，尚无时为 null */
	public static QuoteSimpleInitPacket getInstance() {
		return instance;
	}

	/**
	 * 该代码类型的价格格式：按其证券类型的小数位数，类型未知时两位小数
	 */
	public static DecimalFormat getDecimalFormat(CodeInfo codeInfo) {
		QuoteSimpleInitPacket init = instance;
		Record record = init == null || codeInfo == null ? null : init.find(codeInfo.getCodeType());
		// Falls back to two decimals when there is no init data, no code, no matching type or no
		// F_DECIMALS field.
		int decimals = record == null ? 2 : intField(record, F_DECIMALS, 2);
		DecimalFormat format = new DecimalFormat("0");
		// Setting the minimum and maximum to the same count fixes the fraction digits: with 3, 1.5
		// prints "1.500".
		format.setMinimumFractionDigits(decimals);
		format.setMaximumFractionDigits(decimals);
		return format;
	}

	/** 各交易所，按记录顺序 */
	public List<SimpleSecuMarketData> getSecuMarketList() {
		List<SimpleSecuMarketData> markets = new ArrayList<SimpleSecuMarketData>();
		Set<Integer> seen = new HashSet<Integer>();
		for (Record record : records) {
			int bourse = MarketTypeUtils.MakeBourseMarket(record.codeInfo.getCodeType());
			// Set.add returns false for a repeat, so each exchange appears once, in first-seen
			// order: types 0x1101, 0x1102 and 0x1201 give 0x1100 and 0x1200.
			if (seen.add(Integer.valueOf(bourse))) {
				markets.add(new SimpleSecuMarketData(bourse));
			}
		}
		return markets;
	}

	/** 该交易所（代码类型高字节）的证券类型 */
	public SimpleSecuType[] getSecuTypeList(int bourseMarket) {
		List<SimpleSecuType> types = new ArrayList<SimpleSecuType>();
		for (Record record : records) {
			if (MarketTypeUtils.MakeBourseMarket(record.codeInfo.getCodeType()) == bourseMarket) {
				types.add(secuType(record));
			}
		}
		return types.toArray(new SimpleSecuType[types.size()]);
	}

	/** 该代码类型的证券类型，没有时为 null */
	public SimpleSecuType getSecuType(int codeType) {
		Record record = find(codeType);
		return record == null ? null : secuType(record);
	}

	private Record find(int codeType) {
		for (Record record : records) {
			// Casting the argument to short matches how CodeInfo stores the type, so 0x8001 still
			// finds a record stored as a negative short.
			if (record.codeInfo.getCodeType() == (short) codeType) {
				return record;
			}
		}
		return null;
	}

	private static SimpleSecuType secuType(Record record) {
		return new SimpleSecuType(record.codeInfo.getCode(), record.codeInfo.getCodeType(),
				intField(record, F_PRICE_UNIT, 1));
	}

	private static int intField(Record record, int fieldId, int defaultValue) {
		String value = record.fields.get(Integer.valueOf(fieldId));
		// Missing or empty text gives the default; non-integer text throws NumberFormatException.
		return value == null || value.length() == 0 ? defaultValue : Integer.parseInt(value);
	}
}
