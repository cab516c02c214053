/*
 * Checks CommonUtils.parseCodeInfo. Trimmed "code-type" text gives a CodeInfo, with 4352 equal to
 * 0x1100. A null input, a missing part or a non-numeric type gives null.
 */
package com.wellebex.winner.util;

import static org.junit.Assert.*;

import com.wellebex.armo.quote.CodeInfo;

import org.junit.Test;

/** home_indexs 条目的解析 */
public class CommonUtilsTest {

    @Test
    public void parsesCodeAndCodeType() {
        assertEquals(new CodeInfo("1A0001", 0x1100), CommonUtils.parseCodeInfo(" 1A0001-4352 "));
    }

    @Test
    public void badEntriesGiveNull() {
        for (String bad : new String[] {null, "", "1A0001", "-4352", "1A0001-", "1A0001-x"}) {
            assertNull(bad, CommonUtils.parseCodeInfo(bad));
        }
    }
}
