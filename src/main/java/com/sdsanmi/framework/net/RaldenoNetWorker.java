/*
 * Posts form requests for RaldenoNetTasks and reports the outcome to one listener. executeTask
 * calls onPreExecute. Then, on a pooled thread, send writes the form, the reply body is read, and
 * its errorCode, msg and info are parsed, with parseInfo turning info into the task's class. The
 * outcome, a BaseBean plus a failure type or -1 for none, is posted to the main thread, where
 * deliver picks the listener callbacks. The listener is read once per call, so it must be set
 * before executeTask.
 */
package com.sdsanmi.framework.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sdsanmi.framework.bean.BaseBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends RaldenoNetTasks: the params go out as a POST form (multipart when the task has files)
 * on a background thread, and the reply {"errorCode","msg","info"} comes back to the listener
 * on the main thread. A null param value is sent as the text "null".
 */
public class RaldenoNetWorker extends NetWorker {

    /** No reply: connection or I/O error. */
    public static final int FAILED_NETWORK = 0;
    /** A reply with an HTTP status other than 2xx. */
    public static final int FAILED_HTTP = 1;
    /** A reply that is not a valid envelope, or whose info does not fit the bean class. */
    public static final int FAILED_PARSE = 2;

    /**
     * Unbounded pool of daemon threads named "net": each request starts at once, reusing an idle
     * thread when there is one.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "net");
            thread.setDaemon(true);
            return thread;
        }
    });

    private RaldenoTaskExecuteListener listener;

    /**
     * The context is not kept: every callback goes to the listener, which has its own.
     */
    public RaldenoNetWorker(Context context) {
    }

    public void setOnTaskExecuteListener(RaldenoTaskExecuteListener listener) {
        this.listener = listener;
    }

    protected boolean isNull(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Call on the main thread. onPreExecute runs before this returns; the other callbacks are
     * always posted to the main looper.
     */
    public void executeTask(final RaldenoNetTask task) {
        // Read once so that every callback of this request goes to the same listener, even if
        // setOnTaskExecuteListener is called while the request is in flight.
        final RaldenoTaskExecuteListener l = listener;
        final Handler main = new Handler(Looper.getMainLooper());
        if (l != null) {
            l.onPreExecute((NetWorker) this, (NetTask) task);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                BaseBean bean = null;
                // -1 means success; any other value is one of the FAILED_ constants and makes
                // deliver call onFailed.
                int failedType = -1;
                try {
                    HttpURLConnection conn = send(task);
                    int code = conn.getResponseCode();
                    // For 400 and above the body is in the error stream, which may be null and
                    // then counts as an empty body.
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    String body = in == null ? "" : read(in);
                    conn.disconnect();
                    bean = new BaseBean();
                    try {
                        JSONObject o = JSON.parseObject(body);
                        bean.setErrorCode(o.getString("errorCode"));
                        bean.setMsg(o.getString("msg"));
                        // A non-2xx status fails even when the JSON parsed, but bean keeps the
                        // server's errorCode and msg for onFailed to show.
                        if (code / 100 != 2) {
                            failedType = FAILED_HTTP;
                        } else if (bean.getErrorCode() == null) {
                            failedType = FAILED_PARSE;
                        } else {
                            bean.setInfo(parseInfo(o.getString("info"), task.clazz, bean.getErrorCode()));
                        }
                    } catch (RuntimeException e) {
                        // msg is replaced only when errorCode could not be read: a 500 reply with
                        // an HTML page becomes "HTTP 500", and a 200 reply that is not JSON
                        // becomes its first 100 characters. A bean that parseInfo cannot build
                        // also lands here, as FAILED_PARSE.
                        if (bean.getErrorCode() == null) {
                            bean.setMsg(code / 100 != 2 ? "HTTP " + code : body.substring(0, Math.min(100, body.length())));
                        }
                        failedType = code / 100 != 2 ? FAILED_HTTP : FAILED_PARSE;
                    }
                } catch (IOException e) {
                    // No reply at all, including a failure while sending the form or opening a
                    // file to upload, so the listener gets a null bean.
                    bean = null;
                    failedType = FAILED_NETWORK;
                }
                final BaseBean result = bean;
                final int failed = failedType;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(l, task, result, failed);
                    }
                });
            }
        });
    }

    private void deliver(RaldenoTaskExecuteListener l, RaldenoNetTask task, BaseBean bean, int failedType) {
        if (l == null) {
            return;
        }
        l.onPostExecute((NetWorker) this, (NetTask) task);
        // onPostExecute runs before either outcome, for failures as well as replies.
        if (failedType >= 0) {
            l.onFailed(this, task, bean, failedType);
            return;
        }
        // Any errorCode other than "1" gets onSuccessErrorCode and then onSuccess as well: "0"
        // triggers both, "1" only onSuccess.
        if (!"1".equals(bean.getErrorCode())) {
            l.onSuccessErrorCode(this, task, bean);
        }
        l.onSuccess(this, task, bean);
    }

    /**
     * With no class, the JSON text of info. Else info parsed into the class; a missing or empty
     * info gives an empty bean on success ("1") and null otherwise.
     */
    private static Object parseInfo(String info, Class<?> clazz, String errorCode) {
        if (clazz == null) {
            return info;
        }
        // Blank text and an empty JSON array both count as no info.
        if (info == null || info.trim().length() == 0 || info.trim().equals("[]")) {
            if (!"1".equals(errorCode)) {
                return null;
            }
            try {
                // Needs an accessible no-arg constructor; if that fails, the IllegalStateException
                // is caught as a RuntimeException in executeTask and reported as FAILED_PARSE.
                return clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return JSON.parseObject(info, clazz);
    }

    private static HttpURLConnection send(RaldenoNetTask task) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(task.info.getUrlPath()).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        HashMap<String, String> params = task.getParams();
        HashMap<String, String> files = task.getFiles();
        // With no files the body is URL-encoded in the map's iteration order, so {name: "a b", id:
        // "7"} is sent as name=a+b&id=7 or id=7&name=a+b.
        if (files == null || files.isEmpty()) {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
        } else {
            // The boundary comes from the clock, so it varies per request; each part opens with
            // --boundary, and the body ends with --boundary--.
            String boundary = "----Boundary" + System.nanoTime();
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = conn.getOutputStream();
            for (Map.Entry<String, String> e : params.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
            }
            // Each file part is named by the field and carries only the file's base name; its
            // bytes are copied in 8 KB chunks.
            for (Map.Entry<String, String> e : files.entrySet()) {
                File file = new File(e.getValue());
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                try {
                    copy(in, out);
                } finally {
                    in.close();
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();
        }
        return conn;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out);
        } finally {
            in.close();
        }
        // The reply is decoded as UTF-8 whatever charset the server declares.
        return out.toString("UTF-8");
    }

    /**
     * Leaves both streams open; the callers close them.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
