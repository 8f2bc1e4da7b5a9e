/*
 * Hosts the app's screens as fragments in main_container, with editing menus in a separate bottom
 * menu container. A splash is shown while templates, stickers and patterns load on a background
 * thread, and then MainFragment replaces it. Back is routed by which fragment sits in
 * main_container and, for the collage editor, in bottom_menu; the static MainFragment.collageType
 * chooses which home screen to return to. isResumed follows the pause state so the post-load
 * switch can still commit while paused, and onDestroy releases the shared data that loading
 * filled.
 */
package com.app.photocollage.activity;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.app.collage.photoframe.R;
import com.app.photocollage.custom.view.dialog.ConfirmDialog;
import com.app.photocollage.data.AppCache;
import com.app.photocollage.data.TemplateRepository;
import com.app.photocollage.collage.CollageFragment;
import com.app.photocollage.collage.MenuFragment;
import com.app.photocollage.collage.OpacityFragment;
import com.app.photocollage.editor.option.EditorTabsFragment;
import com.app.photocollage.editor.main.StickerFragment;
import com.app.photocollage.ui.editor.template.TemplateFragment;
import com.app.photocollage.editor.text.TextTabsFragment;
import com.app.photocollage.screens.BackStackFragment;
import com.app.photocollage.screens.HomeFragment;
import com.app.photocollage.screens.MagazineHomeFragment;
import com.app.photocollage.screens.MainFragment;
import com.app.photocollage.screens.SplashFragment;
import com.app.photocollage.studio.StudioFragment;
import com.app.photocollage.save.SaveFragment;
import com.app.photocollage.listener.HomeCallback;
import com.app.photocollage.model.TemplateModel;
import com.app.photocollage.util.AppLog;
import com.app.photocollage.util.AppSettings;
import com.app.photocollage.util.CollageConstants;
import com.app.photocollage.util.GalleryHelper;
import com.app.photocollage.util.StickerData;
import com.app.photocollage.util.TemplateStore;
import com.b.a.CrsDialogFragment;
import com.filter.gpu.FilterEditFragment;
import com.filter.gpu.FilterMenuFragment;
import com.lib.collageview.CollageView;
import com.lib.collageview.helpers.CollageLog;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class MainActivity extends AppCompatActivity implements HomeCallback, CrsDialogFragment.ExitListener {

	private static final String TAG = MainActivity.class.getSimpleName();

	/**
	 * Set in onCreate and onResume and cleared in onPause; onLoaded reads it to choose the commit
	 * method.
	 */
	private boolean isResumed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isResumed = true;
		// Every create starts over at the splash, and onDestroy released the data the screens use,
		// so the fragments of a destroyed activity (rotation, process restore) are not restored:
		// their containers sit inside screens that the splash replaces.
		super.onCreate(null);

		setContentView(R.layout.activity_main);

		CollageConstants.readScreenSize(this);

		CrsDialogFragment.init(getApplicationContext());

		// Each launch resets the shared gallery folder selection to the localized "all" name.
		AppCache.currentFolder = getResources().getString(R.string.all);

		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.main_container, new SplashFragment())
				.commit();

		initTemplates();

		showRatingPrompt();

	}

	private void initTemplates() {
		// Both image-loader caches are emptied before the template data is reloaded.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();

		// Runs on THREAD_POOL_EXECUTOR, so it does not wait behind other AsyncTasks on the serial
		// executor. The result is true only if all four loads finish without an IOException or
		// XmlPullParserException; any other exception is not caught here.
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {

				boolean loadSuccess = false;
				try {
					TemplateStore.load();
					StickerData.buildStickerList();
					TemplateRepository.loadTemplates();
					TemplateRepository.loadTemplates(MainActivity.this, 17);
					loadSuccess = true;
				} catch (IOException ex) {
					ex.printStackTrace();
				} catch (XmlPullParserException ex) {
					ex.printStackTrace();
				}
				return loadSuccess;
			}

			@Override
			protected void onPostExecute(Boolean loadSuccess) {

				onLoaded(loadSuccess);

			}


			// On failure the splash stays and a toast is shown. While paused,
			// commitAllowingStateLoss is used because commit() after state has been saved throws
			// IllegalStateException.
			protected void onLoaded(Boolean loadSuccess) {
				if (loadSuccess) {
					if (!isResumed) {
						getSupportFragmentManager().beginTransaction()
								.replace(R.id.main_container, MainFragment.newInstance(), MainFragment.class.getSimpleName()).commitAllowingStateLoss();
					} else {
						getSupportFragmentManager().beginTransaction()
								.replace(R.id.main_container, MainFragment.newInstance(), MainFragment.class.getSimpleName()).commit();

					}
				} else {
					Toast.makeText(MainActivity.this, "Something wrong during loading template", Toast.LENGTH_SHORT).show();
				}

			}

		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void showMainFragment() {
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.main_container, MainFragment.newInstance(), MainFragment.class.getSimpleName())
				.commit();
	}

	@Override
	protected void onPause() {
		isResumed = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		isResumed = true;
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}


	private void showRatingPrompt() {
		// monitor() records this launch under these thresholds. The dialog is shown later by
		// showRateDialogIfMeetsConditions when back is pressed on MainFragment.
		AppRate.with(this)
				.setInstallDays(0)
				.setLaunchTimes(1)
				.setRemindInterval(99)
				.setShowLaterButton(true)
				.setDebug(false)
				.setOnClickButtonListener(rateListener)
				.monitor();
	}

	// AppRate keeps its listener only weakly, so the activity holds it.
	private final OnClickButtonListener rateListener = new OnClickButtonListener() {
		@Override
		public void onClickButton(int i) {
			// A button code of -3 closes the activity; other codes do nothing here.
			if (i == -3) {
				MainActivity.this.finish();
			}
		}
	};

	@Override
	public void onBackPressed() {
		CollageLog.log(TAG, "onBackPress");
		// The filter pair lives in main_container and bottombar. Here the editor is told the
		// bitmap changed before default back handling, and every other case goes to the
		// container-based routing.
		Fragment parentFragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.bottombar);
		if (parentFragment != null && parentFragment instanceof FilterEditFragment
				&& fragment != null && fragment instanceof FilterMenuFragment) {
			((FilterEditFragment) parentFragment).onBitmapChanged();
			super.onBackPressed();
		} else {
			handleBackAtMainContainer();
		}

	}

	/**
	 * Nothing happens when main_container is empty. Each branch below chooses the next screen from
	 * the fragment type.
	 */
	private void handleBackAtMainContainer() {
		Fragment f = getSupportFragmentManager().findFragmentById(R.id.main_container);
		CollageLog.log(TAG, "handleBackAtIdMainContainer fragment=" + f);

		if (f != null) {
			if (f instanceof SaveFragment) {

				// From the save screen, back rebuilds a home screen by collageType: 17 opens
				// HomeFragment, 18 opens MagazineHomeFragment, and a text collage opens a fresh
				// CollageFragment of that type. Any other type does nothing. None of these
				// replacements are added to the back stack.
				if (MainFragment.collageType == 17) {
					getSupportFragmentManager()
							.beginTransaction()
							.replace(R.id.main_container, HomeFragment.newInstance())
							.commit();
				} else if (MainFragment.collageType == 18) {
					getSupportFragmentManager()
							.beginTransaction()
							.replace(R.id.main_container, MagazineHomeFragment.newInstance())
							.commit();
				} else if (MainFragment.collageType == CollageView.TYPE_TEXT_COLLAGE) {

					CollageFragment hybridFragment = new CollageFragment();

					Bundle arguments = new Bundle();
					arguments.putInt("EXTRA_COLLAGE_TYPE", CollageView.TYPE_TEXT_COLLAGE);

					hybridFragment.setArguments(arguments);

					getSupportFragmentManager().beginTransaction()
							.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_left)
							.replace(R.id.main_container, hybridFragment, CollageFragment.class.getSimpleName()).commit();
				}
			} else if (f instanceof StudioFragment) {
				// While photos are selected, back leaves selection mode and clears the selection
				// instead of leaving the studio.
				if (GalleryHelper.countSelected() > 0) {
					((StudioFragment) f).setSelectionMode(false);
					GalleryHelper.unselectAllPhotos();
					((StudioFragment) f).getListFragment().getAdapter().notifyDataSetChanged();
				} else {
					super.onBackPressed();
				}

			} else if (f instanceof CollageFragment) {
				handleBackAtBottomMenu();
			} else if (f instanceof HomeFragment || f instanceof MagazineHomeFragment) {
				// Both home screens return to MainFragment with the slide animation.
				getSupportFragmentManager().beginTransaction()
						.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_left)
						.replace(R.id.main_container, MainFragment.newInstance())
						.commit();
			} else if (f instanceof MainFragment) {

				// Back never calls super here, so exit goes through the dialog, whose onExitConfirmed() callback
				// finishes. When showRateDialogIfMeetsConditions(this) is true, back does nothing.
				if (!AppRate.showRateDialogIfMeetsConditions(this)) {
					CrsDialogFragment exitDialog = new CrsDialogFragment().setExitListener(this);
					exitDialog.setCancelable(false);
					exitDialog.show(getSupportFragmentManager(), "crsDialogFragment");
				}
			} else {
				// This covers screens added with addToBackStack, such as the one from openInfo, so
				// the default handler pops them.
				super.onBackPressed();
			}
		}
	}

	/**
	 * Nothing happens unless both containers hold a fragment and main_container holds
	 * CollageFragment. OpacityFragment goes back to the collage's menu editor, and the photo and
	 * sticker editor menus go back to a MenuFragment flagged as editing. Template, sticker,
	 * editor-tab and text-tab panels refresh the collage first, then show a plain MenuFragment.
	 */
	private void handleBackAtBottomMenu() {

		Fragment parentFragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
		CollageLog.log(TAG, "handleBackAtIdBottomMenu parentFragment=" + parentFragment);

		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.bottom_menu);
		CollageLog.log(TAG, "handleBackAtIdBottomMenu fragment=" + fragment);

		if (parentFragment != null && fragment != null) {
			if (parentFragment instanceof CollageFragment) {
				if (fragment instanceof OpacityFragment) {

					((CollageFragment) parentFragment).openMenuEditorFragment();

				} else if (fragment instanceof com.app.photocollage.fragment.collage.photo.BottomMenuEditorFragment || fragment instanceof com.app.photocollage.fragment.collage.sticker.MenuEditorFragment) {

					Bundle arguments = new Bundle();
					arguments.putBoolean("EXTRA_EDITORING_VIEW_STATE", true);

					getSupportFragmentManager()
							.beginTransaction()
							.setCustomAnimations(R.anim.slide_in_up, R.anim.no_anim,
									R.anim.slide_in_up, R.anim.slide_down)
							.replace(R.id.bottom_menu, MenuFragment.newInstance(MainFragment.collageType, arguments, (CollageFragment) parentFragment))
							.commit();

				} else if (fragment instanceof TemplateFragment || fragment instanceof StickerFragment || fragment instanceof EditorTabsFragment

						|| fragment instanceof TextTabsFragment) {

					// refreshCollage runs before the menu swap so the collage clears its selection
					// while the panel leaves.
					CollageLog.log(TAG, "UNSELECT");
					// Unselect
					((CollageFragment) parentFragment).refreshCollage();
					getSupportFragmentManager()
							.beginTransaction()
							.setCustomAnimations(R.anim.slide_in_up, R.anim.no_anim,
									R.anim.slide_in_up, R.anim.slide_down)
							.replace(R.id.bottom_menu, MenuFragment.newInstance(MainFragment.collageType, (CollageFragment) parentFragment))
							.commit();
				} else if (fragment instanceof MenuFragment) {
					// Leaving the editor happens only after confirmation. Unlike back from the
					// save screen, a text collage here returns to MainFragment, and other collage
					// types do nothing.
					ConfirmDialog.show(this, getResources().getString(R.string.dialog_exit_editing), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (MainFragment.collageType == 17) {
								getSupportFragmentManager()
										.beginTransaction()
										.replace(R.id.main_container, HomeFragment.newInstance())
										.commit();
							} else if (MainFragment.collageType == 18) {
								getSupportFragmentManager()
										.beginTransaction()
										.replace(R.id.main_container, MagazineHomeFragment.newInstance())
										.commit();
							} else if (MainFragment.collageType == CollageView.TYPE_TEXT_COLLAGE) {

								getSupportFragmentManager()
										.beginTransaction()
										.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_left)
										.replace(R.id.main_container, MainFragment.newInstance()).commit();
							}
						}
					});
				} else {
					super.onBackPressed();
				}
			}
		}
	}

	@Override
	public void openNavigation() {
		// Unlike the exit dialog opened on back, this instance gets no exit listener and keeps the
		// default cancelable setting.
		new CrsDialogFragment().show(getSupportFragmentManager(), "CrsDialogFragment");
	}

	@Override
	public void openInfo() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right
				, R.anim.slide_in_right, R.anim.slide_out_left);
		// The info screen is added over the current one and pushed on the back stack, so back
		// falls through to the default handler, which pops it.
		ft.add(R.id.main_container, BackStackFragment.newInstance())
				.addToBackStack(BackStackFragment.class.getSimpleName()).commit();
	}

	@Override
	public void onTemplateSelected(TemplateModel model) {
		AppLog.log("onTemplateClick");
		AppLog.log("onTemplateClickMain", "onTemplateClick: " + model.getName() + " " + model.getId());

		// A template is applied only when CollageFragment occupies main_container; otherwise it is
		// ignored.
		Fragment f = getSupportFragmentManager().findFragmentById(R.id.main_container);
		if (f != null && f instanceof CollageFragment){
			((CollageFragment)f).updateTemplate(model);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Releases the data that initTemplates loaded, plus the gallery data. Cache clearing is
		// wrapped so a failure is only logged and super.onDestroy still runs.
		TemplateRepository.release();
		TemplateStore.release();
		StickerData.clearStickerList();
		AppSettings.release();
		GalleryHelper.clearGalleryData();

		try {
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onExitConfirmed() {
		finish();
	}
}
