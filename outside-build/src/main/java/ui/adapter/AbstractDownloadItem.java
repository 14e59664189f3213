package ui.adapter;

public abstract class AbstractDownloadItem extends BaseDownloadItem {
    public com.vungle.warren.downloader.b fallbackDownloader;
    public com.vungle.warren.downloader.b downloader;
    public ui2.ItemListener listener;
    public int status;
}
