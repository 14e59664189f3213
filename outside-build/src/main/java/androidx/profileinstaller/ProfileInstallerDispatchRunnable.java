/*
 * Packs a receiver, an int code and a payload into one Runnable and, when run, forwards them to
 * one of seven static targets picked by kind. Kind is fixed at construction. Run then casts
 * receiver and payload to the types its target expects, so a kind paired with the wrong argument
 * types throws ClassCastException only when run executes. Because every field is final, an
 * instance can be run repeatedly with the same arguments.
 */
package androidx.profileinstaller;

import com.applovin.exoplayer2.d.g_2;
import com.applovin.exoplayer2.l.p_2;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.inmobi.media.j1_2;
import com.inmobi.media.w9;

import java.util.concurrent.CopyOnWriteArraySet;

// Shared runnable whose target call is selected by kind.
public final class ProfileInstallerDispatchRunnable implements Runnable {
    /**
     * Kinds 0 to 5 each select one target, and every other value, negatives included, falls to the
     * default branch.
     */
    public final int kind;
    public final Object receiver;
    public final int code;
    public final Object payload;

    /**
     * Fills the same fields as the later constructor but takes code before payload, so Java
     * chooses between the two overloads by whether the second argument is an int.
     */
    public ProfileInstallerDispatchRunnable(Object receiver, int code, Object payload, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int code = this.code;
        Object payload = this.payload;
        Object receiver = this.receiver;
        // Casts happen inside each branch rather than at construction, so a mismatched receiver or
        // payload goes unnoticed until this switch runs.
        switch (kind) {
            case 0:
                DeviceProfileWriter.a((DeviceProfileWriter) receiver, code, payload);
                return;
            case 1:
                ProfileInstaller.a((ProfileInstaller.DiagnosticsCallback) receiver, code, payload);
                return;
            case 2:
                g_2.a_2.b((g_2.a_2) receiver, (g_2) payload, code);
                return;
            case 3:
                // Kinds 3 and 5 take the receiver as a raw CopyOnWriteArraySet instead of an
                // object of the target's own class.
                p_2.b((CopyOnWriteArraySet) receiver, code, (p_2.a_2) payload);
                return;
            case 4:
                DrmSessionEventListener.EventDispatcher.f((DrmSessionEventListener.EventDispatcher) receiver, (DrmSessionEventListener) payload, code);
                return;
            case 5:
                ListenerSet.a((CopyOnWriteArraySet) receiver, code, (ListenerSet.Event) payload);
                return;
            default:
                j1_2.a((j1_2) receiver, (w9) payload, code);
                return;
        }
    }

    /**
     * Same four fields as the first constructor, with payload before code.
     */
    public ProfileInstallerDispatchRunnable(Object receiver, Object payload, int code, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.payload = payload;
        this.code = code;
    }
}
