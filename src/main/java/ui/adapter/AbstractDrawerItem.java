package ui.adapter;

public abstract class AbstractDownloadItem extends BaseDownloadItem {
    public com.mikepenz.materialdrawer.holder.ImageHolder fallbackDownloader;
    public com.mikepenz.materialdrawer.holder.ImageHolder downloader;
    public ui2.ItemListener listener;
    public int status;
}
