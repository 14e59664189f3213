/*
 * Thin static wrappers over Android notification, notification-channel and job-scheduler calls.
 * Each forwards its arguments to one platform method or constructor, and they share no state.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

public abstract class NotificationApi {
    public static void enqueueJob(JobScheduler scheduler, JobInfo info, JobWorkItem work) {
        // Adds the work item to the job described by info rather than scheduling a separate job.
        scheduler.enqueue(info, work);
    }

    public static float getAlpha(Color color) {
        // For an RGB color, component 3 is alpha, returned as a float from 0 to 1.
        return color.getComponent(3);
    }

    public static Notification.Builder createBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    public static NotificationChannel createTapjoyChannel() {
        // Both the channel id and its visible name are fixed; importance is the platform default
        // level.
        return new NotificationChannel("tapjoy", "Tapjoy", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel createChannel(String id, CharSequence name) {
        // Same default importance as the fixed channel, but with an id and name supplied by the
        // caller.
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static JobWorkItem createJobWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static void setGroupAlert(Notification.Builder builder, int behavior) {
        builder.setGroupAlertBehavior(behavior);
    }

    public static void applyChannelId(Notification.Builder builder, String channelId) {
        builder.setChannelId(channelId);
    }

    public static void applyColorized(Notification.Builder builder, boolean colorized) {
        builder.setColorized(colorized);
    }
}
