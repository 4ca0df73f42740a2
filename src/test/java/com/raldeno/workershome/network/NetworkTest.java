/*
 * Checks how NetParams signs requests and the order in which a WorkersHomeNetwork request reports
 * to its listener, against the shared TestBackend server. The signing tests build parameters, read
 * back the random value NetParams adds, and recompute the expected MD5 over the sorted, flattened
 * entries. The callback tests start a request and wait for a marker call in Recorder. They then
 * compare the whole sequence of calls, the bean that was handed over, and whether every callback
 * ran on the main looper.
 */
package com.raldeno.workershome.network;

import android.content.Context;
import android.os.Looper;

import com.raldeno.workershome.TestBackend;
import com.raldeno.workershome.bean.AreasBean;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.net.RaldenoTaskExecuteListener;
import com.sdsanmi.framework.util.Md5Util;
import com.sdsanmi.framework.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private final Context context = RuntimeEnvironment.getApplication();

    static {
        // Reading the static field initializes TestBackend before any test runs, so its server is
        // up when a request goes out; the getClass call only turns the read into a statement.
        TestBackend.SERVER.getClass();
    }

    @Test
    public void signWrapsSortedEntriesInTheRandWhenLoggedOut() {
        // Nothing is logged in here, so no private key is saved and the random value is what wraps
        // the signed string at both ends.
        NetParams params = new NetParams(context);
        params.add("phone", "13800000000");
        params.add("items", Arrays.asList("7", "3"));
        params.add("memo", "");
        LinkedHashMap<String, String> map = params.getHashMap();
        // The rand entry is generated inside NetParams, so the expected sign is rebuilt from it.
        // The string is rand, then key plus value for each entry in key order: items[0]7,
        // items[1]3, memo (an empty value adds only its key), phone…, then rand with its own
        // value, and finally rand again as the closing wrapper.
        String rand = map.get("rand");

        // sorted: items>>> (expanded in place), memo, phone, rand
        String expected = Md5Util.getMd5(rand + "items[0]7" + "items[1]3" + "memo" + "phone13800000000" + "rand" + rand + rand);
        assertEquals(expected, map.get("sign"));
        assertEquals("7", map.get("items[0]"));
        // Without a login no userkey entry is added to the map.
        assertFalse(map.containsKey("userkey"));
    }

    @Test
    public void signUsesThePrivateKeyAndSendsTheUserKeyWhenLoggedIn() {
        // With a private key saved, the key takes rand's place at both ends of the signed string,
        // while rand is still signed as an ordinary entry.
        SharedPreferencesUtil.save(context, "private_key", "secret");
        SharedPreferencesUtil.save(context, "userKey", "uk1");
        NetParams params = new NetParams(context);
        params.add("id", "5");
        LinkedHashMap<String, String> map = params.getHashMap();

        // The userkey entry is sent but not signed: the expected string holds only the id and rand
        // entries between the two copies of the key.
        assertEquals(Md5Util.getMd5("secret" + "id5" + "rand" + map.get("rand") + "secret"), map.get("sign"));
        assertEquals("uk1", map.get("userkey"));
    }

    @Test
    public void aReplyReachesOnSuccessWithItsBeanOnTheMainThread() {
        Recorder recorder = new Recorder();
        WorkersHomeNetwork network = new WorkersHomeNetwork(context);
        network.setOnTaskExecuteListener(recorder);
        network.areas(null, null, "1", null);
        TestBackend.waitFor(() -> recorder.calls.contains("post"));

        assertEquals(Arrays.asList("pre", "post", "success"), recorder.calls);
        assertEquals("1", recorder.bean.getErrorCode());
        List<String> names = new ArrayList<>();
        for (AreasBean.AreaBean area : ((AreasBean) recorder.bean.getInfo()).getArea()) names.add(area.getArea_name());
        List<String> provinces = new ArrayList<>();
        TestBackend.SERVER.db.table("areas").where(a -> "1".equals(a.getString("level"))).forEach(a -> provinces.add(a.getString("area_name")));
        assertFalse(names.isEmpty());
        // Comparing as sets ignores order and duplicates; the emptiness check before it stops two
        // empty lists from passing.
        assertEquals(new HashSet<>(provinces), new HashSet<>(names));
        assertTrue(recorder.onMainThread);
    }

    @Test
    public void anErrorCodeReachesOnSuccessErrorCodeThenOnSuccess() {
        Recorder recorder = new Recorder();
        WorkersHomeNetwork network = new WorkersHomeNetwork(context);
        network.setOnTaskExecuteListener(recorder);
        network.contact(); // needs a login
        // A needlogin reply still ends in onSuccess after onSuccessErrorCode, so the test waits
        // for success in order to see both calls.
        TestBackend.waitFor(() -> recorder.calls.contains("success"));

        assertEquals(Arrays.asList("pre", "post", "errorCode", "success"), recorder.calls);
        assertEquals("-1", recorder.bean.getErrorCode());
        assertEquals("needlogin", recorder.bean.getMsg());
        assertTrue(recorder.onMainThread);
    }

    @Test
    public void aDeadPortReachesOnFailedWithNoBean() throws Exception {
        int port;
        // Port 0 lets the system pick a free port, and closing the socket at once leaves nothing
        // listening there, so the request cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Recorder recorder = new Recorder();
        WorkersHomeNetwork network = new WorkersHomeNetwork(context);
        network.setOnTaskExecuteListener(recorder);
        network.blancePay("http://127.0.0.1:" + port + "/pay", "a", "b", "n", "o", "ip", "t", "1.00", "s");
        TestBackend.waitFor(() -> recorder.calls.contains("failed"));

        assertEquals(Arrays.asList("pre", "post", "failed"), recorder.calls);
        // A connection that fails hands onFailed no bean, so the recorded bean stays null.
        assertNull(recorder.bean);
        assertTrue(recorder.onMainThread);
    }

    /**
     * Records each callback's name in order of arrival, together with the bean from the last
     * onSuccess or onFailed.
     */
    private static class Recorder extends RaldenoTaskExecuteListener {
        final List<String> calls = new ArrayList<>();
        BaseBean bean;
        /**
         * Starts true and is and-ed with each callback's thread check, so a single callback off
         * the main looper makes it false for the rest of the test.
         */
        boolean onMainThread = true;

        Recorder() {
            super(RuntimeEnvironment.getApplication());
        }

        private void record(String call) {
            calls.add(call);
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onPreExecute(RaldenoNetWorker netWorker, RaldenoNetTask netTask) {
            record("pre");
        }

        @Override
        public void onPostExecute(RaldenoNetWorker netWorker, RaldenoNetTask netTask) {
            record("post");
        }

        @Override
        public void onSuccessErrorCode(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
            record("errorCode");
        }

        @Override
        public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
            record("success");
            bean = baseBean;
        }

        @Override
        public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {
            record("failed");
            bean = baseBean;
        }
    }
}
