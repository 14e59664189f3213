/*
 * Static forwarders that set custom RemoteViews layouts and remote-input history on notification
 * builders, and generated-reply permission on action builders. Each changes only the builder
 * passed in.
 */
package notification;

import android.app.Notification;
import android.widget.RemoteViews;

public abstract class NotificationViewHelper {
    public static void applyCustomHeadsUpView(Notification.Builder builder, RemoteViews views) {
        builder.setCustomHeadsUpContentView(views);
    }

    public static void applyAllowGeneratedReplies(Notification.Action.Builder builder, boolean value) {
        builder.setAllowGeneratedReplies(value);
    }

    public static void applyCustomContentView(Notification.Builder builder, RemoteViews views) {
        builder.setCustomContentView(views);
    }

    public static void applyRemoteInputHistory(Notification.Builder builder, CharSequence[] history) {
        builder.setRemoteInputHistory(history);
    }

    public static void applyCustomBigContentView(Notification.Builder builder, RemoteViews views) {
        // This layout is used for the expanded notification, separate from the collapsed view set
        // by applyCustomContentView.
        builder.setCustomBigContentView(views);
    }
}
