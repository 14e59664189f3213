// Stand-in for an obfuscated ironSource SDK internal (not served here): the test-suite view holder (a the activity, c the root layout, d the web view).
package com.ironsource.mediationsdk.testSuite;

import android.view.View;
import android.widget.RelativeLayout;
import java.lang.ref.WeakReference;

public class a_2 {
    public final WeakReference<TestSuiteActivity> a;
    public RelativeLayout c;
    public View d;

    public a_2(TestSuiteActivity activity) {
        this.a = new WeakReference<>(activity);
    }
}
