// Stand-in for AndroidDownloader's DownloadManager (cn.woblog, not served): queues downloads.
package cn.woblog.android.downloader;

import cn.woblog.android.downloader.domain.DownloadInfo;

public interface DownloadManager {
    void download(DownloadInfo downloadInfo);
}
