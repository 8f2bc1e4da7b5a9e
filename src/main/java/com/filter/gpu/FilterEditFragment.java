/*
 * Shows a bitmap for editing, lets the user rotate or mirror it, and previews one of 52 preset
 * filters on it. The preset list is built once as asset thumbnail paths for indices 0 to 51. The
 * crop button opens FilterMenuFragment with that list, and a selected index starts a FilterTask,
 * which runs applyFilter on a worker thread and then shows resultBitmap on the main thread.
 * Filters read currentBitmap and write resultBitmap, mostly through one shared GPUImage and in
 * some cases through BitmapFilter. Rotations and flips replace currentBitmap at once, while a
 * preview becomes currentBitmap only when getEditedBitmap adopts it, as onBitmapSaved() does.
 */
package com.filter.gpu;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

import xc.bfilter.BitmapFilter;

public class FilterEditFragment extends BaseEditFragment  implements View.OnClickListener, FilterAdapter.OnItemListener,FilterMenuFragment.OnMenuListener {

    /**
     * One GPUImage, built in initViews and shared by every GPU case of applyFilter; each such case
     * sets its image and its filter again before rendering, so the image and filter of an earlier
     * case are replaced.
     */
    private GPUImage mGpuImage;
    /**
     * Scratch transform for the rotate and flip methods; each of them starts from a new Matrix, so
     * the value left here between calls does not affect the next one.
     */
    private Matrix matrix = new Matrix();
    /**
     * Filter built by the last GPU case of applyFilter; case 0 and the BitmapFilter cases leave it
     * as it was.
     */
    private GPUImageFilter mGpuFilter;

    private ImageView filterImage;
    /**
     * Toolbar icons that animateButton swaps to their pressed drawable and back.
     */
    private ImageView filterButton, rotateLeftButton, rotateRightButton, flipRightButton, flipTopButton;
    /**
     * Made visible in FilterTask.onPreExecute and hidden again in showResult.
     */
    private RelativeLayout loadingContainer;
    /**
     * Hidden with topbar_down when the filter menu opens; onBitmapChanged and onBitmapSaved() show
     * it again with topbar_up.
     */
    private RelativeLayout topBar;


    /**
     * Image the fragment was created with and the first one initViews shows; onBitmapSaved()
     * replaces it with the adopted preview.
     */
    private Bitmap originalBitmap;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs the fragment; animateButton uses it to restore icons after 100 ms.
     */
    private Handler handler = new Handler();
    /**
     * Adjuster of the last case that builds one; cases 0 to 15, 48, 51 and the BitmapFilter cases
     * leave it as it was.
     */
    private FilterTools.FilterAdjuster adjuster;
    /**
     * Written by FilterTask off the main thread and read on it in showResult; null until a filter
     * finishes, and again once its preview is adopted or cancelled.
     */
    private Bitmap resultBitmap;
    /**
     * Set by each overlay case of applyFilter just before createFilter reads it; null if the asset
     * could not be loaded.
     */
    private Bitmap overlayBitmap;
    /**
     * Read on the main thread in initViews. The overlay cases of applyFilter load through it on
     * the worker thread, where getResources() throws once the fragment has left.
     */
    private Resources resources;
    /**
     * Holds the thumbnail asset paths handed to the filter menu, one entry for each applyFilter
     * case from 0 to 51.
     */
    public static class FilterConfig {

        /**
         * Inclusive upper index: the loop adds indices 0 through 51, so 52 paths, matching the
         * cases 0 to 51 of applyFilter.
         */
        public static final int LAST_FILTER_INDEX = 51;
        /**
         * Static and mutable, so every FilterEditFragment instance shares this one list.
         */
        public static ArrayList<String> filterNames = new ArrayList<>();
        public static void loadFilterNames() {
            // Clearing first keeps a second call from appending a duplicate set of 52 paths.
            filterNames.clear();
            for (int i = 0; i <= LAST_FILTER_INDEX; i++) {
                // Index 0 gives filter/ic_filter_0.jpg and index 51 gives filter/ic_filter_51.jpg.
                filterNames.add("filter/ic_filter_" + i + ".jpg");
            }
        }
    }

