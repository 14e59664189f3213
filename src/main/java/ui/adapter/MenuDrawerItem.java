/*
 * A named drawer entry for the menu, built with status 1.
 */
package ui.adapter;

import ui2.DimenResolver;

public final class MenuDrawerItem extends NamedDrawerItem {
    public MenuDrawerItem() {
        status = 1;
        new DimenResolver().throttle = 2;
        new DimenResolver().throttle = 3;
        new DimenResolver().throttle = 20;
    }
}
