// Stand-in for AndroidDownloader's DownloadInfo (cn.woblog, not served): a download's url, target path and state.
package cn.woblog.android.downloader.domain;

public class DownloadInfo {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_PREPARE_DOWNLOAD = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_WAIT = 3;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_COMPLETED = 5;
    public static final int STATUS_ERROR = 6;
    public static final int STATUS_REMOVED = 7;

    private String uri, path;
    private volatile int status = STATUS_NONE;
    private volatile long size, progress;

    public int getId() { return uri.hashCode(); }
    public String getUri() { return uri; }
    public String getPath() { return path; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public void setSize(long size) { this.size = size; }
    public long getProgress() { return progress; }
    public void setProgress(long progress) { this.progress = progress; }

    public static class Builder {
        private String url, path;

        public Builder setUrl(String url) { this.url = url; return this; }
        public Builder setPath(String path) { this.path = path; return this; }

        public DownloadInfo build() {
            DownloadInfo info = new DownloadInfo();
            info.uri = url;
            info.path = path;
            return info;
        }
    }
}
