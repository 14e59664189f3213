package ui.adapter;

import ui2.DimenResolver;

public final class DefaultDownloadItem extends DownloadItem {
    public DefaultDownloadItem() {
        status = 1;
        new DimenResolver().throttle = 2;
        new DimenResolver().throttle = 3;
        new DimenResolver().throttle = 20;
    }
}
