/*
 * Stand-in for the HTTP library's client (outside code that can't be had): sends requests and
 * downloads files with HttpURLConnection on a background thread and calls back on the main looper.
 */
package com.valdevel.xutils;

import android.os.Handler;
import android.os.Looper;

import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.ResponseInfo;
import com.valdevel.xutils.http.callback.RequestCallBack;
import com.valdevel.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int connectTimeout = 15000;
    private int readTimeout = 15000;
    private long cacheExpiry;

    public void configTimeout(int connectTimeoutMs) {
        connectTimeout = connectTimeoutMs;
    }

    public void configSoTimeout(int readTimeoutMs) {
        readTimeout = readTimeoutMs;
    }

    /** How long a response may be reused; only POST is sent, which is never cached. */
    public void configDefaultHttpCacheExpiry(long expiryMs) {
        cacheExpiry = expiryMs;
    }

    /**
     * Returns nothing, unlike xUtils, whose send returns an HttpHandler the caller can cancel; a
     * request here cannot be stopped, so onCancelled is never called.
     */
    public void send(final HttpRequest.HttpMethod method, String url, final RequestParams params, final RequestCallBack callback) {
        String query = params == null ? "" : params.query();
        final String fullUrl = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        start(fullUrl, callback, new Work() {
            public Object run() throws Exception {
                HttpURLConnection conn = open(fullUrl);
                conn.setRequestMethod(method.name());
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write((params == null ? "" : params.body()).getBytes("UTF-8"));
                out.close();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                copy(read(conn), bytes);
                return bytes.toString("UTF-8");
            }
        });
    }

    public void download(final String url, final String target, final boolean autoResume, final RequestCallBack callback) {
        start(url, callback, new Work() {
            public Object run() throws Exception {
                File file = new File(target);
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                long have = autoResume && file.exists() ? file.length() : 0;
                HttpURLConnection conn = open(url);
                if (have > 0) conn.setRequestProperty("Range", "bytes=" + have + "-");
                InputStream in = read(conn);
                boolean append = have > 0 && conn.getResponseCode() == 206;
                OutputStream out = new FileOutputStream(file, append);
                try {
                    copy(in, out);
                } finally {
                    out.close();
                }
                return file;
            }
        });
    }

    private interface Work {
        Object run() throws Exception;
    }

    private void start(String url, final RequestCallBack callback, final Work work) {
        callback.setRequestUrl(url);
        mainHandler.post(new Runnable() {
            public void run() {
                callback.onStart();
            }
        });
        POOL.execute(new Runnable() {
            public void run() {
                Object result;
                try {
                    result = work.run();
                } catch (final HttpException failure) {
                    deliver(callback, null, failure);
                    return;
                } catch (final Exception ex) {
                    deliver(callback, null, new HttpException(0, String.valueOf(ex), ex));
                    return;
                }
                deliver(callback, result, null);
            }
        });
    }

    private void deliver(final RequestCallBack callback, final Object result, final HttpException failure) {
        mainHandler.post(new Runnable() {
            public void run() {
                if (failure != null) {
                    callback.onFailure(failure, failure.getMessage());
                } else {
                    callback.onSuccess(new ResponseInfo(result));
                }
            }
        });
    }

    private HttpURLConnection open(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        conn.setUseCaches(false);
        return conn;
    }

    private static InputStream read(HttpURLConnection conn) throws Exception {
        int code = conn.getResponseCode();
        if (code >= 400) {
            throw new HttpException(code, "HTTP " + code + " " + conn.getResponseMessage(), null);
        }
        return conn.getInputStream();
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buf = new byte[8192];
        int n;
        try {
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        } finally {
            in.close();
        }
    }
}
