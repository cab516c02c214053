/*
 * Checks PriceColorUtil against the two fixed ints that callers compare with. A price above the
 * reference gives the first and a price below gives the second, with getColor used for the fall
 * case. An equal price or a zero price gives FLAT.
 */
package com.wellebex.winner.util;

import static org.junit.Assert.*;

import org.junit.Test;

/** 调用方按 -59625（涨）和 -15212288（跌）比较颜色 */
public class PriceColorUtilTest {

    @Test
    public void riseFallAndFlat() {
        assertEquals(-59625, PriceColorUtil.getPriceColor(10.5f, 10f));
        assertEquals(-15212288, PriceColorUtil.getColor(9.5f, 10f));
        assertEquals(PriceColorUtil.FLAT, PriceColorUtil.getPriceColor(10f, 10f));
        // 无价（0）不算跌
        assertEquals(PriceColorUtil.FLAT, PriceColorUtil.getPriceColor(0f, 10f));
    }
}
