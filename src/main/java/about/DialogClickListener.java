/*
 * Only kind 2 acts: it dismisses the dialog, then finishes this activity and every activity below
 * it in the task with the same affinity; the which button index is never read.
 */
package about;

import android.content.DialogInterface;

import app.splash.SplashActivity;

/** Buttons of the splash screen's dialogs; kind 2 is "close app" after a failed unpack. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    private final SplashActivity activity;
    private final int kind;

    public DialogClickListener(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 2) {
            dialog.dismiss();
            activity.finishAffinity();
        }
    }
}
