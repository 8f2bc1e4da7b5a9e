/*
 * Robolectric test that runs AdUtils.loadIconAndNotify for one app and waits for the notification
 * with id 3016 to be posted. It then feeds that notification's tap intent to AlarmReceiver and
 * checks that the notification goes away and the store page opens. The icon loads through
 * Universal Image Loader's own threads, so the test polls while idling the main looper.
 */
package com.lorrono.aesadsnetwork.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.lorrono.aesadsnetwork.R;
import com.lorrono.aesadsnetwork.apps.AppInfo;
import com.lorrono.aesadsnetwork.receivers.AlarmReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {

  @Test
  public void notificationNamesTheAppAndItsTapOpensTheStorePage() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // The ImageLoader singleton is set up here and destroyed after the wait, so it doesn't stay
    // initialised for other tests.
    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
    AppInfo info = new AppInfo();
    info.title = "Puzzle";
    info.id = "com.example.puzzle";
    info.iconUrl = "drawable://" + R.drawable.default_app;

    AdUtils.loadIconAndNotify(app, info);
    ShadowNotificationManager notifications =
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    // At most 2000 rounds of 5 ms, about 10 seconds. If the notification never appears, the lookup
    // below gives null and the title check fails.
    for (int n = 0; n < 2000 && notifications.getNotification(3016) == null; n++) {
      Thread.sleep(5);
      shadowOf(getMainLooper()).idle();
    }
    ImageLoader.getInstance().destroy();
    Notification notification = notifications.getNotification(3016);
    assertEquals("Puzzle", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

    // The intent wrapped by the notification's PendingIntent goes straight to the receiver, as a
    // tap would deliver it.
    new AlarmReceiver().onReceive(app, shadowOf(notification.contentIntent).getSavedIntent());
    assertNull(notifications.getNotification(3016));
    Intent store = shadowOf(app).getNextStartedActivity();
    assertEquals("market://details?id=com.example.puzzle", store.getDataString());
    // Starting an activity from a receiver's non-activity context needs FLAG_ACTIVITY_NEW_TASK, so
    // the test checks that the flag is set.
    assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
  }
}