    static {

        Log.d("loadLibrary", "3333333");
        // Runs once when the class is initialised, so the list is filled before any instance can
        // pass it to the menu.
        FilterConfig.loadFilterNames();
    }

    /**
     * Bitmap and listener go into plain fields, not into args, so only this instance carries them.
     * currentBitmap starts as the same object as originalBitmap, and because rotations and flips
     * build new bitmaps, originalBitmap stays untouched by them.
     */
    public static FilterEditFragment newInstance(Bundle args, Bitmap originalBitmap, OnEditListener listener) {
        FilterEditFragment fragment = new FilterEditFragment();
        fragment.originalBitmap = originalBitmap;
        fragment.listener = listener;
        fragment.currentBitmap = fragment.originalBitmap;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the other factory but leaves listener null, so the save button then does nothing,
     * not even pop the back stack.
     */
    public static FilterEditFragment newInstance(Bundle args, Bitmap originalBitmap) {
        FilterEditFragment fragment = new FilterEditFragment();
        fragment.originalBitmap = originalBitmap;
        fragment.currentBitmap = fragment.originalBitmap;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Base image that filters read and that rotations and flips replace; the save and exit buttons
     * also use it.
     */
    private Bitmap currentBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fullscreen starts false and is read only here, so the flag is added only if it was set
        // before onCreate.
        if (fullscreen) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain every id that initViews looks up.
        return inflater.inflate(R.layout.fragment_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Adopts any pending preview into currentBitmap; on a first view resultBitmap is still
        // null, so this only returns currentBitmap, and the result is ignored here.
        getEditedBitmap();
    }

    /**
     * Uses getView(), so it must run once the view exists, which is why onViewCreated calls it.
     */
    private void initViews() {
        mGpuImage = new GPUImage(getActivity());
        resources = getResources();
        filterButton = (ImageView) getView().findViewById(R.id.img_edit_filter);
        rotateLeftButton = (ImageView) getView().findViewById(R.id.img_edit_rotateL);
        rotateRightButton = (ImageView) getView().findViewById(R.id.img_edit_rotateR);
        flipRightButton = (ImageView) getView().findViewById(R.id.img_edit_flipR);
        flipTopButton = (ImageView) getView().findViewById(R.id.img_edit_flipT);
        filterImage = (ImageView) getView().findViewById(R.id.img_filter);
        loadingContainer = (RelativeLayout) getView().findViewById(R.id.container_loading);
        topBar = (RelativeLayout) getView().findViewById(R.id.topbar);

        // The original is shown, not currentBitmap; the two are the same object until an edit
        // replaces currentBitmap.
        filterImage.setImageBitmap(originalBitmap);

        getView().findViewById(R.id.btn_crop).setOnClickListener(this);
        getView().findViewById(R.id.btn_rotate_left).setOnClickListener(this);
        getView().findViewById(R.id.btn_rotate_right).setOnClickListener(this);
        getView().findViewById(R.id.btn_flip_left).setOnClickListener(this);
        getView().findViewById(R.id.btn_flip_top).setOnClickListener(this);
        getView().findViewById(R.id.btn_edit_exit).setOnClickListener(this);
        getView().findViewById(R.id.btn_edit_save).setOnClickListener(this);
        // root_view gets this listener, but onClick has no case for its id, so its clicks do
        // nothing.
        getView().findViewById(R.id.root_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Opens the filter menu in place of the bottom bar; the back-stack entry lets the
            // later popBackStack calls close it.
            case R.id.btn_crop:

                topBar.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.topbar_down));
                topBar.setVisibility(View.GONE);

                Bundle args = new Bundle();
                // The 52 thumbnail paths for the menu, stored under this exact key.
                args.putStringArrayList("SUBFILER", FilterConfig.filterNames);
                // This fragment is passed for both listener parameters, since it implements
                // FilterAdapter.OnItemListener and FilterMenuFragment.OnMenuListener; the four
                // animations are enter, exit, pop enter and pop exit, in that order.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(
                                R.anim.menu_up, R.anim.menu_down
                                , R.anim.menu_pop_enter, R.anim.menu_pop_exit)
                        .replace(R.id.bottombar, FilterMenuFragment.newInstance(args, this,this))
                        .addToBackStack(FilterMenuFragment.class.getSimpleName())
                        .commit();


                break;

            case R.id.btn_rotate_left:
                // animateButton numbers: 2 rotate left, 3 rotate right, 4 the first flip icon, 5
                // the second flip icon.
                animateButton(2);
                rotateLeft();
                break;

            case R.id.btn_rotate_right:
                animateButton(3);
                rotateRight();
                break;

            case R.id.btn_flip_left:
                animateButton(4);
                flipHorizontal();
                break;

            case R.id.btn_flip_top:
                animateButton(5);
                flipVertical();
                break;

            case R.id.btn_edit_exit:

                // Only the display reverts.
                filterImage.setImageBitmap(currentBitmap);
                // resultBitmap is left as it is, so a later getEditedBitmap would still adopt the
                // preview.
                getActivity().getSupportFragmentManager().popBackStack();

                break;

            case R.id.btn_edit_save:

                if (listener != null) {
                    // currentBitmap holds rotations, flips and only those previews already adopted
                    // through getEditedBitmap; a preview that is merely on screen is not part of
                    // it.
                    listener.onBitmapSaved(currentBitmap);

                    getActivity().getSupportFragmentManager().popBackStack();
                }
                break;


        }

    }

    /**
     * Turns currentBitmap clockwise by 90 degrees into a new bitmap and shows it; a pending
     * preview in resultBitmap is not rotated, and the view switches back to currentBitmap.
     */
    private void rotateRight() {
        matrix = new Matrix();
        matrix.postRotate(90, (currentBitmap.getWidth() / 2), (currentBitmap.getHeight() / 2));

        // createBitmap sizes the result to the rotated bounds, so an 800x600 image becomes
        // 600x800; filter=true smooths the resampling.
        currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0,
                currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);
        filterImage.setImageBitmap(currentBitmap);
        // After this the field refers to the ImageView's image matrix, not the rotation; the next
        // edit replaces it with a new Matrix anyway.
        matrix = filterImage.getImageMatrix();
        matrix.set(matrix);
    }
    /**
     * Counterpart of rotateRight with -90 degrees, so a turn left after a turn right restores the
     * dimensions: 800x600 to 600x800 to 800x600.
     */
    private void rotateLeft() {
        matrix = new Matrix();
        matrix.postRotate(-90, (currentBitmap.getWidth() / 2), (currentBitmap.getHeight() / 2));

        currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0,
                currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);
        filterImage.setImageBitmap(currentBitmap);
        matrix = filterImage.getImageMatrix();
        matrix.set(matrix);
    }

    // Shows the pressed icon of the given button for 100 ms.
    private void animateButton(int button) {

        // Values outside 1 to 5 match no case and change nothing.
        switch (button) {
            case 1:
                filterButton.setImageResource(R.drawable.ic_filter_press);

                // The icon comes back after 100 ms on the handler's thread; rapid taps post
                // several restores, each setting the same normal icon.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        filterButton.setImageResource(R.drawable.ic_filter);
                    }
                }, 100);
                break;

            case 2:
                rotateLeftButton.setImageResource(R.drawable.ic_edit_rotate1_press);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rotateLeftButton.setImageResource(R.drawable.ic_edit_rotate1);
                    }
                }, 100);
                break;

            case 3:
                rotateRightButton.setImageResource(R.drawable.ic_edit_rotate2_press);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rotateRightButton.setImageResource(R.drawable.ic_edit_rotate2);
                    }
                }, 100);
                break;

            case 4:
                flipRightButton.setImageResource(R.drawable.ic_edit_flip1_press);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flipRightButton.setImageResource(R.drawable.ic_edit_flip1);
                    }
                }, 100);
                break;

            case 5:
                flipTopButton.setImageResource(R.drawable.ic_edit_flip2_press);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flipTopButton.setImageResource(R.drawable.ic_edit_flip2);
                    }
                }, 100);
                break;

        }
    }

    /**
     * Mirrors currentBitmap left to right into a new bitmap of the same size, using a scale and a
     * rotation about the centre.
     */
    private void flipHorizontal() {
        matrix = new Matrix();

        final Bitmap bitmap = currentBitmap;

        // Scaling y by -1 maps (x, y) to (x, -y) about the centre, and the 180-degree turn maps
        // that to (-x, y), so the net effect is a left-right mirror: a pixel 10 px right of centre
        // ends 10 px left of it, at the same height.
        matrix.postScale(1, -1, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        matrix.postRotate(180, bitmap.getWidth() / 2, bitmap.getHeight() / 2);

        // Width and height stay the same, since a mirror maps the bounds onto themselves.
        currentBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        filterImage.setImageBitmap(currentBitmap);
        matrix = filterImage.getImageMatrix();
        matrix.set(matrix);
    }

    /**
     * Mirrors currentBitmap top to bottom, built the same way as flipHorizontal with the scale
     * axes swapped.
     */
    private void flipVertical() {
        matrix = new Matrix();

        final Bitmap bitmap = currentBitmap;
        // (x, y) becomes (-x, y), and the turn makes it (x, -y): a pixel 10 px above the centre
        // ends 10 px below it.
        matrix.postScale(-1, 1, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        matrix.postRotate(180, bitmap.getWidth() / 2, bitmap.getHeight() / 2);

        currentBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        filterImage.setImageBitmap(currentBitmap);
        matrix = filterImage.getImageMatrix();
        matrix.set(matrix);
    }

    /**
     * Static set-up of the Universal Image Loader singleton; it needs only a Context and must run
     * before ImageLoader.getInstance() is used to display images.
     */
    public static void initImageLoader(Context context) {
        // Defaults for every display call: a 200 ms fade-in and caching both in memory and on
        // disk.
        com.nostra13.universalimageloader.core.DisplayImageOptions cacheOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(200))
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();

        ImageLoaderConfiguration.Builder imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(context);
        imageLoaderConfiguration.threadPriority(3);
        imageLoaderConfiguration.denyCacheImageMultipleSizesInMemory();
        // 50 * 1024 * 1024 = 52,428,800 bytes for the memory cache, with the same limit for the
        // disk cache below; denyCacheImageMultipleSizesInMemory keeps one size per image in
        // memory.
        imageLoaderConfiguration.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache(50 * 1024 * 1024));
        imageLoaderConfiguration.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator());
        imageLoaderConfiguration.diskCacheSize(50 * 1024 * 1024);
        // LIFO loads the most recently requested images first; disk files are named by MD5 hashes
        // of their keys.
        imageLoaderConfiguration.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO);
        imageLoaderConfiguration.defaultDisplayImageOptions(cacheOptions);

        ImageLoader.getInstance().init(imageLoaderConfiguration.build());
    }
       /**
        * Runs one applyFilter call off the main thread, with onPreExecute and onPostExecute on the
        * main thread around it. execute() uses AsyncTask's default serial executor, so repeated
        * selections queue and run one after another, each overwriting the shared resultBitmap.
        */
       private class FilterTask extends AsyncTask<Void, Void, Void> {
        /**
         * Set by the constructor; the -1 default is replaced before the task runs.
         */
        int filterIndex = -1;

        public FilterTask(int filterIndex) {
            this.filterIndex = filterIndex;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading overlay stays visible until showResult hides it.
            loadingContainer.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a worker thread, also after the fragment has left: overlay cases load
            // through the resources kept in initViews.
            applyFilter(filterIndex);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // aVoid is always null here; it only passes through to super.onPostExecute.
            showResult(aVoid);
        }

        protected void showResult(Void result) {
            super.onPostExecute(result);
            loadingContainer.setVisibility(View.GONE);
            // Shows whatever resultBitmap holds when the task ends; if no case matched, that is
            // still the previous preview, or null.
            filterImage.setImageBitmap(resultBitmap);
        }
    }

    /**
     * Each call starts a new task, which renders from currentBitmap as it stands when the task
     * runs.
     */
    @Override
    public void onFilterSelected(int position) {
        new FilterTask(position).execute();
    }



    // Renders the filter at the given menu position from currentBitmap into resultBitmap.
    private void applyFilter(int filterPosition) {

        // No default case: an index outside 0 to 51 leaves resultBitmap unchanged.
        switch (filterPosition) {

            case 0:
                // The very same object as currentBitmap, so adopting it through getEditedBitmap
                // changes nothing.
                resultBitmap = currentBitmap;
                break;

            case 1: {
                // Cases 1, 48 and 51 render with the filter's default settings and no adjuster.
                mGpuFilter = new GPUImageGrayscaleFilter();
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            // Cases 2 to 15 differ only in the overlay: case n loads overlay_(n-1).jpg, so case 2
            // uses overlay_1 and case 15 uses overlay_14. If the asset fails to load, overlayBitmap
            // is null when createFilter runs.
            case 2: {
                overlayBitmap = loadAssetBitmap(resources, "filter/overlay/overlay_1.jpg");
                // createFilter reads overlayBitmap, so the asset must be loaded first; the result
                // is a fresh blend filter for this one render.
                mGpuFilter = createFilter(GPUImageOverlayBlendFilter.class, 100);
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                Log.d("mGpuImage", " " + overlayBitmap);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 3: {
                overlayBitmap = loadAssetBitmap(resources, "filter/overlay/overlay_2.jpg");
                mGpuFilter = createFilter(GPUImageOverlayBlendFilter.class, 100);
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                Log.d("mGpuImage", " " + overlayBitmap);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 4: {
                overlayBitmap = loadAssetBitmap(resources, "filter/overlay/overlay_3.jpg");
                mGpuFilter = createFilter(GPUImageOverlayBlendFilter.class, 100);
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                Log.d("mGpuImage", " " + overlayBitmap);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 5: {
                overlayBitmap = loadAssetBitmap(resources, "filter/overlay/overlay_4.jpg");
                mGpuFilter = createFilter(GPUImageOverlayBlendFilter.class, 100);
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                Log.d("mGpuImage", " " + overlayBitmap);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 6: {
                overlayBitmap = loadAssetBitmap(resources, "filter/overlay/overlay_5.jpg");
                mGpuFilter = createFilter(GPUImageOverlayBlendFilter.class, 100);
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                Log.d("mGpuImage", " " + overlayBitmap);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 7: {
                overlayBitmap = loadAssetBitmap(resources, "filter/overlay/overlay_6.jpg");
                mGpuFilter = createFilter(GPUImageOverlayBlendFilter.class, 100);
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                Log.d("mGpuImage", " " + overlayBitmap);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 8: {
                overlayBitmap = loadAssetBitmap(resources, "filter/overlay/overlay_7.jpg");
                mGpuFilter = createFilter(GPUImageOverlayBlendFilter.class, 100);
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                Log.d("mGpuImage", " " + overlayBitmap);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 9: {
                overlayBitmap = loadAssetBitmap(resources, "filter/overlay/overlay_8.jpg");
                mGpuFilter = createFilter(GPUImageOverlayBlendFilter.class, 100);
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                Log.d("mGpuImage", " " + overlayBitmap);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 10: {
                overlayBitmap = loadAssetBitmap(resources, "filter/overlay/overlay_9.jpg");
                mGpuFilter = createFilter(GPUImageOverlayBlendFilter.class, 100);
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                Log.d("mGpuImage", " " + overlayBitmap);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 11: {
                overlayBitmap = loadAssetBitmap(resources, "filter/overlay/overlay_10.jpg");
                mGpuFilter = createFilter(GPUImageOverlayBlendFilter.class, 100);
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                Log.d("mGpuImage", " " + overlayBitmap);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 12: {
                overlayBitmap = loadAssetBitmap(resources, "filter/overlay/overlay_11.jpg");
                mGpuFilter = createFilter(GPUImageOverlayBlendFilter.class, 100);
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                Log.d("mGpuImage", " " + overlayBitmap);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 13: {
                overlayBitmap = loadAssetBitmap(resources, "filter/overlay/overlay_12.jpg");
                mGpuFilter = createFilter(GPUImageOverlayBlendFilter.class, 100);
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                Log.d("mGpuImage", " " + overlayBitmap);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 14: {
                overlayBitmap = loadAssetBitmap(resources, "filter/overlay/overlay_13.jpg");
                mGpuFilter = createFilter(GPUImageOverlayBlendFilter.class, 100);
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                Log.d("mGpuImage", " " + overlayBitmap);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 15: {
                overlayBitmap = loadAssetBitmap(resources, "filter/overlay/overlay_14.jpg");
                mGpuFilter = createFilter(GPUImageOverlayBlendFilter.class, 100);
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                Log.d("mGpuImage", " " + overlayBitmap);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 16: {
                // In this and the later adjuster cases, adjust runs after setFilter and before
                // getBitmapWithFilterApplied, so its setting is in place for the render.
                mGpuFilter = new GPUImageGammaFilter(2.0f);
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                adjuster = new FilterTools.FilterAdjuster(mGpuFilter);
                adjuster.adjust(80);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 17: {
                mGpuFilter = new GPUImageContrastFilter(2.0f);
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                adjuster = new FilterTools.FilterAdjuster(mGpuFilter);
                adjuster.adjust(70);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 18: {
                mGpuFilter = new GPUImageBilateralFilter();
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                adjuster = new FilterTools.FilterAdjuster(mGpuFilter);
                adjuster.adjust(0);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 19: {
                // Cases 19 to 22 build the same hue filter and differ only in the adjust value:
                // 90, 60, 40 and 20.
                mGpuFilter = new GPUImageHueFilter(90.0f);
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                adjuster = new FilterTools.FilterAdjuster(mGpuFilter);
                adjuster.adjust(90);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 20: {
                mGpuFilter = new GPUImageHueFilter(90.0f);
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                adjuster = new FilterTools.FilterAdjuster(mGpuFilter);
                adjuster.adjust(60);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 21: {
                mGpuFilter = new GPUImageHueFilter(90.0f);
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                adjuster = new FilterTools.FilterAdjuster(mGpuFilter);
                adjuster.adjust(40);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 22: {
                mGpuFilter = new GPUImageHueFilter(90.0f);
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                adjuster = new FilterTools.FilterAdjuster(mGpuFilter);
                adjuster.adjust(20);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 23: {
                mGpuFilter = new GPUImageBrightnessFilter(1.5f);
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                adjuster = new FilterTools.FilterAdjuster(mGpuFilter);
                adjuster.adjust(60);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 24: {
                mGpuFilter = new GPUImageSepiaFilter();
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                adjuster = new FilterTools.FilterAdjuster(mGpuFilter);
                adjuster.adjust(100);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 25: {
                // Shadows 0 and highlights 1 before adjust runs.
                mGpuFilter = new GPUImageHighlightShadowFilter(0.0f, 1.0f);
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                adjuster = new FilterTools.FilterAdjuster(mGpuFilter);
                adjuster.adjust(100);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 26: {
                // Red, green and blue multipliers of 1 leave colours unchanged on their own;
                // adjust(5) then runs on this filter.
                mGpuFilter = new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                adjuster = new FilterTools.FilterAdjuster(mGpuFilter);
                adjuster.adjust(5);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 27: {
                PointF centerPoint = new PointF();
                centerPoint.x = 0.5f;
                centerPoint.y = 0.5f;
                // Centre (0.5, 0.5) is the middle of the image in normalised coordinates; the
                // vignette colour is black, starting at 0.3 and reaching full strength at 0.75.
                mGpuFilter = new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                adjuster = new FilterTools.FilterAdjuster(mGpuFilter);
                adjuster.adjust(25);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 28: {
                mGpuFilter = new GPUImagePosterizeFilter();
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                adjuster = new FilterTools.FilterAdjuster(mGpuFilter);
                adjuster.adjust(10);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 29: {
                mGpuFilter = new GPUImageSaturationFilter(1.0f);
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                adjuster = new FilterTools.FilterAdjuster(mGpuFilter);
                adjuster.adjust(100);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 30: {
                mGpuFilter = new GPUImageColorBalanceFilter();
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                adjuster = new FilterTools.FilterAdjuster(mGpuFilter);
                adjuster.adjust(100);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 31: {
                // Intensity 1 with an RGBA tint of 0.6, 0.45, 0.3 and alpha 1.
                mGpuFilter = new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, .45f, .3f, 1.0f});
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                adjuster = new FilterTools.FilterAdjuster(mGpuFilter);
                adjuster.adjust(100);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 32: {
                // Temperature 5000 and tint 0; case 33 builds the same filter and differs only in
                // adjust(5) instead of 100.
                mGpuFilter = new GPUImageWhiteBalanceFilter(5000, 0);
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                adjuster = new FilterTools.FilterAdjuster(mGpuFilter);
                adjuster.adjust(100);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 33: {
                mGpuFilter = new GPUImageWhiteBalanceFilter(5000, 0);
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                adjuster = new FilterTools.FilterAdjuster(mGpuFilter);
                adjuster.adjust(5);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 34: {
                // The BitmapFilter cases work without GPUImage and leave mGpuFilter and adjuster
                // as an earlier case set them.
                resultBitmap = BitmapFilter.apply(currentBitmap, 4);
                break;
            }

            case 35: {
                resultBitmap = BitmapFilter.apply(currentBitmap, 7);
                break;
            }

            case 36: {
                // All six applyWithParams cases pass 20 and 1 as the first and third arguments;
                // they differ only in the second and last.
                resultBitmap = BitmapFilter.applyWithParams(currentBitmap, 20, 15, 1, 1f);
                break;
            }

            case 37: {
                resultBitmap = BitmapFilter.applyWithParams(currentBitmap, 20, 5, 1, 10f);
                break;
            }

            case 38: {
                resultBitmap = BitmapFilter.applyWithParams(currentBitmap, 20, 12, 1, 50f);
                break;
            }

            case 39: {
                resultBitmap = BitmapFilter.applyWithParams(currentBitmap, 20, 9, 1, 5.5f);
                break;
            }

            case 40: {
                mGpuFilter = new GPUImagePixelationFilter();
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                adjuster = new FilterTools.FilterAdjuster(mGpuFilter);
                adjuster.adjust(10);
                // Only cases 40 and 47 call requestRender() before reading the result.
                mGpuImage.requestRender();
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 41: {
                mGpuFilter = new GPUImageGaussianBlurFilter();
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                adjuster = new FilterTools.FilterAdjuster(mGpuFilter);
                adjuster.adjust(100);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 42: {
                resultBitmap = BitmapFilter.apply(currentBitmap, 12);
                break;
            }

            case 43: {
                resultBitmap = BitmapFilter.apply(currentBitmap, 19);
                break;
            }

            case 44: {
                mGpuFilter = new GPUImageSharpenFilter();
                ((GPUImageSharpenFilter) mGpuFilter).setSharpness(2.0f);
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                adjuster = new FilterTools.FilterAdjuster(mGpuFilter);
                adjuster.adjust(100);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 45: {
                resultBitmap = BitmapFilter.applyWithParams(currentBitmap, 20, 14, 1, 5.5f);
                break;
            }

            case 46: {
                resultBitmap = BitmapFilter.applyWithParams(currentBitmap, 20, 10, 1, 5.5f);
                break;
            }

            case 47: {
                mGpuFilter = new GPUImageEmbossFilter();
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                adjuster = new FilterTools.FilterAdjuster(mGpuFilter);
                adjuster.adjust(80);
                mGpuImage.requestRender();
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 48: {
                mGpuFilter = new GPUImageSketchFilter();
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

            case 49: {
                resultBitmap = BitmapFilter.apply(currentBitmap, 9);
                break;
            }

            case 50: {
                mGpuFilter = new GPUImageSobelEdgeDetection();
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                adjuster = new FilterTools.FilterAdjuster(mGpuFilter);
                adjuster.adjust(30);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }


            case 51: {
                mGpuFilter = new GPUImageColorInvertFilter();
                mGpuImage.setImage(currentBitmap);
                mGpuImage.setFilter(mGpuFilter);
                resultBitmap = mGpuImage.getBitmapWithFilterApplied();
                break;
            }

        }
    }

    /**
     * Unlike onBitmapSaved(), this never adopts the preview, so currentBitmap keeps only
     * rotations, flips and earlier adoptions.
     */
    @Override
    public void onBitmapChanged() {
        Log.d("changeBitmap "," 1111111111");

        // Shows currentBitmap and drops any filter preview, then restores the top bar hidden by
        // btn_crop.
        filterImage.setImageBitmap(currentBitmap);
        resultBitmap = null;

        topBar.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.topbar_up));
        topBar.setVisibility(View.VISIBLE);
    }

    /**
     * Adopts the pending preview into currentBitmap, also makes it originalBitmap, then closes the
     * menu; the OnEditListener is not called here, only by the save button.
     */
    @Override
    public void onBitmapSaved() {

        // Takes the filter preview as the new base for both bitmaps.
        originalBitmap=getEditedBitmap();
        currentBitmap=originalBitmap;

        topBar.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.topbar_up));
        topBar.setVisibility(View.VISIBLE);

        // Pops the menu entry that btn_crop added.
        getActivity().getSupportFragmentManager().popBackStack();

    }


    /**
     * Example: after case 24 finishes, resultBitmap holds the sepia image; the first call makes it
     * currentBitmap and returns it, and a second call returns the same bitmap because resultBitmap
     * is now null.
     */
    public Bitmap getEditedBitmap() {
        // This getter has a side effect: a pending preview becomes currentBitmap and is then
        // dropped, so rotations or flips made afterwards are kept.
        if(resultBitmap !=null){
            currentBitmap = resultBitmap;
            resultBitmap = null;
        }
        return currentBitmap;
    }




    /**
     * The class needs a public no-argument constructor. Any exception, including from setting
     * overlayBitmap, yields null.
     */
    private GPUImageFilter createFilter(Class<? extends GPUImageTwoInputFilter> filterClass, int userParams2) {
        // Reads the overlayBitmap field rather than a parameter, so callers must set it first.
        GPUImageTwoInputFilter filter = null;
        try {
            filter = filterClass.newInstance();

            filter.setBitmap(overlayBitmap);

        } catch (Exception e) {
            e.printStackTrace();
            filter = null;
        }

        return filter;
    }

    /**
     * Opens name relative to the assets folder of res and decodes it; a missing asset logs the
     * IOException and returns null.
     */
    private Bitmap loadAssetBitmap(Resources res, String name) {

        Bitmap image = null;

        AssetManager am = res.getAssets();
        try {
            InputStream is = am.open(name);
            // decodeStream returns null for data it cannot decode, which also reaches the caller
            // as null.
            image = BitmapFactory.decodeStream(is);
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }




    /**
     * Receives currentBitmap from the save button.
     */
    public interface OnEditListener {
        public void onBitmapSaved(Bitmap editedBitmap);
    }

    /**
     * Set only by the three-argument newInstance and null otherwise, in which case the save button
     * does nothing.
     */
    private OnEditListener listener;

    /**
     * Read only in onCreate.
     */
    private boolean fullscreen = false;


    /**
     * Delegates only; no state is restored here.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Delegates only; the view and bitmap fields keep their references after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
