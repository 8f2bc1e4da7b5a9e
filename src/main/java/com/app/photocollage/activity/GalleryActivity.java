/*
 * Lets the user browse device photos in a four-column grid, narrow them to one folder from a
 * navigation drawer, and collect picks in a horizontal footer strip whose items are returned to
 * the caller. The grid, folder drawer and loader share the static collections in AppCache:
 * displayedPhotos, allPhotos, photoMap and sortedFolders. onCreate builds those collections, the
 * toolbar, drawer, footer and grid in that order, then posts AppCache.loadGallery with this
 * activity as its GalleryListener. Results come back through onPhotosChanged, which builds the
 * folder list and refreshes the grid. A tapped photo flies as an animated copy onto the current
 * footer slot before the footer selects it, and Next puts the footer items in the result and
 * finishes.
 */
package com.app.photocollage.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.collage.photoframe.R;
import com.app.photocollage.adapter.FolderAdapter;
import com.app.photocollage.adapter.FooterAdapter;
import com.app.photocollage.adapter.PhotoAdapter;
import com.app.photocollage.data.AppCache;
import com.app.photocollage.listener.GalleryListener;
import com.app.photocollage.model.FolderModel;
import com.app.photocollage.model.PhotoModel;
import com.app.photocollage.util.AppLog;
import com.app.photocollage.util.DimenUtil;
import com.lib.collageview.helpers.CollageLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalleryActivity extends AppCompatActivity implements View.OnClickListener, FolderAdapter.SelectionListener, GalleryListener {

	private static final String TAG = GalleryActivity.class.getSimpleName();

	private PhotoAdapter photoAdapter;
	private FooterAdapter footerAdapter;

	private RecyclerView photoRecyclerView;
	private RecyclerView footerRecyclerView;

	private Toolbar toolbar = null;

	@Override
	protected void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_gallery);

		// This must run before setupPhotoGrid, which hands AppCache.displayedPhotos to the
		// adapter. setupToolbar must also run before setupDrawer, because the drawer toggle and
		// the title call use the toolbar field, which starts as null.
		initSharedLists();

		// toolbar setup
		setupToolbar();
		// Setup drawer
		setupDrawer();

		// Setup footer
		setupFooter();

		// Setup photo list
		setupPhotoGrid();

		// Load photos after setup
		photoRecyclerView.post(new Runnable() {
			@Override
			public void run() {

				// The runnable is queued on the grid's view, so it runs after the setup above has
				// finished. The activity is passed both as the context and as the listener that
				// receives onPhotosChanged.
				AppCache.loadGallery(GalleryActivity.this, GalleryActivity.this);

			}
		});

	}

	/**
	 * Each shared collection is created only when it is null, so collections already filled by an
	 * earlier gallery session are kept and not replaced.
	 */
	private void initSharedLists() {
		if (AppCache.displayedPhotos == null) {
			AppCache.displayedPhotos = new ArrayList<PhotoModel>();
		}

		if (AppCache.allPhotos == null) {
			AppCache.allPhotos = new ArrayList<PhotoModel>();
		}
		if (AppCache.photoMap == null) {
			AppCache.photoMap = new HashMap<String, List<PhotoModel>>();
		}

		if (AppCache.sortedFolders == null) {
			AppCache.sortedFolders = new ArrayList<String>();
		}
	}


	private void setupPhotoGrid() {
		// Initialise
		photoAdapter = new PhotoAdapter(this, AppCache.displayedPhotos).setListener(this);
		final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);

		photoRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
		photoRecyclerView.setLayoutManager(gridLayoutManager);
		photoRecyclerView.setAdapter(photoAdapter);
	}

	public FooterAdapter getFooterAdapter() {
		return footerAdapter;
	}

	/**
	 * findViewByPosition returns null when the selected footer position is not laid out, for
	 * example when it is scrolled out of view; animatePhotoToTarget then does nothing.
	 */
	public View getCurrentItemView() {
		return footerRecyclerView.getLayoutManager().findViewByPosition(footerAdapter.getSelectedPosition());
	}

	private void setupFooter() {
		findViewById(R.id.next_btn).setOnClickListener(this);

		// This is read once and captured by the decoration below. Because only outRect.right is
		// set, every footer item, including the last, gets this gap on its right side only.
		final int spacing = getResources().getDimensionPixelOffset(R.dimen.xx_large);

		// Initialise
		footerAdapter = new FooterAdapter(this);

		this.footerRecyclerView = (RecyclerView) this.findViewById(R.id.footer_recycle_view);

		footerRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
				super.onDraw(c, parent, state);
			}

			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				outRect.right = spacing;
			}
		});

		this.footerRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

		this.footerRecyclerView.setAdapter(this.footerAdapter);

		// Brings the footer's selected position into view on first display, using the same scroll
		// as after each photo tap.
		scrollFooterToCurrent();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.next_btn:
				Intent intent = new Intent();
				CollageLog.log(TAG, "list photos changed: size=" + footerAdapter.getItems().size());

				for (int i = 0; i < footerAdapter.getItems().size(); i++) {
					CollageLog.log(TAG, "" + i + "=" + (footerAdapter.getItems().get(i) != null ? footerAdapter.getItems().get(i).path : "null"));
				}

				// The footer list travels under "EXTRA_CHANGED_PHOTOS" and may hold null slots,
				// which the loop above logs as "null". The result is set before AppCache.clear()
				// and finish().
				intent.putParcelableArrayListExtra("EXTRA_CHANGED_PHOTOS", footerAdapter.getItems());
				setResult(RESULT_OK, intent);

				// Clear data
				AppCache.clear();

				finish();
				break;
		}

	}

	public void scrollFooterToCurrent() {
		footerRecyclerView.getLayoutManager().scrollToPosition(footerAdapter.getSelectedPosition());
	}

	private void setupDrawer() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.addDrawerListener(toggle);
		toggle.syncState();

		toolbar.setTitle(R.string.all);

	}

	private void setupToolbar() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The back icon routes to onBackPressed, so an open drawer closes first instead of leaving
		// the screen.
		toolbar.setNavigationIcon(R.drawable.ic_back);
		toolbar.setTitleTextColor(Color.BLACK);
		toolbar.setTitle(R.string.collage_photo);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CollageLog.log("GalleryActivity");
				onBackPressed();
			}
		});

		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}

	/**
	 * Flies a copy of the tapped thumbnail onto the footer slot. The container starts at
	 * startView's x and y, then moves by the window-coordinate difference; for example, a start at
	 * (100, 400) and an end at (300, 1500) give a delta of (200, 1100). The scale is endView size
	 * over startView size, so 240 px shrinking to 120 px gives 0.5. It pivots on the top-left
	 * corner and both animations run 300 ms. startView must contain an ImageView with the id
	 * img_picked.
	 */
	private void animatePhotoToTarget(View startView, View endView) {
		if (startView == null || endView == null) {
			return;
		}
		final FrameLayout container = new FrameLayout(this);

		// Animate image
		final ImageView imageView = new ImageView(this);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(startView.getWidth(), startView.getHeight()));
		imageView.setImageDrawable(((ImageView) startView.findViewById(R.id.img_picked)).
				getDrawable());


		container.addView(imageView);
		container.setX(startView.getX());
		container.setY(startView.getY());

		final ViewGroup root = (ViewGroup) findViewById(R.id.root_content_view);
		root.addView(container);

		int[] start = new int[2];
		int[] end = new int[2];
		startView.getLocationInWindow(start);
		endView.getLocationInWindow(end);

		float deltaX = end[0] - start[0];
		float deltaY = end[1] - start[1];

		TranslateAnimation translateAnimation = new TranslateAnimation(0, deltaX, 0, deltaY);
		translateAnimation.setDuration(300L);
		translateAnimation.setFillAfter(true);

		float scaleX = (float) endView.getWidth() / startView.getWidth();
		float scaleY = (float) endView.getHeight() / startView.getHeight();
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, scaleX, 1.0f, scaleY);
		scaleAnimation.setDuration(300L);
		scaleAnimation.setFillAfter(true);

		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				root.post(new Runnable() {
					@Override
					public void run() {
						// Removal is posted so it runs after the current animation callback and
						// drawing pass, not inside them. fillAfter keeps the moved and shrunk copy
						// visible until this point.
						root.removeView(container);
					}
				});

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

		// The scale runs on the inner image and the translate on its container, so the two effects
		// combine. Only the scale's end triggers removal.
		imageView.startAnimation(scaleAnimation);
		container.startAnimation(translateAnimation);
	}

	@Override
	public void onPhotosChanged(List<String> changed) {
		// Rebuilds the drawer entries from the shared collections, then redraws the grid from
		// displayedPhotos.
		populateFolderNav();

		photoAdapter.notifyDataSetChanged();

	}

	@Override
	public void onPhotoClicked(PhotoModel photoModel, View targetPreview) {
		if (photoModel == null || targetPreview == null){
			return;
		}

		// The animation runs before select(), so its target is the footer slot that was selected
		// before this tap.
		animatePhotoToTarget(targetPreview, getCurrentItemView());

		getFooterAdapter().select(photoModel);
		scrollFooterToCurrent();
	}


	/**
	 * Builds drawer entry 0 as "all" with the total count, then one entry per sortedFolders key in
	 * order. For example, [Camera, Download] gives [all, Camera, Download], which is why
	 * onFolderSelected maps position p to sortedFolders.get(p - 1). A key equal to "ALL" keeps
	 * FolderModel's default count and thumbnail; every other key takes its count and the path of
	 * its first photo from photoMap.
	 */
	private void populateFolderNav() {

		List<FolderModel> folderList = new ArrayList<FolderModel>();
		FolderModel folderModel = new FolderModel();
		folderModel.setName(getString(R.string.all));
		folderModel.photoCount = AppCache.allPhotos.size();
		folderList.add(folderModel);

		AppLog.log("GalleryHelper.allPhotoList.size()  " + AppCache.allPhotos.size());
		AppLog.log("GalleryHelper.sortedFolderList  " + AppCache.sortedFolders.size());
		AppLog.log("GalleryHelper.photoMap  " + AppCache.photoMap.size());

		for (String key : AppCache.sortedFolders) {
			AppLog.log("GalleryHelper.key: " + key);
			FolderModel folder = new FolderModel();
			folder.setName(key);
			if (!key.equals("ALL")) {
				folder.photoCount = AppCache.photoMap.get(key).size();
				folder.thumbnailPath = AppCache.photoMap.get(key).get(0).path;
			}
			folderList.add(folder);
		}

		// A new adapter is built on each call and replaces the drawer's previous one.
		FolderAdapter navAdapter = new FolderAdapter(folderList);

		RecyclerView navRecyclerView = (RecyclerView) findViewById(R.id.nav_view);
		navRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		navRecyclerView.addItemDecoration(new com.app.photocollage.adapter.SpacingDecoration(DimenUtil.dpToPx(this, 1)));

		navRecyclerView.setAdapter(navAdapter);

		navAdapter.setSelectionListener(this);
	}


	@Override
	public void onFolderSelected(int position) {
		// Position 0 is the "all" entry: a null filter shows allPhotos, and currentFolder stores
		// the localized "all" string rather than a folder key.
		if (position == 0) {
			filterPhotos(null);
			toolbar.setTitle(R.string.all);
			AppCache.currentFolder = getResources().getString(R.string.all);
		} else {
			String folderName = AppCache.sortedFolders.get(position - 1);
			AppCache.currentFolder = folderName;
			filterPhotos(folderName);
			toolbar.setTitle(folderName);
		}
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		}
	}

	/**
	 * A null folderName shows every photo; any other value must be a key of photoMap. The shared
	 * list is refilled in place and the adapter is then notified.
	 */
	public void filterPhotos(String folderName) {
		AppCache.displayedPhotos.clear();
		if (folderName != null) {
			AppCache.displayedPhotos.addAll(AppCache.photoMap.get(folderName));
		} else {
			AppCache.displayedPhotos.addAll(AppCache.allPhotos);
		}
		photoAdapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Back closes an open drawer first and leaves the activity only when the drawer is already
		// closed.
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
