/*
 * Writes quote answers by hand with DataOutputStream and checks that the factory turns each
 * function id into the matching packet type with the right values. Call start once, then record
 * exactly as many times as it declares, all into the shared buffer. Each test builds its own
 * answer, since JUnit makes a new instance per test.
 */
package com.wellebex.armo.sdk.common.busi.quote.factory;

import static com.wellebex.armo.sdk.common.busi.quote.QuotePacket.*;
import static org.junit.Assert.*;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteLimitTickPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

/** 行情应答按功能号解析成对应的包 */
public class QuoteReponsePacketFactoryTest {

	/**
	 * An empty series for records that carry fields only, so record writes zero rows and zero
	 * columns.
	 */
	private static final double[][] NONE = new double[0][];

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DataOutputStream out = new DataOutputStream(bytes);

	/** 按 QuotePacket 的格式写出功能号和记录数 */
	private void start(int functionId, int records) throws IOException {
		out.writeShort(functionId);
		out.writeInt(records);
	}

	/** 一条记录；fields 为字段号、值交替 */
	private void record(String code, int codeType, double[][] series, Object... fields) throws IOException {
		out.writeUTF(code);
		out.writeShort(codeType);
		// The field count is half the varargs length, so fields must come in id-and-value pairs.
		out.writeShort(fields.length / 2);
		for (int i = 0; i < fields.length; i += 2) {
			out.writeShort((Integer) fields[i]);
			out.writeUTF(String.valueOf(fields[i + 1]));
		}
		out.writeInt(series.length);
		// All rows must have the first row's length, which is written as the column count.
		out.writeShort(series.length == 0 ? 0 : series[0].length);
		for (double[] row : series) {
			for (double value : row) {
				out.writeDouble(value);
			}
		}
	}

	@Test
	public void fieldsAnswerSelectsOneCodeAmongSeveral() throws IOException {
		start(1039, 2);
		record("000001", 0x1201, NONE, F_NAME, "平安银行", F_NEW_PRICE, "12.5", F_PRE_CLOSE, "12.0");
		record("600000", 0x1101, NONE, F_NAME, "浦发银行", F_NEW_PRICE, "8.1", F_PRE_CLOSE, "8.0");
		QuoteFieldsPacket p = (QuoteFieldsPacket) QuoteReponsePacketFactory.getQuotePacket(bytes.toByteArray());

		// Selecting a code moves the packet to that record, and later getters read its fields.
		assertTrue(p.setAnsCodeInfo(new CodeInfo("600000", 0x1101)));
		assertEquals("浦发银行", p.getStockName());
		assertEquals(8.1f, p.getNewPrice(), 0);
		assertTrue(p.setAnsCodeInfo(new CodeInfo("000001", 0x1201)));
		assertEquals("平安银行", p.getStockName());
		assertEquals(12.0f, p.getPreClosePrice(), 0);
		// 代码相同而代码类型不同，或包中没有的代码：不选中
		assertFalse(p.setAnsCodeInfo(new CodeInfo("600000", 0x1201)));
		assertFalse(p.setAnsCodeInfo(new CodeInfo("600001", 0x1101)));
	}

	@Test
	public void realTimeAnswerDerivesValuesFromFields() throws IOException {
		start(513, 1);
		record("000001", 0x1100, NONE, F_OPEN, "3000", F_MONEY, "123400", F_TOTAL_BUY, "300", F_TOTAL_SELL, "100");
		QuoteRealTimePacket p = (QuoteRealTimePacket) QuoteReponsePacketFactory.getQuotePacket(bytes.toByteArray());

		assertEquals(3000f, p.getOpenPrice(), 0);
		// 300 total buy minus 100 total sell gives 200.
		assertEquals(200f, p.getWeiCha(), 0);
		// 上海指数的成交额以百元给出；没有每手股数时取默认值
		assertEquals(1234f, p.getTotalAmountOfMoney(), 0);
		assertEquals(100, p.getPerHandAmount());
	}

