/*
 * Adds public image holders, a listener and an integer status that drawer entries set directly.
 */
package ui.adapter;

public abstract class AbstractDrawerItem extends BaseDrawerItem {
    public com.mikepenz.materialdrawer.holder.ImageHolder fallbackDownloader;
    public com.mikepenz.materialdrawer.holder.ImageHolder downloader;
    public ui2.ItemListener listener;
    public int status;
}
