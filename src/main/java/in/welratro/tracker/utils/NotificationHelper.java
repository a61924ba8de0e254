/*
 * Wraps a Context to create the trip notification channel and to build, post and cancel
 * notifications through a NotificationManager fetched on first use. On Android O and later,
 * createChannelTrip must run before posting, because the builder from getNotificationTrip targets
 * CHANNEL_ID_TRIP. That builder makes an ongoing notification. Tapping it sends a broadcast to
 * NotificationOnClickReceiver rather than opening an activity directly. Callers hand the builder
 * to notify with an id of their choice.
 */
package in.welratro.tracker.utils;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import in.welratro.tracker.R;
import in.welratro.tracker.receiver.NotificationOnClickReceiver;

public class NotificationHelper extends ContextWrapper {

  public static final String CHANNEL_ID_TRIP = "in.welratro.tracker.Trip";
  public static final String CHANNEL_NAME_TRIP = "Trip Running";

  public static final int NOTIFICATION_ID_SERVICE = 312;

  private NotificationManager notifyManager;
  /**
   * Default notification sound and its audio attributes, applied to the trip channel; on Android O
   * and later the channel's sound, not the builder's, decides what plays.
   */
  public Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
  public AudioAttributes attributes = new AudioAttributes.Builder()
          .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
          .setUsage(AudioAttributes.USAGE_NOTIFICATION)
          .build();

  public NotificationHelper(Context base) {
    super(base);
  }

  /**
   * Looked up on first use and reused afterwards.
   */
  private NotificationManager getManager() {
    if (notifyManager == null) {
      notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }
    return notifyManager;
  }

  public void cancel(int id) {
    getManager().cancel(id);
  }

  public void cancelAll() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // From Android M the active list can be read, so cancelAll runs only when something is
      // showing; earlier versions cancel unconditionally.
      StatusBarNotification[] notifications = getManager().getActiveNotifications();
      if (notifications.length > 0) {
        getManager().cancelAll();
      }
    } else {
      getManager().cancelAll();
    }
  }

  public void notify(int id, NotificationCompat.Builder notification) {
    getManager().notify(id, notification.build());
  }

  public void createChannelTrip() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Creating a channel whose id already exists does not change its sound, lights or
      // importance, so edits here do not reach devices where the channel was already created.
      NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_TRIP, CHANNEL_NAME_TRIP, NotificationManager.IMPORTANCE_DEFAULT);
      notificationChannel.enableLights(true);
      notificationChannel.setLightColor(Color.parseColor("#6737B8"));
      notificationChannel.setSound(uri, attributes);
      notificationChannel.enableVibration(true);
      notificationChannel.setShowBadge(true);
      notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
      getManager().createNotificationChannel(notificationChannel);
    }
  }


  public NotificationCompat.Builder getNotificationTrip(Context context) {

    Intent intent = new Intent(context, NotificationOnClickReceiver.class);
    intent.setAction("in.welratro.tracker.action.ActionOnClickNotification");

    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID_TRIP);
    builder.setSmallIcon(R.drawable.ic_notification_icon);
    builder.setContentTitle(context.getResources().getString(R.string.txt_trip_progress));
    builder.setContentText("Tap here to open running cab trip.");
    builder.setWhen(System.currentTimeMillis());
    // The title comes from the context argument, while the color and large icon come from this
    // wrapper's base context.
    builder.setColor(getResources().getColor(R.color.colorAccent));
    builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon_transparent1));
    // Request code 0 with an identical intent yields the same PendingIntent on each call; a tap
    // delivers the custom action broadcast to NotificationOnClickReceiver.
    builder.setContentIntent(PendingIntent.getBroadcast(context, 0, intent, 0));

    // Not cancelled on tap, kept as an ongoing notification
    builder.setAutoCancel(false);
    // An ongoing notification cannot be swiped away; it stays until cancel is called with its id.
    builder.setOngoing(true);

    return builder;

  }

}
