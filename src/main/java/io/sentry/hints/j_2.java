package io.sentry.hints;

import android.content.Context;
import android.widget.Toast;

import com.sylerel.medical.app.application.MyApplication;

import app.util2.Logger2;

/**
 * App-wide accessors: the application object, its context, a short toast, and two debug marks
 * whose text the build had stripped.
 */
public final class j_2 {
    private j_2() {
    }

    public static MyApplication h() {
        return MyApplication.Companion.getInstance();
    }

    /** The options list of Moshi-encoded names (okio's Options.of step of ActionHolder.encodeStrings). */
    public static java.util.List<Object> o(Object[] encoded) {
        return java.util.Arrays.asList(encoded);
    }

    public static Context i() {
        return MyApplication.Companion.getInstance();
    }

    public static void s(String text) {
        Toast.makeText(i(), text, Toast.LENGTH_SHORT).show();
    }

    /** Debug mark at a (re)start of the app's data. */
    public static void r() {
        Logger2.logError("App", "start data ready");
    }

    /** Debug mark before a search or keyboard step of the main screen. */
    public static void l() {
        Logger2.logError("App", "main screen step");
    }
}
