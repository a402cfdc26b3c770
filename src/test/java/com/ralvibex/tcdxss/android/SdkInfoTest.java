/*
 * Pins the field positions the game's pay and role strings use, so any change to the position
 * mapping in the parsers fails these tests.
 */
package com.ralvibex.tcdxss.android;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ';'-separated strings the game passes, read by position. */
@RunWith(RobolectricTestRunner.class)
public class SdkInfoTest {
    @Test
    public void payInfoByPosition() {
        // Positions 0 and 1 are not read. With the last field left empty after "Gems;",
        // getGoodsDesp returns "1" and getCount returns 1.
        SdkPayInfo pay = SdkPayInfo.Create(SdkUtility.getParams("a;b;g1;cp1;6;CNY;Gems;"));
        assertEquals("g1", pay.getGoodsId());
        assertEquals("cp1", pay.getCpOrderId());
        assertEquals(6, pay.getPrice());
        assertEquals("CNY", pay.getCurrency());
        assertEquals("Gems", pay.getGoodsName());
        assertEquals("1", pay.getGoodsDesp());
        assertEquals(1, pay.getCount());
    }

    /**
     * The price is parsed as an integer, so "6.5" throws NumberFormatException rather than being
     * rounded.
     */
    @Test(expected = NumberFormatException.class)
    public void payInfoRejectsNonNumericPrice() {
        SdkPayInfo.Create(SdkUtility.getParams("a;b;g1;cp1;6.5;CNY;Gems;d"));
    }

    @Test
    public void roleInfoByPosition() {
        // Field 4 is not checked here. Level, VIP level and creation time come back as strings.
        SdkRoleInfo role = SdkRoleInfo.Create(SdkUtility.getParams("r1;Hero;s1;s1;男;5;2;0;"));
        assertEquals("r1", role.getId());
        assertEquals("Hero", role.getName());
        assertEquals("s1", role.getServerId());
        assertEquals("s1", role.getServerName());
        assertEquals("5", role.getLevel());
        assertEquals("2", role.getVipLevel());
        assertEquals("0", role.getCreateTime());
    }
}
