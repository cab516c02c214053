/*
 * Writes through the shared getInstance store, then reads through a newly constructed
 * LocalSettingsStore, so the values must come back from the database. A second put on the same key
 * replaces the first, and a removed key reads as null.
 */
package com.wellebex.winner.util;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 设置存在数据库里，新的实例读得到 */
@RunWith(RobolectricTestRunner.class)
public class LocalSettingsStoreTest {

    @Test
    public void valuesSurviveANewInstance() {
        Context app = RuntimeEnvironment.getApplication();
        LocalSettingsStore store = LocalSettingsStore.getInstance(app);
        store.putValue("account1", "10001", null);
        store.putValue("account1", "10002", null);
        store.putValue("remember1", "true", null);
        store.removeValue("remember1");

        LocalSettingsStore reopened = new LocalSettingsStore(app);
        assertEquals("10002", reopened.getValue("account1"));
        assertNull(reopened.getValue("remember1"));
        reopened.close();
    }
}
