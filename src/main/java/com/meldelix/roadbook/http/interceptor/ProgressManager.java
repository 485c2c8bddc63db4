/*
 * Reports download progress per URL. Callers register a ProgressListener under a URL, and the
 * client from getOkHttpClient wraps every network response body in ProgressBody, whose source
 * counts bytes as they are read. On each change of whole percent, the listener for that URL is
 * looked up again and called on the main thread. The listener map and the lazily built client are
 * static and reached only through synchronized methods, so registration and reads may come from
 * different threads.
 */
package com.meldelix.roadbook.http.interceptor;

import android.os.Handler;
import android.os.Looper;

import com.meldelix.roadbook.widget.listener.ProgressListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 图片下载进度：按 url 注册监听，OkHttp 读取响应时回调百分比
 */
public class ProgressManager {
    /**
     * Keyed by the full request URL string; a second addListener for the same URL replaces the
     * first.
     */
    private static final Map<String, ProgressListener> listeners = new HashMap<>();
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever thread OkHttp
     * reads on.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static OkHttpClient okHttpClient;

    public static synchronized void addListener(String url, ProgressListener listener) {
        listeners.put(url, listener);
    }

    public static synchronized void removeListener(String url) {
        listeners.remove(url);
    }

    private static synchronized ProgressListener getListener(String url) {
        return listeners.get(url);
    }

    /**
     * Built on first call and reused afterwards, so every caller shares one client with the same
     * interceptor.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Response response = chain.proceed(chain.request());
                            String url = chain.request().url().toString();
                            return response.newBuilder().body(new ProgressBody(url, response.body())).build();
                        }
                    })
                    .build();
        }
        return okHttpClient;
    }

    private static class ProgressBody extends ResponseBody {
        private final String url;
        private final ResponseBody body;
        /**
         * Created lazily in source() and cached, so repeated calls share one byte counter instead
         * of restarting at zero.
         */
        private BufferedSource source;

        ProgressBody(String url, ResponseBody body) {
            this.url = url;
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    // Running byte total; lastProgress starts at -1 so the first computed percent,
                    // even 0, differs and gets posted.
                    long read = 0;
                    int lastProgress = -1;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        // n is -1 at end of stream and is then not added to the count.
                        long n = super.read(sink, byteCount);
                        // contentLength can be -1 when the size is unknown; the total > 0 check
                        // then skips reporting and also avoids dividing by zero.
                        long total = contentLength();
                        read += n == -1 ? 0 : n;
                        // Looked up on every read, so a listener added or removed mid-download
                        // takes effect on the next chunk.
                        final ProgressListener listener = getListener(url);
                        if (listener != null && total > 0) {
                            // Integer percent, e.g. 250 of 1000 bytes gives 25; the long multiply
                            // keeps large files from overflowing before the divide.
                            final int progress = (int) (read * 100 / total);
                            // Posts only when the whole percent changes, so many small reads
                            // within one percent produce a single callback.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                // The listener and percent are captured now, so the posted
                                // callback uses these values even if later reads have moved on.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onIndexChanged(progress);
                                    }
                                });
                            }
                        }
                        return n;
                    }
                });
            }
            return source;
        }
    }
}
