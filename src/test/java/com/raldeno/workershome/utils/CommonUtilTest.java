/*
 * Checks, against Robolectric's in-memory SharedPreferences, that CommonUtil's save and clear
 * calls for login and location change what later readers see. The login test covers isLogin, the
 * userkey and sign fields that NetParams builds for each request, and the client_id and phone
 * entries. The location test covers the lat, lng and code entries. Each test saves, reads back,
 * then clears and reads again, so its steps must run in that order.
 */
package com.raldeno.workershome.utils;

import android.content.Context;

import com.raldeno.workershome.network.NetParams;
import com.sdsanmi.framework.util.Md5Util;
import com.sdsanmi.framework.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    /**
     * Each call in a test reads and writes the same preferences through this application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aSavedLoginIsSentWithEachRequestUntilCleared() {
        // Starting logged out shows that the true below comes from saveUserInfo and not from an
        // earlier run.
        assertFalse(CommonUtil.isLogin(context));
        // As asserted below, the first argument comes back as userkey, the second is used in the
        // sign, the third is stored as phone and the last as client_id.
        CommonUtil.saveUserInfo(context, "uk7", "pk7", "13800000007", "a1", "1", "42");

        assertTrue(CommonUtil.isLogin(context));
        LinkedHashMap<String, String> map = new NetParams(context).getHashMap();
        assertEquals("uk7", map.get("userkey"));
        // The sign is the MD5 of the second saved value, then "rand", then the map's own rand,
        // then that value again. The test reads rand from the map rather than fixing it: with rand
        // "5" the input is "pk7rand5pk7".
        assertEquals(Md5Util.getMd5("pk7" + "rand" + map.get("rand") + "pk7"), map.get("sign"));
        // read back by the shop, message and push code
        assertEquals("42", SharedPreferencesUtil.get(context, "client_id"));
        assertEquals("13800000007", SharedPreferencesUtil.get(context, "phone"));

        // After clearing, an entry that was removed reads back as an empty string, not null, so
        // the checks compare with "".
        CommonUtil.cearUserInfo(context);
        assertFalse(CommonUtil.isLogin(context));
        assertFalse(new NetParams(context).getHashMap().containsKey("userkey"));
        assertEquals("", SharedPreferencesUtil.get(context, "client_id"));
    }

    @Test
    public void aSavedLocationIsReadUnderItsKeysUntilCleared() {
        CommonUtil.saveLocation(context, "30.25", "120.16", "330100");

        assertEquals("30.25", SharedPreferencesUtil.get(context, "lat"));
        assertEquals("120.16", SharedPreferencesUtil.get(context, "lng"));
        assertEquals("330100", SharedPreferencesUtil.get(context, "code"));

        CommonUtil.cearLocation(context);
        assertEquals("", SharedPreferencesUtil.get(context, "lat"));
        assertEquals("", SharedPreferencesUtil.get(context, "lng"));
        assertEquals("", SharedPreferencesUtil.get(context, "code"));
    }
}
