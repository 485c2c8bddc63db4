// Stand-in for AndroidDownloader's DownloadService (cn.woblog, not served): hands each download on to OkHttp on a
// worker thread, writing to a .tmp file renamed to the target path when complete.
package cn.woblog.android.downloader;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.woblog.android.downloader.domain.DownloadInfo;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadService {
    private static DownloadManager manager;

    /**
     * The context is not used and the manager keeps no database, so download state lasts only as
     * long as the DownloadInfo objects; the AndroidDownloader library stores its downloads in a
     * database.
     */
    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (manager == null) manager = new OkHttpDownloadManager();
        return manager;
    }

    private static final class OkHttpDownloadManager implements DownloadManager {
        private final OkHttpClient client = new OkHttpClient();
        private final ExecutorService executor = Executors.newFixedThreadPool(2);

        @Override public void download(final DownloadInfo info) {
            File target = new File(info.getPath());
            if (target.isFile() && target.length() > 0) {
                info.setSize(target.length());
                info.setProgress(target.length());
                info.setStatus(DownloadInfo.STATUS_COMPLETED);
                return;
            }
            info.setStatus(DownloadInfo.STATUS_WAIT);
            executor.execute(() -> run(info, target));
        }

        private void run(DownloadInfo info, File target) {
            info.setStatus(DownloadInfo.STATUS_DOWNLOADING);
            File tmp = new File(target.getPath() + ".tmp");
            try (Response response = client.newCall(new Request.Builder().url(info.getUri()).build()).execute()) {
                if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
                info.setSize(response.body().contentLength());
                if (target.getParentFile() != null) target.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        info.setProgress(done);
                    }
                }
                if (!tmp.renameTo(target)) throw new java.io.IOException("rename " + tmp);
                info.setStatus(DownloadInfo.STATUS_COMPLETED);
            } catch (Exception e) {
                tmp.delete();
                info.setStatus(DownloadInfo.STATUS_ERROR);
            }
        }
    }
}