	@Test
	public void tickAnswerReadsOldestFirstAfterEitherStart() throws IOException {
		start(1539, 1);
		// The columns read below are minutes first, volume third and buy price fourth.
		record("600000", 0x1101, new double[][] { { 570, 8.0, 100, 7.99, 8.01 }, { 571, 8.1, 200, 8.09, 8.11 },
				{ 572, 8.2, 300, 8.19, 8.21 } });
		QuoteLimitTickPacket p = (QuoteLimitTickPacket) QuoteReponsePacketFactory.getQuotePacket(bytes.toByteArray());

		assertTrue(p.setAnsCodeInfo(new CodeInfo("600000", 0x1101)));
		assertEquals(3, p.getDataSize());
		assertEquals("[570, 571, 572]", Arrays.toString(minutes(p)));
		p.setPreviousIndex(); // 不满一页时的读法，也从早到晚
		assertEquals("[570, 571, 572]", Arrays.toString(minutes(p)));
		// After iteration the packet rests on the last row, minute 572, so buy price and volume
		// come from that row.
		assertEquals(8.19f, p.getBuyPrice(), 0);
		assertEquals(300, p.getVolume());
	}

	private static int[] minutes(QuoteLimitTickPacket p) {
		int[] minutes = new int[p.getDataSize()];
		int i = 0;
		// Each hasNext and next pair advances one row, from oldest to newest.
		while (p.hasNext()) {
			p.next();
			minutes[i++] = p.getMinutes();
		}
		return minutes;
	}

	@Test
	public void initAnswerBecomesTheInstance() throws IOException {
		start(5006, 4);
		record("A股", 0x1101, NONE, F_DECIMALS, "2");
		record("基金", 0x1104, NONE, F_DECIMALS, "3");
		record("A股", 0x1201, NONE, F_DECIMALS, "2");
		record("期权", 0x4301, NONE, F_DECIMALS, "4", F_PRICE_UNIT, "1000");
		QuoteSimpleInitPacket p = (QuoteSimpleInitPacket) QuoteReponsePacketFactory.getQuotePacket(bytes.toByteArray());

		assertSame(p, QuoteSimpleInitPacket.getInstance());
		// Four records make three markets: the two 0x11xx types share one market, then come 0x1200
		// and 0x4300.
		assertEquals(3, p.getSecuMarketList().size());
		assertEquals(0x4300, p.getSecuMarketList().get(2).secuCRC.marketType);
		// Index 1 is the second type listed under that market, in record order.
		assertEquals("基金", p.getSecuTypeList(0x1100)[1].typeName);
		assertEquals(1000, p.getSecuType(0x4301).priceUnit);
		assertNull(p.getSecuType(0x4302));
		// Decimal places follow the type's F_DECIMALS, giving 3 for 0x1104; an unlisted type such
		// as 0x2101 gets 2.
		assertEquals(3, QuoteSimpleInitPacket.getDecimalFormat(new CodeInfo("510050", 0x1104)).getMaximumFractionDigits());
		assertEquals(2, QuoteSimpleInitPacket.getDecimalFormat(new CodeInfo("X", 0x2101)).getMinimumFractionDigits());
	}

	@Test
	public void unknownShortOrTruncatedAnswersGiveNull() throws IOException {
		start(513, 1);
		record("600000", 0x1101, NONE, F_NEW_PRICE, "8.1");
		byte[] whole = bytes.toByteArray();
		byte[] unknown = whole.clone();
		// Overwrites the two function-id bytes with an id the factory has no packet for.
		unknown[0] = 0x27;
		unknown[1] = 0x0F;

		assertNotNull(QuoteReponsePacketFactory.getQuotePacket(whole));
		assertNull(QuoteReponsePacketFactory.getQuotePacket(unknown));
		assertNull(QuoteReponsePacketFactory.getQuotePacket(null));
		assertNull(QuoteReponsePacketFactory.getQuotePacket(new byte[] { 2 }));
		// Dropping three bytes cuts into the series header written after the fields, so a partial
		// record also gives null.
		assertNull(QuoteReponsePacketFactory.getQuotePacket(Arrays.copyOf(whole, whole.length - 3)));
	}
}
