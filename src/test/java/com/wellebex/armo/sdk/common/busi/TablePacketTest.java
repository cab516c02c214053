/*
 * Builds a two-row TablePacket, sends it through its byte form, and checks the row cursor, titles
 * and named lookups on the decoded copy.
 */
package com.wellebex.armo.sdk.common.busi;

import static org.junit.Assert.*;

import org.junit.Test;

/** TablePacket 的行游标、按名取值与编码 */
public class TablePacketTest {

	@Test
	public void cursorAndNamedParametersSurviveTheBytes() {
		TablePacket sent = new TablePacket(7700);
		sent.setInfoByParam("stock_code", "204001");
		sent.setTitle("stock_code", "代码");
		sent.appendRow();
		sent.setInfoByParam("stock_code", "204007");
		sent.setInfoByParam("stock_name", "GC007");
		TablePacket p = new TablePacket(sent.toByteArray());

		assertEquals(7700, p.getFunctionId());
		assertEquals(2, p.getRowCount());
		assertEquals("代码", p.getShortTitle(0));
		assertNull(p.getShortTitle(1));
		// 未选行时读第 0 行
		assertEquals("204001", p.getInfoByParam("stock_code"));
		// A column that exists in the table but is unset in this row reads as empty, while an
		// unknown column reads as null.
		assertEquals("", p.getInfoByParam("stock_name"));
		assertNull(p.getInfoByParam("no_such"));
		// 游标在第一行之前，nextRow 先到第 0 行，越过最后一行后为 false
		assertTrue(p.nextRow());
		assertEquals("204001", p.getInfoByParam("stock_code"));
		assertTrue(p.nextRow());
		assertEquals("GC007", p.getInfoByParam("stock_name"));
		assertFalse(p.nextRow());
		// setIndex jumps straight to a row, and beforeFirst rewinds so that nextRow starts again
		// at row 0.
		p.setIndex(0);
		assertEquals("204001", p.getInfoByParam("stock_code"));
		p.beforeFirst();
		assertTrue(p.nextRow());
		assertEquals("204001", p.getInfoByParam("stock_code"));
	}
}
