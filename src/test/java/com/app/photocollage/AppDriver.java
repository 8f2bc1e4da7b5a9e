package com.app.photocollage;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManagerGlobal;
import com.app.collage.photoframe.R;
import com.app.photocollage.screens.MainFragment;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Starts the app as Android does and drives it as a user would, for StartApp and the job tests. */
public final class AppDriver {

  private AppDriver() {}

  private static ActivityController<? extends FragmentActivity> controller;

  /** The manifest's launcher activity, after MyApplication, shown until the main menu is up. */
  @SuppressWarnings("unchecked")
  public static <T extends FragmentActivity> T start() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Class<T> launcher = (Class<T>) Class.forName(launch.getComponent().getClassName());
    ActivityController<T> started = Robolectric.buildActivity(launcher, launch).setup();
    controller = started;
    T activity = started.get();
    waitFor(() -> shown(activity) instanceof MainFragment);
    return activity;
  }

  /** The system re-creates the started activity (a rotation); the new one. */
  public static FragmentActivity rotate() {
    return controller.recreate().get();
  }

  /** The system destroys the started activity, closing its windows as Android does. */
  public static void destroy() {
    IBinder token = ReflectionHelpers.callInstanceMethod(controller.get(), "getActivityToken");
    controller.pause().stop().destroy();
    ReflectionHelpers.callInstanceMethod(WindowManagerGlobal.getInstance(), "closeAll",
        ClassParameter.from(IBinder.class, token), ClassParameter.from(String.class, "MainActivity"),
        ClassParameter.from(String.class, "Activity"));
  }

  /** Runs the main looper until the condition holds (background tasks run on real threads). */
  public static void waitFor(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 10000;
    shadowOf(Looper.getMainLooper()).idle();
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
      Thread.sleep(5);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  public static Fragment shown(FragmentActivity activity) {
    return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
  }

  public static Fragment shown(FragmentActivity activity, int containerId) {
    return activity.getSupportFragmentManager().findFragmentById(containerId);
  }

  /** Clicks the view of that id and lets the app react. */
  public static void click(Activity activity, int id) {
    View view = activity.findViewById(id);
    assertNotNull(activity.getResources().getResourceEntryName(id), view);
    click(view);
  }

  public static void click(View view) {
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Writes what the activity shows to target/screens/name.png (NATIVE graphics draw pixels). */
  public static void screenshot(Activity activity, String name) throws Exception {
    screenshot(activity.getWindow().getDecorView(), name);
  }

  /** Writes a dialog's own window (dialogs are not drawn with the activity) to target/screens/name.png. */
  public static void screenshot(android.app.Dialog dialog, String name) throws Exception {
    shadowOf(Looper.getMainLooper()).idle();
    screenshot(dialog.getWindow().getDecorView(), name);
  }

  private static void screenshot(View root, String name) throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File dir = new File("target/screens");
    dir.mkdirs();
    try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  /** Puts a solid 40x30 PNG into the MediaStore under folder (e.g. "DCIM/Camera/"); its path. */
  public static String addPhoto(String folder, String name, int color, long taken) throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    ContentValues values = new ContentValues();
    values.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
    values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
    values.put(MediaStore.Images.Media.DATE_TAKEN, taken);
    values.put(MediaStore.Images.Media.DATE_ADDED, taken / 1000);
    try (Cursor c = app.getContentResolver().query(app.getContentResolver().insert(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values), new String[] {MediaStore.Images.Media.DATA},
        null, null, null)) {
      c.moveToFirst();
      File file = new File(c.getString(0));
      file.getParentFile().mkdirs();
      Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
      bitmap.eraseColor(color);
      try (FileOutputStream out = new FileOutputStream(file)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      return file.getPath();
    }
  }
}
