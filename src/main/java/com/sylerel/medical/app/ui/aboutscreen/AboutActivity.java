/*
 * An about screen activity that inherits all behaviour and adds a request code constant.
 */
package com.sylerel.medical.app.ui.aboutscreen;

import about.AboutBaseActivity;

public class AboutActivity extends AboutBaseActivity {
    public static final int REQUEST_CODE = 0;
}
