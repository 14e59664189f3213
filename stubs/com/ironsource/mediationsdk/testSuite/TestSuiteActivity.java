// Stand-in for the ironSource SDK (not served here): its test-suite activity, which holds a container view.
package com.ironsource.mediationsdk.testSuite;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class TestSuiteActivity extends Activity {
    private RelativeLayout container;

    public ViewGroup getContainer() {
        if (container == null) {
            container = new RelativeLayout(this);
        }
        return container;
    }
}
