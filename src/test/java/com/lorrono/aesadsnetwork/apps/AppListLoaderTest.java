/*
 * Robolectric test that writes a cached app list to apps.json in the cache directory and checks
 * which entries AppListLoader hands to its callback, and in what order.
 */
package com.lorrono.aesadsnetwork.apps;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppListLoaderTest {

  @Test
  public void cachedListKeepsSixHighestPriorityAppsWithoutTheOwnPackage() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    StringBuilder json = new StringBuilder();
    // Eight one-line JSON entries with priorities 1 to 8; priority 8 carries the app's own package
    // name.
    for (int prio = 1; prio <= 8; prio++) {
      String id = prio == 8 ? context.getPackageName() : "com.example.app" + prio;
      json.append("{\"prio\":" + prio + ",\"title\":\"App\",\"id\":\"" + id + "\",\"icon_url\":\"x\"}\n");
    }
    Files.write(new File(context.getCacheDir(), "apps.json").toPath(), json.toString().getBytes());

    List<Integer> priorities = new ArrayList<>();
    AppListLoader loader = new AppListLoader(apps -> {
      for (AppInfo app : apps) priorities.add(app.priority);
    }, context);
    // get() waits for the background work on the thread pool; idling the main looper then runs the
    // result delivery that calls the lambda.
    loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]).get();
    shadowOf(getMainLooper()).idle();

    // Priority 8 is dropped as the own package, leaving 1 to 7; keeping the six highest in
    // descending order drops priority 1.
    assertEquals(Arrays.asList(7, 6, 5, 4, 3, 2), priorities);
  }
}
