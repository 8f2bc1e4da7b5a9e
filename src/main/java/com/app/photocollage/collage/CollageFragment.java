/*
 * Runs a collage editing screen: it reads a collage type, an SVG layout and a template from its
 * arguments, sets up a CollageView, and swaps editor panels into the activity's bottom_menu and
 * main_container as the user touches the collage or its buttons. The collage view and the editor
 * panels call back through the listener interfaces it implements, and most callbacks forward one
 * value to the selected sticker or photo slot, then redraw. photoModels mirrors the photo slots
 * index by index through template switches, swaps, deletes and gallery results. Background images
 * pass from the gallery picker through LoadBitmapTask and BlurTask back into the collage view.
 */
package com.app.photocollage.collage;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import dallavan.hoavt.photoproject.lib_textcollage.customviews.WordView;
import dallavan.hoavt.photoproject.lib_textcollage.fragment.WordEditorFragment;
import dallavan.hoavt.photoproject.lib_textcollage.listener.BitmapListener;
import dallavan.hoavt.photoproject.lib_textcollage.listener.ValueListener;
import dallavan.hoavt.photoproject.lib_textcollage.listener.WordListener;
import dallavan.hoavt.photoproject.lib_textcollage.model.LayerList;
import dallavan.hoavt.photoproject.lib_textcollage.task.BlurTask;
import dallavan.hoavt.photoproject.lib_textcollage.task.LoadBitmapTask;
import dallavan.hoavt.photoproject.lib_textcollage.utils.ConfigUtil;
import dallavan.hoavt.photoproject.lib_textcollage.utils.ImageUtil;
import dallavan.hoavt.photoproject.lib_textcollage.utils.ScaleUtil;
import dallavan.hoavt.photoproject.lib_textcollage.utils.gallery.GalleryPicker;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.app.collage.photoframe.R;
import com.app.photocollage.activity.GalleryActivity;
import com.app.photocollage.custom.view.CustomToast;
import com.app.photocollage.custom.view.MyCardView;
import com.app.photocollage.custom.view.MyTextView;
import com.app.photocollage.custom.view.dialog.ConfirmDialog;
import com.app.photocollage.data.TemplateRepository;
import com.app.photocollage.fragment.BaseFragment;
import com.app.photocollage.editor.option.EditorTabsFragment.EditorTabsListener;
import com.app.photocollage.editor.option.tab.EditorTabsFragment;
import com.app.photocollage.ui.editor.border.BorderEditorFragment;
import com.app.photocollage.fragment.collage.photo.BottomMenuEditorFragment;
import com.app.photocollage.fragment.collage.sticker.MenuEditorFragment;
import com.app.photocollage.editor.main.StickerFragment;
import com.app.photocollage.ui.editor.template.TemplateFragment;
import com.app.photocollage.editor.text.TextEventFragment;
import com.app.photocollage.editor.text.TextFontFragment;
import com.app.photocollage.editor.text.TextInputFragment;
import com.app.photocollage.editor.text.TextSizeFragment;
import com.app.photocollage.editor.text.TextTabFragment;
import com.app.photocollage.editor.text.TextTabsFragment;
import com.app.photocollage.editor.text.TextTintFragment;
import com.app.photocollage.screens.HomeFragment;
import com.app.photocollage.screens.MagazineHomeFragment;
import com.app.photocollage.screens.MainFragment;
import com.app.photocollage.save.SaveFragment;
import com.app.photocollage.listener.EditorActionListener;
import com.app.photocollage.listener.EditorListener;
import com.app.photocollage.model.PhotoModel;
import com.app.photocollage.model.TemplateModel;
import com.app.photocollage.util.AdHelper;
import com.app.photocollage.util.AppLog;
import com.app.photocollage.util.AppSettings;
import com.app.photocollage.util.DimenUtil;
import com.app.photocollage.util.GalleryHelper;
import com.filter.gpu.FilterEditFragment;
import com.lib.collageview.CollageView;
import com.lib.collageview.customviews.list.PhotoViewList;
import com.lib.collageview.customviews.photo.PhotoView;
import com.lib.collageview.helpers.CollageLog;
import com.lib.collageview.helpers.bitmap.BitmapRecycler;
import com.lib.collageview.helpers.svg.SVGItem;
import com.lib.collageview.listener.CollageViewListener;
import com.lib.collageview.sticker.StickerView;
import com.lib.collageview.sticker.image.ImageSticker;
import com.lib.collageview.sticker.text.TextSticker;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import static com.lib.collageview.helpers.CollageLog.log;

/**
 * Most of the implemented callbacks dereference collageView, which is only assigned in
 * onViewCreated when the arguments carry a collage type other than -1, and which is set to null
 * again in onDestroyView.
 */
public class CollageFragment extends BaseFragment implements
        View.OnClickListener,
        ValueListener,
        BitmapListener,
        WordListener,
        LoadBitmapTask.OnBitmapLoadedListener,
        EditorTabsFragment.EditorListener,
        EditorTabsListener,
        StickerFragment.StickerListener,
        OpacityFragment.OpacityListener,
        TextTabsFragment.TextTabsListener,
        BorderEditorFragment.BorderEditorListener,
        EditorActionListener,
        EditorListener,
        FilterEditFragment.OnEditListener,
        CollageViewListener {

    private static final String TAG = CollageFragment.class.getSimpleName();

    /**
     * Request code passed with the GalleryActivity intent in openGalleryForReplace;
     * onActivityResult handles only results carrying this code.
     */
    public static final int ACTIVITY_REQUEST_COLLAGE_IMAGE = 2017;
    /**
     * Bundle key under which onSaveComplete hands the saved file's Uri to SaveFragment.
     */
    public static final String URI_SAVE_KEY = "key_uri_file_save";

    /**
     * Assigned in onViewCreated, then released and set to null in onDestroyView; the editor
     * callbacks below use it without their own null checks except where shown.
     */
    private CollageView collageView = null;
    /**
     * Layout description from the arguments; updateTemplate replaces it with the chosen template's
     * SVG item.
     */
    private SVGItem svgItem = null;
    private TemplateModel templateModel = null;
    /**
     * One entry per photo slot in the collage, null for an empty slot. handleChangedPhotos and
     * onDeletePhoto compare its size with the collage's photo list and bail out on a mismatch, so
     * every change to the slots has to be mirrored here.
     */
    private ArrayList<PhotoModel> photoModels = new ArrayList<>();
    /**
     * Models trimmed off the end of photoModels when a template with fewer slots is chosen, in the
     * order they were removed; syncPhotoListWithTemplate restores them on a switch to more slots
     * and then empties this list.
     */
    private ArrayList<PhotoModel> removedPhotoModels = new ArrayList<>();
    /**
     * Card around the collage; its ratio is set alongside the collage view's whenever a magazine
     * picture or a new ratio is applied, so the two keep the same shape.
     */
    private MyCardView parentCollageCard;
    private int backPressCount = 0;
    /**
     * A value of -1 makes onViewCreated skip all setup. Bundle.getInt returns 0 for an absent key,
     * so -1 only survives when it is passed explicitly to newInstance.
     */
    private int collageType = -1;
    /**
     * Written only by the load-failure layout listener and read only for logging in
     * openBackgroundFragment.
     */
    private int mVisibleFragmentHeight;
    /** Added to the activity's view_parent when the load fails; removed in onDestroyView. */
    private ViewTreeObserver.OnGlobalLayoutListener loadFailLayoutListener;

    /**
     * Stores the three values under the exact keys onViewCreated reads back, so a key renamed here
     * must be renamed there as well.
     */
    public static CollageFragment newInstance(int typeCollage, TemplateModel selectedTemplateModel, SVGItem selectedSvgItem) {
        CollageFragment fragment = new CollageFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_COLLAGE_TYPE", typeCollage);
        args.putParcelable("EXTRA_CURRENT_SVG_ITEM", selectedSvgItem);
        args.putParcelable("EXTRA_CURRENT_TEMPLATE_MODEL", selectedTemplateModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_collage, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        log(TAG, "getArguments()=" + getArguments());
        // Everything below needs the arguments; without them, or with a type of -1, no view is
        // wired up and collageView stays null.
        if (getArguments() != null) {
            collageType = getArguments().getInt("EXTRA_COLLAGE_TYPE");
            log(TAG, "typeCollage=" + collageType);
            if (collageType != -1) {
                // Only the title text depends on the type here; a type matching none of the three
                // branches keeps the layout's default title.
                if (collageType == CollageView.TYPE_TEXT_COLLAGE) {
                    ((MyTextView) getView().findViewById(R.id.tv_title)).setText(mContext.getString(R.string.collage_text));
                    log(TAG, "COLLAGE_TEXT_TYPE");
                } else if (collageType == 17) {
                    ((MyTextView) getView().findViewById(R.id.tv_title)).setText(mContext.getString(R.string.collage_photo));
                } else if (collageType == 18) {
                    ((MyTextView) getView().findViewById(R.id.tv_title)).setText(mContext.getString(R.string.collage_magazine));
                }

                log(TAG, "screen size: w=" + DimenUtil.getScreenSize(mContext)[0] + "_h=" + DimenUtil.getScreenSize(mContext)[1]);

                // Either may be null; the collage is only laid out further down when both are
                // present.
                svgItem = getArguments().getParcelable("EXTRA_CURRENT_SVG_ITEM");
                templateModel = getArguments().getParcelable("EXTRA_CURRENT_TEMPLATE_MODEL");
                log(TAG, "currrentSvgItem=" + svgItem + "_currrentTemplateModel=" + templateModel);

                // Paired with AppSettings.release in onDestroyView.
                AppSettings.init(mContext);

                AdHelper.loadBanner(mContext, view.findViewById(R.id.adParent));

                view.findViewById(R.id.btn_back).setOnClickListener(this);
                view.findViewById(R.id.btn_save).setOnClickListener(this);

                parentCollageCard = (MyCardView) view.findViewById(R.id.parent_collageview);
                // Starts square; the magazine branch below overwrites it with the picture's ratio.
                parentCollageCard.setCollageViewRatio(1f);

                // init collage view
                collageView = (CollageView) view.findViewById(R.id.collageview);
                // The same screen width and height are later passed to saveCollage, so the canvas
                // and the saved image share one size.
                collageView.setCanvasSize(DimenUtil.getScreenSize(mContext)[0], DimenUtil.getScreenSize(mContext)[1]);
                collageView.setTypeCollage(collageType);
                // A text collage is initialised at once without a layout; other types are
                // initialised below only after setLayoutStyle has been given the SVG item.
                if (collageType == CollageView.TYPE_TEXT_COLLAGE) {
                    collageView.setCollageListener(this);
                    collageView.initCollage();
                }
                // Touching the background collapses any editor panel back to the main menu.
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                view.findViewById(R.id.main_collage_view).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        log(TAG, "R.id.main_collage_view");
                        showBottomMenu();
                        return false;
                    }
                });

                // Set by either catch below, so an OutOfMemoryError while decoding is handled the
                // same way as an exception.
                boolean isError = false;
                try {
                    if (svgItem != null && templateModel != null) {
                        // load magazine
                        if (templateModel.getType() == 8466) {
                            // For this template type a picture is read from assets under
                            // magazine/picture/<photo count>/<pictureName>; with a count of 3 and
                            // a name of p.jpg the path is magazine/picture/3/p.jpg.
                            String imageName = templateModel.pictureName;
                            try (InputStream in = getResources().getAssets().open("magazine/picture/" + templateModel.getPhotoCount() + "/" + imageName)) {
                                Bitmap magazineBm = BitmapFactory.decodeStream(in);
                                collageView.setMagazine(magazineBm);
                                // Aspect ratio as width over height, so a 1080 by 1350 picture
                                // gives 0.8. If decodeStream returns null, the
                                // NullPointerException here is not an IOException and falls
                                // through to the outer catch, marking the load as failed.
                                float ratio = (float) magazineBm.getWidth() / (float) magazineBm.getHeight();
                                log(TAG, "ratio=" + ratio);

                                collageView.setCollageViewRatio(ratio);
                                parentCollageCard.setCollageViewRatio(ratio);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // The layout style is set before initCollage so the slots are built from
                        // this SVG item.
                        collageView.setLayoutStyle(svgItem);

                        // load photo
                        collageView.setCollageListener(this);
                        collageView.initCollage();
                        log("FRAME AAAAAAAAAAA " + templateModel.getFrame());
                    }
                } catch (Exception e) {
                    isError = true;
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    isError = true;
                    e.printStackTrace();
                }

                // On failure the screen stays open with a toast, and a global layout listener is
                // registered on the activity's view_parent.
                if (isError) {
                    CustomToast.showToast(mContext, mContext, getString(R.string.load_fail));
                    // The listener is kept in a field so onDestroyView can remove it from the same
                    // view tree. On each layout pass it reads the list height from the bottom_menu
                    // fragment when that fragment is a BottomMenuEditorFragment.
                    mContext.findViewById(R.id.view_parent).getViewTreeObserver().addOnGlobalLayoutListener(loadFailLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (mContext.getSupportFragmentManager() != null) {
                                Fragment fragment = mContext.getSupportFragmentManager().findFragmentById(R.id.bottom_menu);
                                log(TAG, "onGlobalLayout fragment=" + fragment);
                                if (fragment != null && fragment instanceof BottomMenuEditorFragment) {
                                    mVisibleFragmentHeight = ((BottomMenuEditorFragment) fragment).getListHeight();
                                    log(TAG, "onGlobalLayout mVisibleFragmentHeight=" + mVisibleFragmentHeight);
                                }
                            }
                        }
                    });
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back is routed through the activity so the fragment back stack pops in the normal
            // way.
            case R.id.btn_back:
                mContext.onBackPressed();
                break;

            case R.id.btn_save:
                // When storage is full the save is not attempted; the dialog's button only
                // dismisses it.
                if (ImageUtil.isStorageFull()) {
                    ConfirmDialog.show(mContext, String.format(getResources().getString(R.string.no_space_left_on_device), 2), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    // Saved at the same screen dimensions given to setCanvasSize, and
                    // GalleryHelper.savedSinceLastScan is raised right after the request.
                    collageView.saveCollage(DimenUtil.getScreenSize(mContext)[0], DimenUtil.getScreenSize(mContext)[1]);
                    GalleryHelper.savedSinceLastScan = true;
                }
                break;

            // Panels replacing bottom_menu are added to the back stack under their class name, so
            // Back restores the panel that was there before.
            case R.id.btn_template:
                mContext.getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_up, R.anim.no_anim, R.anim.slide_in_up, R.anim.slide_down)
                        .replace(R.id.bottom_menu, TemplateFragment.newInstance(templateModel))
                        .addToBackStack(TemplateFragment.class.getSimpleName())
                        .commit();
                break;

            case R.id.btn_text:
                // Opens text entry with input state 2 and no current text, whereas
                // onInputTextSticker uses state 1 with the sticker's text. It is added over
                // main_container rather than replacing it, so the collage stays underneath.
                TextInputFragment textInputFragment = new TextInputFragment().setStyleListener(this);
                Bundle bundle = new Bundle();
                bundle.putInt("EXTRA_TEXT_INPUT_STATE", 2);
                bundle.putInt("EXTRA_COLLAGE_TYPE", collageType);
                textInputFragment.setArguments(bundle);
                mContext.getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                        .add(R.id.main_container, textInputFragment)
                        .addToBackStack(TextInputFragment.class.getSimpleName()).commit();
                break;

            case R.id.btn_sticker:
                mContext.getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_up, R.anim.no_anim, R.anim.slide_in_up, R.anim.slide_down)
                        .replace(R.id.bottom_menu, StickerFragment.newInstance().setListener(this))
                        .addToBackStack(StickerFragment.class.getSimpleName())
                        .commit();
                break;

            case R.id.btn_bg_gallery:
                // The picked image comes back through galleryCallback, which loads it as the
                // collage background.
                GalleryPicker.open(mContext, false, galleryCallback);
                break;

            case R.id.btn_bg_editor:
                // This EditorTabsFragment is the library one; its tag equals its back stack name,
                // so it can be looked up by either.
                EditorTabsFragment fragment = new EditorTabsFragment().setListener(this);
                fragment.setArguments(new Bundle());
                mContext.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.bottom_menu, fragment, EditorTabsFragment.class.getSimpleName())
                        .addToBackStack(EditorTabsFragment.class.getSimpleName()).commit();
                break;

            case R.id.btn_edit:
                // Fully qualified because another class with the simple name EditorTabsFragment is
                // imported; this one is seeded with the current frame colour and background
                // colour.
                com.app.photocollage.editor.option.EditorTabsFragment editTabsFragment = new com.app.photocollage.editor.option.EditorTabsFragment().setListener(this);
                Bundle args = new Bundle();
                args.putInt("EXTRA_COLOR_FRAME_COLLAGEVIEW", collageView.getFrameBorderColor());
                args.putInt("EXTRA_BG_COLLAGEVIEW_COLOR_2", getBackgroundColor());
                editTabsFragment.setArguments(args);
                mContext.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.bottom_menu, editTabsFragment, com.app.photocollage.editor.option.EditorTabsFragment.class.getSimpleName())
                        .addToBackStack(com.app.photocollage.editor.option.EditorTabsFragment.class.getSimpleName()).commit();

                break;
        }
    }


    private int getMaxResolution() {
        int max = 0;
        if (photoModels != null) {
            log(TAG, "getMaxResolution=" + photoModels.size());
            for (int i = 0; i < photoModels.size(); i++) {
                PhotoModel model = photoModels.get(i);
                if (model != null) {
                    log(TAG, "path at " + i + " :" + photoModels.get(i).path);
                    if (photoModels.get(i).path.isEmpty() || !new File(photoModels.get(i).path).exists()) {
                        log(TAG, "path at " + i + " is invalid");
                        continue;
                    }
                    int[] size = readImageSize(photoModels.get(i).path);
                    log(TAG, "size: w=" + size[0] + "_h=" + size[1]);
                    if (max < size[1]) {
                        max = size[1];
                    }
                } else {
                    log(TAG, "model at " + i + " is null");
                }
            }
            if (max <= 0 || max > 1280) {
                max = 1280;
            }
        }
        return max;
    }

    private int[] readImageSize(String path) {
        int[] size = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        size[0] = options.outWidth;
        size[1] = options.outHeight;
        return size;
    }

    private void clearFocusState() {
        if (collageView.getStickerViewList().getSelectedIndex() != -1) {
            log("onFocusedViewType Select " + collageView.getStickerViewList().getSelectedIndex());
        } else {
            log("onFocusedViewType Select back " + collageView.getStickerViewList().getSelectedIndex());
        }
        collageView.removeAllFocused();
        collageView.setFocusedViewtype(-1);
        collageView.invalidate();

        if (backPressCount <= 10) {
            backPressCount++;
            Fragment fragment = mContext.getSupportFragmentManager().findFragmentById(R.id.bottom_menu);
            if (fragment != null && fragment instanceof MenuFragment) {
                backPressCount = 0;
            } else {
                mContext.onBackPressed();
                clearFocusState();
            }
        }
    }

    @Override
    public void openMenuFragment() {
        // Replaces bottom_menu without a back stack entry, so Back does not return to the panel it
        // replaced.
        mContext.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_up, R.anim.no_anim, R.anim.slide_in_up, R.anim.slide_down)
                .replace(R.id.bottom_menu, MenuFragment.newInstance(collageType, CollageFragment.this))
                .commit();
    }

    @Override
    public void onFocusedView(int typeView) {
        log(TAG, "onFocusedView: " + typeView);
        // Chooses the panel for what the collage reports as focused. A focused photo only logs
        // here; the photo editor panel opens from onPhotoViewEdited instead.
        if (typeView == CollageView.TYPE_STICKER) {
            // sticker focused
            openStickerEditor();
        } else if (typeView == CollageView.TYPE_TEXT) {
            // text focused
            openTextFragment();
        } else if (typeView == CollageView.TYPE_PHOTO) {
            // photo focused
            log(TAG, "openPhotoviewEditor 1");
        } else if (typeView == CollageView.TYPE_EMPTY) {
            // Touching an empty slot goes straight to the gallery for that slot, and bottom_menu
            // is reset to the main menu without a back stack entry.
            int idx = collageView.getPhotoViewList().getSelectedIndex();
            Log.i("onFocusedTYPE", "onFocusedView: " + idx);
            openGalleryForReplace(idx);
            mContext.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.bottom_menu, MenuFragment.newInstance(collageType, CollageFragment.this)).commit();
        } else if (typeView == -1) {
            // nothing focused
            showBottomMenu();
        }
    }

    private void hideTabTextFragments() {
        log(TAG, "hideTabTextVisible");
        Fragment fragment = mContext.getSupportFragmentManager().findFragmentById(R.id.main_container);
        if (fragment instanceof TextFontFragment || fragment instanceof TextTintFragment
                || fragment instanceof TextSizeFragment || fragment instanceof TextEventFragment) {
            log(TAG, "1 mContext.getSupportFragmentManager()=" + mContext.getSupportFragmentManager());
            int len = mContext.getSupportFragmentManager().getBackStackEntryCount();
            log(TAG, "len=" + len);
            for (int i = 0; i < len; i++) {
                String name = mContext.getSupportFragmentManager().getBackStackEntryAt(i).getName();
                log(TAG, "name at " + i + "=" + name);

                if (name.equals(TextTabsFragment.class.getSimpleName()) ||
                        name.equals(TextTabFragment.class.getSimpleName())) {
                    log(TAG, "filter=" + name);
                    mContext.getSupportFragmentManager().popBackStack(TextTabsFragment.class.getSimpleName(),
                            0);
                }
            }
            log(TAG, "remove action done!");
        }
    }

    private void showBottomMenu() {
        // show bottom menu
        refreshCollage();
        // refreshCollage first drops every focus. The menu is only committed when it is not
        // already showing, so repeated touches on the background do not replay the slide-in, and
        // any text sub-panel left in main_container is removed with it.
        Fragment curFrag = mContext.getSupportFragmentManager().findFragmentById(R.id.bottom_menu);
        log(TAG, "bottom curFrag=" + curFrag + "_typeCollage1=" + collageType);
        if (!(curFrag instanceof MenuFragment)) {
            mContext.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_up, R.anim.no_anim, R.anim.slide_in_up, R.anim.slide_down)
                    .replace(R.id.bottom_menu, MenuFragment.newInstance(collageType, CollageFragment.this))
                    .commit();
            removeTabTextFragment();
        }
    }

    public void refreshCollage() {
        // Does nothing once onDestroyView has cleared collageView.
        if (collageView != null) {
            collageView.removeAllFocused();
            collageView.invalidate();
        }
    }

    public TemplateModel getTemplateModel() {
        return templateModel;
    }

    @Override
    public void onSaveComplete(Uri uri) {
        // Replaces main_container with the save screen and no back stack entry, carrying the Uri
        // under URI_SAVE_KEY.
        log ("onSavedDone onSavedDone..");
        Bundle dataBundle = new Bundle();
        dataBundle.putParcelable(URI_SAVE_KEY, uri);
        mContext.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, SaveFragment.newInstance(dataBundle))
                .commit();
    }

    private void openStickerEditor() {
        // Same pattern as showBottomMenu but for the sticker editor, which is also added to the
        // back stack.
        Fragment curFrag = mContext.getSupportFragmentManager().findFragmentById(R.id.bottom_menu);
        log(TAG, "openStickerEditorFragment=" + curFrag);
        if (!(curFrag instanceof MenuEditorFragment)) {
            mContext.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_up, R.anim.no_anim, R.anim.slide_in_up, R.anim.slide_down)
                    .replace(R.id.bottom_menu, MenuEditorFragment.newInstance().setListener(this))
                    .addToBackStack(MenuEditorFragment.class.getSimpleName())
                    .commit();
            removeTabTextFragment();
        }
    }

    private void removeTabTextFragment() {
        // Only the four text sub-panels are removed; any other fragment in main_container, such as
        // text input or filter editing, is left in place.
        Fragment tabsTextFragment = mContext.getSupportFragmentManager().findFragmentById(R.id.main_container);
        log(TAG, "tabsTextFragment=" + tabsTextFragment);
        if (tabsTextFragment instanceof TextFontFragment || tabsTextFragment instanceof TextTintFragment
                || tabsTextFragment instanceof TextSizeFragment || tabsTextFragment instanceof TextEventFragment) {
            mContext.getSupportFragmentManager().beginTransaction().remove(tabsTextFragment).commit();
        }
    }


    private void openPhotoViewEditor() {
        // commitAllowingStateLoss lets the panel switch run even after the activity has saved its
        // state, at the cost that the switch may be lost if that state is restored.
        log("openPhotoviewEditor " + collageView.getPhotoViewList().getSelectedIndex());
        removeTabTextFragment();
        Fragment curFrag = mContext.getSupportFragmentManager().findFragmentById(R.id.bottom_menu);
        if (!(curFrag instanceof BottomMenuEditorFragment)) {
            mContext.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_up, R.anim.no_anim, R.anim.slide_in_up, R.anim.slide_down)
                    .replace(R.id.bottom_menu, BottomMenuEditorFragment.newInstance().setListener(this))
                    .addToBackStack(BottomMenuEditorFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    private void openGalleryForReplace(int idx) {
        // The index must fall inside the template's photo count; -1 from an unselected list or any
        // larger index does nothing. An empty photoModels is first padded with nulls to that
        // count, so a 4-slot template sends [null, null, null, null] and the chosen index to
        // GalleryActivity.
        Intent intent = new Intent(mContext, GalleryActivity.class);
        int maxImg = templateModel.getPhotoCount();
        if (idx < maxImg && idx >= 0) {
            intent.putExtra("EXTRA_CURRENT_INDEX_SELECTED", idx);
            intent.putExtra("EXTRA_NUM_OF_PHOTOS", maxImg);
            log(TAG, "Size List New " + photoModels.size() + "_temp size=" + templateModel.getPhotoCount() + "_curIdx=" + idx);
            if (photoModels.isEmpty()) {
                padPhotoList(maxImg);
            }
            intent.putParcelableArrayListExtra("EXTRA_PHOTO_MODEL_LIST", photoModels);
            startActivityForResult(intent, ACTIVITY_REQUEST_COLLAGE_IMAGE);
        }
    }

    private void padPhotoList(int size) {
        // Appends size nulls; called only when photoModels is empty, so its length becomes exactly
        // the template's photo count.
        for (int i = 0; i < size; i++) {
            photoModels.add(null);
        }
    }

    private void syncPhotoListWithTemplate() {
        // Resizes photoModels to the new template's photo count after a layout change. Shrinking
        // drops empty slots before any photo; growing brings back trimmed photos before adding
        // empty slots.
        int currentSize = photoModels.size();
        int templateSize = templateModel.getPhotoCount();
        log(TAG, "upFooterGallery: ps=" + currentSize + "_rs=" + templateSize);
        if (currentSize > templateSize) {
            int excessCount = currentSize - templateSize;
            int[] emptyIndexes = findEmptyPhotoIndexes();
            // delete null indexes first
            if (excessCount >= emptyIndexes.length) {
                // Removes from the highest index down so the lower indexes still in emptyIndexes
                // stay valid. Example: size 5, template 3, nulls at [1,4]: index 4 is removed, then
                // index 1, and nothing more is needed.
                for (int i = emptyIndexes.length - 1; i >= 0; i--) {
                    photoModels.remove(emptyIndexes[i]);
                }
                // The empty slots were not enough, so the rest of the excess is cut from the end.
                // With size 5, template 2 and one null at [1], that null goes first and then the
                // last two models move to removedPhotoModels.
                excessCount -= emptyIndexes.length;
                // remove to make layout like the template
                for (int i = 0; i < excessCount; i++) {
                    // Each trimmed model is saved so a later template with more slots can bring it
                    // back; the nulls removed above are not saved.
                    int idxLast = photoModels.size() - 1;
                    removedPhotoModels.add(photoModels.get(idxLast));
                    photoModels.remove(idxLast);
                }
            } else {
                // There are more empty slots than the excess, so only the last excessCount nulls are
                // removed and the earlier ones stay. Example: nulls at [0,2,4] with 2 to drop
                // removes 4 and 2 and keeps 0.
                for (int i = emptyIndexes.length - 1; i > emptyIndexes.length - 1 - excessCount; i--) {
                    photoModels.remove(emptyIndexes[i]);
                }
            }

        } else if (currentSize < templateSize) {
            int missingCount = templateSize - currentSize;
            if (missingCount >= removedPhotoModels.size()) {
                // Walking removedPhotoModels backwards restores the original order: trimming
                // [A,B,C,D,E] to 3 saves [E,D], and growing back to 5 appends D then E.
                for (int i = removedPhotoModels.size() - 1; i >= 0; i--) {
                    PhotoModel model = removedPhotoModels.get(i);
                    photoModels.add(model);
                }

                // Pads with nulls after the restored models. With photos [A,B], one saved model C
                // and a template of 5, C is added and the loop runs from 3 to 4, giving
                // [A,B,C,null,null].
                for (int i = removedPhotoModels.size() + currentSize; i < templateSize; i++) {
                    photoModels.add(null);
                }
            } else {
                // Only the missingCount most recently removed models are restored, which are the
                // ones nearest the current end. The older ones are dropped by the clear below.
                for (int i = removedPhotoModels.size() - 1; i >= removedPhotoModels.size() - missingCount; i--) {
                    PhotoModel model = removedPhotoModels.get(i);
                    photoModels.add(model);
                }
            }
            // Cleared after every growth so models left over from an earlier switch cannot come
            // back on a later one.
            removedPhotoModels.clear();
        }
    }

    private int[] findEmptyPhotoIndexes() {
        // Counts the nulls first to size the array, then fills it in a second pass; the indexes
        // come out in ascending order, which the reverse removal loops above rely on.
        int cnt = 0;
        for (int i = 0; i < photoModels.size(); i++) {
            PhotoModel model = photoModels.get(i);
            if (model == null) {
                cnt++;
            }
        }
        int[] res = new int[cnt];
        int j = 0;
        for (int i = 0; i < photoModels.size(); i++) {
            PhotoModel model = photoModels.get(i);
            if (model == null) {
                res[j] = i;
                j++;
            }
        }
        return res;
    }

    public void updateTemplate(TemplateModel selectedTemplateModel) {
        // Ignored until the collage view exists, and when no template is given.
        if (collageView != null && selectedTemplateModel != null) {
            AppLog.log("updateCollageView");
            svgItem = selectedTemplateModel.getSvgItem();
            templateModel = selectedTemplateModel;
            AppLog.log("updateCollageView: " + svgItem);
            // update magazine
            {
                // Same asset lookup and ratio step as the magazine branch in onViewCreated. Here
                // an OutOfMemoryError shows the load-failure toast and returns before the layout
                // change and photo list sync below.
                if (selectedTemplateModel.getType() == 8466) {
                    String imageName = selectedTemplateModel.pictureName;
                    try (InputStream in = getResources().getAssets().open("magazine/picture/" + selectedTemplateModel.getPhotoCount() + "/" + imageName)) {
                        Bitmap magazineBm = BitmapFactory.decodeStream(in);
                        collageView.setMagazine(magazineBm);
                        float ratio = (float) magazineBm.getWidth() / (float) magazineBm.getHeight();
                        CollageLog.log(TAG, "ratio=" + ratio);
                        collageView.setCollageViewRatio(ratio);
                        parentCollageCard.setCollageViewRatio(ratio);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        CustomToast.showToast(mContext, mContext, getString(R.string.load_fail));
                        return;
                    }
                }
            }

            // A null SVG item leaves the current layout in place, but photoModels is still resized
            // to the new template's count.
            if (svgItem != null) {
                // load photo
                collageView.setChangedLayout(svgItem);
            }
            syncPhotoListWithTemplate();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for the photo replace request are handled; a cancelled pick leaves the
        // photos as they are.
        if (requestCode == ACTIVITY_REQUEST_COLLAGE_IMAGE && resultCode == Activity.RESULT_OK) {
            Log.i("onActivityResultCollage", "onActivityResult: ");
            handleChangedPhotos(data);
        }
    }

    public void handleChangedPhotos(Intent data) {
        // The returned list is expected to hold one entry per slot, the same shape that
        // openGalleryForReplace sent.
        ArrayList<PhotoModel> models = data.getParcelableArrayListExtra("EXTRA_CHANGED_PHOTOS");
        log(TAG, "handleOnImagePicked size list models = " + photoModels.size());
        for (int i = 0; i < photoModels.size(); i++) {
            log(TAG, i + "=" + photoModels.get(i));
        }
        log(TAG, "--------------------------");
        log(TAG, "models = " + models.size());
        for (int i = 0; i < models.size(); i++) {
            log(TAG, i + "=" + models.get(i));
        }
        log(TAG, "--------------------------");

        // A list of a different length is ignored entirely, leaving photoModels and the collage
        // unchanged.
        if (photoModels.size() != models.size()) {
            return;
        }
        int size = models.size();

        ArrayList<Integer> changedIndexes = new ArrayList<>();
        ArrayList<String> changedPaths = new ArrayList<>();
        // A slot counts as changed when exactly one side is empty, when the trimmed paths differ,
        // or when the path is the same but the slot was edited, so picking the same photo again
        // replaces a filtered copy. Example: old [A, null, B] and new [A, C, B] with slot 0
        // unedited and slot 2 edited gives indexes [1, 2] and paths [C, B].
        for (int i = 0; i < size; i++) {
            PhotoModel newModel = models.get(i), oldModel = photoModels.get(i);
            if (newModel == null && oldModel == null) {
                continue;
            } else if (newModel == null || oldModel == null) {
                // one side is empty: counts as changed
            } else if (newModel.path.trim().equals(oldModel.path.trim()) && !collageView.getPhotoViewList().get(i).isEdited() ) {
                continue;
            }

            log(TAG, "changeddd at " + i);
            changedIndexes.add(i);
            // An emptied slot passes a null path, so updatePhotos receives the slot with no image.
            changedPaths.add((newModel != null) ? newModel.path : null);
        }
        // The whole list is replaced, not only the changed entries, so unchanged slots also take
        // the returned models.
        photoModels.clear();
        photoModels.addAll(models);
        collageView.updatePhotos(changedIndexes, changedPaths);
    }

    @Override
    public void openOpacityFragment() {
        Fragment f = mContext.getSupportFragmentManager().findFragmentById(R.id.bottom_menu);
        log(TAG, "current fragment:" + f);
        // Does nothing when bottom_menu is empty or already shows the opacity panel; the slider
        // starts at the current sticker's opacity.
        if (f != null && !(f instanceof OpacityFragment)) {
            int opacity = collageView.getCurrentSticker().getOpacity();
            OpacityFragment opacityEditorFragment = new OpacityFragment().setListener(this);
            Bundle bundle = new Bundle();
            bundle.putInt("OPACITY", opacity);
            opacityEditorFragment.setArguments(bundle);
            mContext.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_up, R.anim.no_anim, R.anim.slide_in_up, R.anim.slide_down)
                    .replace(R.id.bottom_menu, opacityEditorFragment).addToBackStack(OpacityFragment.class.getSimpleName())
                    .commit();
        }
    }

    //STICKER ACTION
    @Override
    public void onFlipStickerHorizontal() {
        // These actions call getCurrentSticker without a null check, so they rely on a sticker
        // being selected while its editor menu is open.
        collageView.getCurrentSticker().flipHorizontal();
    }

    @Override
    public void onFlipStickerVertical() {
        collageView.getCurrentSticker().flipVertical();
    }

    @Override
    public void onRotateStickerLeft() {
        collageView.getCurrentSticker().rotateLeft();
    }

    @Override
    public void onRotateStickerRight() {
        collageView.getCurrentSticker().rotateRight();
    }

    @Override
    public void onMoveStickerUp() {
        collageView.getCurrentSticker().moveUp();
    }

    @Override
    public void onMoveStickerDown() {
        collageView.getCurrentSticker().moveDown();
    }

    @Override
    public void onMoveStickerLeft() {
        collageView.getCurrentSticker().moveLeft();
    }

    @Override
    public void onMoveStickerRight() {
        collageView.getCurrentSticker().moveRight();
    }

    //STICK IMAGE - STICKER TEXT
    public void addStickerImage(int tabIdx, int iconIdx) {
        final ImageSticker stickerView = new ImageSticker(collageView);
        // Sticker assets are addressed by tab and icon index, so tab 2, icon 5 loads
        // stickers/2/5.png.
        String stickerPath = "stickers/" + tabIdx + "/" + iconIdx + ".png";
        Bitmap stickerIcon = BitmapRecycler.loadAsset(mContext, stickerPath);
        stickerView.setBitmap(stickerIcon);
        collageView.addSticker(stickerView);
    }

    public void addStickerText(String text) {
        log("addStickerTextFragment");
        final TextSticker stickerView = new TextSticker(collageView);
        // The sticker is added before its text is set, and openTextFragment then reads its size
        // and padding values for the text panel.
        collageView.addSticker(stickerView);
        stickerView.setText(text);
        openTextFragment();
    }

    private void openTextFragment() {
        log(TAG, "getTextColor()=" + getTextColor());
        // The text colour is stored in settings under KEY_BG_COLOR_TEXT before any panel opens;
        // with no text sticker current it is the fixed fallback colour.
        AppSettings.getInstance().putInt("KEY_BG_COLOR_TEXT", getTextColor());
        Fragment curFragment = mContext.getSupportFragmentManager().findFragmentById(R.id.bottom_menu);
        // If the text tabs or opacity panel already fills bottom_menu, only the sub-panel values
        // are refreshed. Otherwise a new TextTabsFragment opens, but only when the current sticker
        // is a TextSticker.
        if (curFragment instanceof TextTabsFragment || curFragment instanceof OpacityFragment) {
            log(TAG, "upFragmentTextTabState");
            updateTextTabState();
        } else {
            log(TAG, "openTextFragment");
            int progressSizeValue = 0;
            int progressPaddingValue = 0;
            StickerView view = collageView.getCurrentSticker();
            if (view instanceof TextSticker) {
                progressSizeValue = ((TextSticker) view).getSizeProgress();
                progressPaddingValue = ((TextSticker) view).getPaddingProgress();
                log(TAG, "progressSizeValue=" + progressSizeValue + "_progressPaddingValue=" + progressPaddingValue);
                TextTabsFragment fragment = new TextTabsFragment().setListener(this).setEditorListener(this);
                Bundle args = new Bundle();
                args.putInt("EXTRA_SIZE_PROGRESS", progressSizeValue);
                args.putInt("EXTRA_PADDING_PROGRESS", progressPaddingValue);
                args.putInt("EXTRA_TEXT_COLOR_2", getTextColor());
                fragment.setArguments(args);
                mContext.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.bottom_menu, fragment, TextTabsFragment.class.getSimpleName())
                        .addToBackStack(TextTabsFragment.class.getSimpleName()).commit();
            }
        }
    }

    //STICKER TEXT ACTION
    private void updateTextTabState() {
        // Pushes the current text sticker's values into whichever text sub-panel sits in
        // main_container; with no sub-panel there, or a sticker of another kind, nothing changes.
        StickerView view = collageView.getCurrentSticker();
        log(TAG, "upFragmentTextTabState: stickerView=" + view + "_index=" + collageView.getStickerViewList().getSelectedIndex());
        if (view != null && view instanceof TextSticker) {
            Fragment fragment = mContext.getSupportFragmentManager().findFragmentById(R.id.main_container);
            if (fragment == null) {
                return;
            }
            log(TAG, "upFragmentTextTabState: fragment=" + fragment);
            if (fragment instanceof TextSizeFragment) {
                int progressSizeValue = ((TextSticker) view).getSizeProgress();
                ((TextSizeFragment) fragment).setTextSize(progressSizeValue);
                int progressPaddingValue = ((TextSticker) view).getPaddingProgress();
                ((TextSizeFragment) fragment).setTextPadding(progressPaddingValue);
            } else if (fragment instanceof TextEventFragment) {
                // Opacity lives in the bottom_menu panel, not in main_container, so it is
                // refreshed there while the event sub-panel is showing.
                Fragment parentFragment = mContext.getSupportFragmentManager().findFragmentById(R.id.bottom_menu);
                if (parentFragment != null && parentFragment instanceof OpacityFragment) {
                    int progressAlphaValue = view.getOpacity();
                    ((OpacityFragment) parentFragment).setOpacity(progressAlphaValue);
                }
            } else if (fragment instanceof TextTintFragment) {
                int color = ((TextSticker) view).getTextPaint().getColor();
                ((TextTintFragment) fragment).setPickerColor(color);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with AppSettings.init in onViewCreated.
        AppSettings.release();
        if (loadFailLayoutListener != null) {
            // Removed from the same view_parent it was added to, so the activity's view tree stops
            // calling into this fragment.
            mContext.findViewById(R.id.view_parent).getViewTreeObserver().removeGlobalOnLayoutListener(loadFailLayoutListener);
        }
        if (collageView != null) {
            // release is called before the reference is dropped; the model lists are then emptied
            // and set to null as well.
            collageView.release();
            collageView = null;
        }
        if (templateModel != null) {
            templateModel = null;
        }
        if (photoModels != null) {
            photoModels.clear();
            photoModels = null;
        }
        if (removedPhotoModels != null) {
            removedPhotoModels.clear();
            removedPhotoModels = null;
        }
        if (parentCollageCard != null) {
            parentCollageCard = null;
        }
    }

    // result of picking a background image from the gallery
    private GalleryFinal.OnHandlerResultCallback galleryCallback = new GalleryFinal.OnHandlerResultCallback() {
        @Override
        public void onHandlerSuccess(int requestCode, List<PhotoInfo> resultList) {
            log(TAG, "resultList=" + resultList);
            if (resultList != null) {
                log(TAG, "resultList size=" + resultList.size());
                // Only the first picked photo is used.
                String path = resultList.get(0).getPhotoPath();

                log(TAG, "resultList path=" + path);
                int w = collageView.getWidth();
                int h = collageView.getHeight();
                int[] size = ImageUtil.getImageSize(path);
                int wImg = size[0], hImg = size[1];
                log(TAG, "resultList CharacterTextview: w=" + w + "_h=" + h + "_ratio=" + (float) w * 1.0f / (float) h);
                log(TAG, "resultList Image: w=" + wImg + "_h=" + hImg + "_ratio=" + (float) wImg * 1.0f / (float) hImg);
                // ScaleUtil.calculateSize fits the image to the collage's current size; only the
                // height, at index 1, is passed on as the required height for decoding.
                int reqHeight = ScaleUtil.calculateSize(w, h, wImg, hImg)[1];
                log(TAG, "resultList reqHeight=" + reqHeight);
                // Decoded on the thread pool with request index -1, and the result arrives in
                // onBitmapLoaded.
                new LoadBitmapTask(getContext(), -1, ConfigUtil.getMaxSize())
                        .setListener(CollageFragment.this)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path, reqHeight);
            }
        }

        @Override
        public void onHandlerFailure(int requestCode, String msg) {
            // The failure message is shown as is; the empty-string concatenation turns a null
            // message into the text null.
            CustomToast.showToast(mContext, mContext, "" + msg);
        }
    };

    @Override
    public void onOpacityChanged(int opacity) {
        Log.i("onOpacityChangeListener", "progress: " + opacity);
        setStickerOpacity(opacity);
    }

    public void setStickerOpacity(int progressAlphaValue) {
        // Applies only while a sticker is selected, that is while the selected index is not -1.
        if (collageView.getStickerViewList().getSelectedIndex() != -1) {
            collageView.getCurrentSticker().setOpacity(progressAlphaValue);
            CollageLog.log("setStickerOpacity", "setStickerOpacity: " + collageView.getStickerViewList().getSelectedIndex());
        }
    }

    @Override
    public void onEmptyAction(int actionIdx) {
    }

    @Override
    public void onTextAction(int actionIdx) {
        openTextFragment();
    }

    @Override
    public void onSwapPhotos(int fromIdx, int toIdx) {
        // Keeps photoModels in step with the swapped slots; any out-of-range index or an empty
        // list leaves it unchanged. Swapping 0 and 2 in [A, B, C] gives [C, B, A].
        if (fromIdx < 0 || toIdx < 0 || photoModels.isEmpty() || fromIdx >= photoModels.size() || toIdx >= photoModels.size()) {
            return;
        }

        PhotoModel temp = photoModels.get(fromIdx);
        photoModels.set(fromIdx, photoModels.get(toIdx));
        photoModels.set(toIdx, temp);
    }

    @Override
    public void onInputTextSticker(int stickerIdx) {
        log(TAG, "onInputTextSticker idx=" + stickerIdx + "_cur idx=" + collageView.getStickerViewList().getSelectedIndex());
        // Only a text sticker at a valid index reopens text entry, with state 1 and its current
        // text.
        if (collageView != null && stickerIdx >= 0 && stickerIdx < collageView.getStickerViewList().size()) {
            StickerView stickerView = collageView.getStickerViewList().get(stickerIdx);
            if (stickerView != null && (stickerView instanceof TextSticker)) {
                String text = ((TextSticker) stickerView).getText();
                log(TAG, "onInputTextSticker curText=" + text);
                TextInputFragment textInputFragment = new TextInputFragment().setStyleListener(this);
                Bundle dataBundle = new Bundle();
                dataBundle.putInt("EXTRA_COLLAGE_TYPE", collageType);
                dataBundle.putInt("EXTRA_TEXT_INPUT_STATE", 1);
                dataBundle.putString("EXTRA_CURRENT_TEXT_STICKER", text);
                textInputFragment.setArguments(dataBundle);
                mContext.getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                        .add(R.id.main_container, textInputFragment)
                        .addToBackStack(TextInputFragment.class.getSimpleName()).commit();
            }
        }
    }

    @Override
    public void onOutOfMemory(int photoIdx) {
        log(TAG, "outOfMemoryError at " + photoIdx + "_size=" + photoModels.size());
        // The failed slot is emptied in both photoModels and the collage, so the two lists still
        // agree; the toast appends the slot index.
        if (photoIdx >= 0 && photoIdx < photoModels.size()) {
            photoModels.set(photoIdx, null);
            CustomToast.showToast(mContext, mContext, getString(R.string.load_fail) + " " + photoIdx);
            collageView.getPhotoViewList().get(photoIdx).reset();
        }
    }

    @Override
    public void openPhotoEditorMenu() {
        log(TAG, "openPhotoviewEditor 2");
        // When the selected slot holds a bitmap nothing changes; with no selection, an
        // out-of-range index or an empty slot the main menu comes back.
        int curIdx = collageView.getPhotoViewList().getSelectedIndex();
        if (curIdx >= 0 && curIdx < collageView.getPhotoViewList().size()) {
            PhotoView photoView = collageView.getPhotoViewList().get(curIdx);
            if (photoView != null && photoView.getBitmap() != null) {
                log(TAG, "openPhotoviewEditor 3");
                return;
            }
        }
        log(TAG, "openMenuFragment 4");
        showBottomMenu();
    }

    public int getTextColor(){
        StickerView view = collageView.getCurrentSticker();
        // Returns a fixed fallback colour when no text sticker is selected.
        return (view instanceof TextSticker) ? ((TextSticker)view).getTextPaint().getColor() : CollageView.NO_COLOR;
    }

    public void setStickerTextColor(@ColorInt int color) {
        // Like setStickerTextSize, setStickerTextPadding, setStickerTextAlignment and
        // setStickerTypeface, it changes only a TextSticker and does nothing for an image sticker
        // or no selection.
        StickerView view = collageView.getCurrentSticker();
        if (view != null && (view instanceof TextSticker)) {
            ((TextSticker) view).setColor(color);
        }
    }

    public int getBackgroundColor(){
        return collageView.getBackgroundColor();
    }

    @Override
    public void onSaveFailed() {
        // After the toast it goes back to a home screen chosen by the static
        // MainFragment.collageType, not by this fragment's own collageType; other values keep the
        // editor open.
        CustomToast.showToast(mContext, mContext, getString(R.string.save_fail));
        if (MainFragment.collageType == 17) {
            mContext.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, HomeFragment.newInstance()).commit();
        } else if (MainFragment.collageType == 18) {
            mContext.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, MagazineHomeFragment.newInstance()).commit();
        }
    }

    @Override
    public void onPhotoViewEdited(int photoIdx) {
        log(TAG, "openPhotoviewEditor 2 at pos=" + photoIdx);
        // Opens the photo editor panel for the edited slot, then redraws if the view still exists.
        openPhotoViewEditor();
        if(collageView != null) {
            collageView.invalidate();
        }
    }

    public void setStickerBackground(String bgName) {
        StickerView view = collageView.getCurrentSticker();
        Bitmap texture = BitmapRecycler.loadAsset(mContext, "bg/"+ bgName);
        ((TextSticker)view).setBackground(texture);
    }

    public void setStickerTextSize(int progress) {
        StickerView view = collageView.getCurrentSticker();
        if (view != null && (view instanceof TextSticker)) {
            ((TextSticker) view).setTextSize(progress);
        }
    }

    public void setStickerTextPadding(int progress) {
        StickerView view = collageView.getCurrentSticker();
        if (view != null && (view instanceof TextSticker)) {
            ((TextSticker) view).setPadding(progress);
        }
    }

    public void setStickerTextAlignment(int alignment) {
        StickerView view = collageView.getCurrentSticker();
        if (view != null && (view instanceof TextSticker)) {
            ((TextSticker) view).setAlignment(alignment);
        }
    }

    public void setStickerTypeface(Typeface typeface) {
        StickerView view = collageView.getCurrentSticker();
        if (view != null && (view instanceof TextSticker)) {
            ((TextSticker) view).setTypeface(typeface);
        }
    }

    @Override
    public void onApplyFilter() {
        if (collageView != null) {
            PhotoViewList list = collageView.getPhotoViewList();
            // Needs a selected slot; its current bitmap, which may already be filtered, is handed
            // to FilterEditFragment, which reports back through onBitmapSaved.
            if (list != null && list.getSelectedIndex() != -1) {
                if (list.get(list.getSelectedIndex()) != null) {
                    Bitmap bitmap = collageView.getPhotoViewList().get(list.getSelectedIndex()).getBitmap();
                    log(TAG, "bitmapOrigin="+bitmap);
                    FilterEditFragment fragment = FilterEditFragment.newInstance(null, bitmap, this);
                    // Added over main_container under back stack name FilterFragment, so Back
                    // closes the filter screen and shows the collage again.
                    mContext.getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_left)
                            .add(R.id.main_container, fragment).addToBackStack("FilterFragment").commit();
                }
            }

        }
    }

    @Override
    public void onReplacePhoto() {
        Log.i("onFocusedTYPE", "onReplacePhoto: " + collageView.getPhotoViewList().getSelectedIndex());
        // The selected index goes to openGalleryForReplace, which ignores -1 and indexes beyond
        // the template's photo count.
        openGalleryForReplace(collageView.getPhotoViewList().getSelectedIndex());
    }

    @Override
    public void onMirror90Photo() {
        CollageLog.log("roate90 onMirror90Photo");
        collageView.mirror90();
    }

    @Override
    public void onRotate90Photo() {
        CollageLog.log("roate90");
        collageView.rotate90();
    }

    @Override
    public void onFlipPhoto() {
        collageView.flip();
    }

    @Override
    public void onDeletePhoto() {
        if (collageView == null || collageView.getPhotoViewList() == null || collageView.getPhotoViewList().isEmpty() ) {
            return;
        }
        int curPhotoIdx = collageView.getPhotoViewList().getSelectedIndex();
        log(TAG, "onDeletePhoto curPhotoIdx=" + curPhotoIdx);
        log(TAG, "s1=" + collageView.getPhotoViewList().size() + "_s2=" + photoModels.size());
        // The index must be valid and both lists must have the same length, so that clearing slot
        // i in the collage and entry i in photoModels refer to the same photo.
        if (curPhotoIdx < 0 || (photoModels.size() != collageView.getPhotoViewList().size()) || curPhotoIdx >= collageView.getPhotoViewList().size()) {
            return;
        }

        PhotoView photoView = collageView.getPhotoViewList().get(curPhotoIdx);
        log(TAG, "photoView=" + photoView);
        if (photoView != null) {
            // The slot's bitmap is handed to BitmapRecycler and its return value stored back; the
            // border goes black, the model becomes null and the main menu returns.
            photoView.setBitmap(BitmapRecycler.recycle(photoView.getBitmap()));
            photoView.setBorderColor(Color.BLACK);
            photoModels.set(curPhotoIdx, null);
            collageView.invalidate();
            showBottomMenu();
        }
    }

    @Override
    public void onMoveUpPhoto() {
        CollageLog.log(TAG, "onMoveUpPhoto");
        // The move and zoom actions here and below are forwarded to collageView unchanged.
        collageView.moveUp();
    }

    @Override
    public void onMoveDownPhoto() {
        collageView.moveDown();
    }

    @Override
    public void onMoveLeftPhoto() {
        collageView.moveLeft();
    }

    @Override
    public void onMoveRightPhoto() {
        collageView.moveRight();
    }

    @Override
    public void onZoomInPhoto() {
        collageView.zoomIn();
    }

    @Override
    public void onZoomOutPhoto() {
        collageView.zoomOut();
    }

    @Override
    public void onChangedPathBorderPhoto() {
        // show submenu
        log(TAG, "onChangedPathBorderPhoto 123");
        openBackgroundFragment();
    }

    private void openBackgroundFragment() {
        Fragment curFrag = mContext.getSupportFragmentManager().findFragmentById(R.id.bottom_menu);
        log(TAG, "addBackgroundFragment fragment=" + curFrag);
        // Opens only while the photo editor panel is showing, and seeds the border panel with the
        // selected slot's border colour from getPhotoBorderColor.
        if (curFrag != null && curFrag instanceof BottomMenuEditorFragment) {
            log(TAG, "addBackgroundFragment heightTab=" + mVisibleFragmentHeight);
            BorderEditorFragment borderEditorFragment = new BorderEditorFragment().setListener(this);
            Bundle dataBundle = new Bundle();
            dataBundle.putInt("EXTRA_BORDER_PHOTO_COLOR", getPhotoBorderColor());
            borderEditorFragment.setArguments(dataBundle);
            mContext.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_up, R.anim.no_anim, R.anim.slide_in_up, R.anim.slide_down)
                    .replace(R.id.bottom_menu, borderEditorFragment)
                    .addToBackStack(BorderEditorFragment.class.getSimpleName())
                    .commit();
        }
    }

    public void updateStickerText(String text) {
        log("updateStickerTextFragment text=" + text + "_idx=" + collageView.getStickerViewList().getSelectedIndex());
        StickerView sticker = collageView.getCurrentSticker();
        // Non-text stickers are left untouched and no panel opens.
        if (sticker != null && sticker instanceof TextSticker) {
            ((TextSticker) sticker).setText(text);
            openTextFragment();
        }
    }

    @Override
    public void onBitmapSaved(Bitmap bitmap) {
        log(TAG, "onApplyFilterSucceeded = " + bitmap);
        if (collageView != null && collageView.getPhotoViewList() != null) {
            int curPhotoIdx = collageView.getPhotoViewList().getSelectedIndex();
            // A filter result that arrives with no valid selected slot is dropped.
            if (curPhotoIdx < 0 || curPhotoIdx >= collageView.getPhotoViewList().size()) {
                return;
            }

            Bitmap bitmapOrigin = collageView.getPhotoViewList().get(curPhotoIdx).getBitmap();
            log(TAG, "onApplyFilterSucceeded1 = " + bitmapOrigin);
            log(TAG, "onApplyFilterSucceeded curIdx = " + curPhotoIdx);
            log(TAG, "onApplyFilterSucceeded handleOnImagePicked size list models = " + photoModels.size());
            for (int i = 0; i < photoModels.size(); i++) {
                log(TAG, i + "=" + photoModels.get(i));
            }
            log(TAG, "--------------------------");
            // The same instance means the slot already holds this bitmap, so nothing changes;
            // otherwise the slot is marked edited so handleChangedPhotos reloads it even when the
            // same path is picked again.
            if (bitmap != bitmapOrigin) {
                log(TAG, "onApplyFilterSucceeded apply filter at " + curPhotoIdx);
                collageView.getPhotoViewList().get(curPhotoIdx).setEdited(true);
                collageView.getPhotoViewList().get(curPhotoIdx).setBitmap(bitmap);
                collageView.invalidate();
            }
        }
    }

    @Override
    public void onExpand() {
        // Handled as a Back press, which pops the top panel.
        mContext.onBackPressed();
    }

    public int getFrameBorderColor(){
        return collageView.getFrameBorderColor();
    }

    public int getPhotoBorderColor() {
        // Returns CollageView.NO_COLOR when there is no photo list, no valid selection, no view,
        // no border paint, or a border drawn with a shader such as a pattern; otherwise the
        // paint's solid colour.
        int borderColor = CollageView.NO_COLOR;
        if (collageView.getPhotoViewList() != null && !collageView.getPhotoViewList().isEmpty() ) {
            int curPhotoIdx = collageView.getPhotoViewList().getSelectedIndex();
            if (curPhotoIdx < 0 || curPhotoIdx >= collageView.getPhotoViewList().size()) {
                return borderColor;
            }
            PhotoView photoView = collageView.getPhotoViewList().get(curPhotoIdx);
            if (photoView == null) {
                return borderColor;
            }

            if (photoView.getBorderPaint() != null && photoView.getBorderPaint().getShader() == null) {
                borderColor = photoView.getBorderPaint().getColor();
            }else{
                borderColor = CollageView.NO_COLOR;
            }
        }
        return borderColor;
    }

    @Override
    public void onBorderPatternSelected(String bgName) {
        log(TAG, "onPathBorderPatternListener bgName=" + bgName);
        if (collageView != null) {
            PhotoViewList list = collageView.getPhotoViewList();
            if (list != null && !list.isEmpty() ) {
                int curPhotoIdx = list.getSelectedIndex();
                log(TAG, "onPathBorderPatternListener curPhotoIdx=" + curPhotoIdx);
                if (curPhotoIdx < 0 || curPhotoIdx >= list.size()) {
                    return;
                }

                PhotoView photoView = list.get(curPhotoIdx);
                log(TAG, "onPathBorderPatternListener photoView=" + photoView);
                if (photoView != null) {
                    // The ic_bag_0.png entry gives a plain white border; any other name is decoded
                    // from the bg assets folder as a pattern, and a failed open or decode leaves
                    // the border as it was.
                    if (bgName.equals("ic_bag_0.png")) {
                        photoView.setBorderColor(Color.WHITE);
                        collageView.invalidate();
                    } else {
                        try (InputStream inputStream = mContext.getResources().getAssets().open("bg/" + bgName)) {
                            if (inputStream != null) {
                                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                if (bitmap != null) {
                                    photoView.setBorderBitmap(bitmap);
                                    collageView.invalidate();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onColorChanged(int color) {
        log(TAG, "onPathBorderColorListener color=" + color);
        if (collageView != null) {
            PhotoViewList list = collageView.getPhotoViewList();
            if (list != null && !list.isEmpty() ) {
                int curPhotoIdx = list.getSelectedIndex();
                log(TAG, "onPathBorderColorListener curPhotoIdx=" + curPhotoIdx);
                if (curPhotoIdx < 0 || curPhotoIdx >= list.size()) {
                    return;
                }

                PhotoView photoView = list.get(curPhotoIdx);
                log(TAG, "onPathBorderColorListener photoView=" + photoView);
                if (photoView != null) {
                    // Applies a solid colour to the selected slot's border only.
                    photoView.setBorderColor(color);
                    collageView.invalidate();
                }
            }
        }
    }

    @Override
    public void onAlignLeft() {
        // The three alignment handlers pass their constants straight through
        // setStickerTextAlignment to the text sticker.
        setStickerTextAlignment(17);
    }

    @Override
    public void onAlignCenter() {
        setStickerTextAlignment(18);
    }

    @Override
    public void onAlignRight() {
        setStickerTextAlignment(19);
    }

    @Override
    public void onPaddingChanged(int value) {
       setStickerTextPadding(value);
    }

    @Override
    public void onSizeChanged(int value) {
        setStickerTextSize(value);
    }

    @Override
    public void onTextColorChanged(int color) {
        setStickerTextColor(color);
    }

    @Override
    public void onTextBackgroundSelected(String bgName) {
        setStickerBackground(bgName);
    }

    @Override
    public void onHeightChanged(float progress) {
        // Line height takes the float progress as given, and only for a text sticker.
        StickerView view = collageView.getCurrentSticker();
        if (view != null && (view instanceof TextSticker)) {
            ((TextSticker) view).setLineHeight(progress);
        }
    }

    @Override
    public void onTypefaceChanged(Typeface typeface) {
        setStickerTypeface(typeface);
    }

    @Override
    public void onStickerChosen(int tabIdx, int iconIdx) {
        addStickerImage(tabIdx, iconIdx);
    }

    @Override
    public void onBackgroundColorChanged(int color) {
        // Each background change, whether colour, pattern or gallery image, writes 1 to
        // KEY_RADIUS_BLUR in settings.
        AppSettings.getInstance().putInt("KEY_RADIUS_BLUR", 1);
        collageView.setBackgroundColor(color);
        collageView.invalidate();
    }

    @Override
    public void onBackgroundPatternSelected(String bgName) {
        AppSettings.getInstance().putInt("KEY_RADIUS_BLUR", 1);
        // Here the plain entry is matched as ic_bag_0.jpg and gives a white background; other
        // names are decoded from the bg assets folder.
        if (!bgName.equals("ic_bag_0.jpg")) {
            try (InputStream inputStream = getResources().getAssets().open("bg/" + bgName)) {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                collageView.setBackgroundPattern(bitmap);
                collageView.invalidate();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            collageView.setBackgroundColor(Color.WHITE);
            collageView.invalidate();
        }
    }

    @Override
    public void onFrameColorChanged(int color) {
        collageView.setFrameColor(color);
        collageView.invalidate();
    }

    @Override
    public void onFramePatternSelected(String bgImgName) {
        // The ic_bag_0.png entry clears the frame to transparent; other names are decoded from the
        // bg assets folder as a frame pattern.
        if (bgImgName.equals("ic_bag_0.png")) {
            collageView.setFrameColor(Color.TRANSPARENT);
            collageView.invalidate();
        } else {
            try (InputStream inputStream = getResources().getAssets().open("bg/" + bgImgName)) {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                collageView.setFramePattern(bitmap);
                collageView.invalidate();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMarginChanged(int spacing, int shapeIndex, int shapeCap) {
        // Spacing and corner changes are forwarded unchanged; the collage view applies them to its
        // shapes.
        collageView.applyMargin(spacing, shapeIndex, shapeCap);
    }

    @Override
    public void onRoundChanged(int shapeIndex, int shapeCap, int progress) {
        collageView.applyRound(shapeIndex, shapeCap, progress);
    }

    // ratios that have their own template files
    private boolean isTemplateRatioKept(int ratioType) {
        return ratioType == 1 || ratioType == 4 || ratioType == 6;
    }

    @Override
    public void onRatioChanged(int ratioType, float ratio) {
        // The card takes the new ratio first. A text collage, or a ratio type outside
        // isTemplateRatioKept, rescales the current layout; the other types load a ratio-specific
        // SVG.
        parentCollageCard.setCollageViewRatio(ratio);
        if (collageType == CollageView.TYPE_TEXT_COLLAGE) {
            collageView.setChangedRatioLayout(ratio);
        } else {
            if (!isTemplateRatioKept(ratioType)) {
                collageView.setChangedRatioLayout(ratio);
            } else {
                // With no template model only the card's ratio changes.
                if (templateModel != null) {
                    log(TAG, "template path=" + templateModel.getPath());
                    try {
                        String path = templateModel.getPath();
                        // Keeps the template path from its first slash and prefixes the ratio
                        // code, so x/3/t1.svg with ratio type 4 becomes 34/3/t1.svg. A path
                        // without a slash makes substring throw, which is caught below.
                        path = path.substring(path.indexOf("/"));

                        String prefixPath = getRatioPathPrefix(ratioType);
                        prefixPath += path;
                        log(TAG, "changedPath=" + prefixPath);
                        SVGItem changedItem = TemplateRepository.loadSvgItem(mContext, prefixPath);

                        collageView.applyRatioLayout(changedItem, ratio);
                    } catch (Exception e) {
                        log(TAG, "onRatioChanged exception.............");
                        e.printStackTrace();
                        // Any failure to build or load the ratio layout falls back to rescaling
                        // the current layout.
                        collageView.setChangedRatioLayout(ratio);
                    }
                }
            }
        }
    }

    private String getRatioPathPrefix(int ratioType) {
        // Maps a ratio type to the folder prefix of its template files; an unknown type gives an
        // empty prefix, leaving the path starting with a slash. Only types 1, 4 and 6 reach it
        // through onRatioChanged.
        String pre;
        switch (ratioType) {
            case 1:// 11
                pre = "11";
                break;
            case 2:// 23
                pre = "23";
                break;
            case 3: // 32
                pre = "32";
                break;
            case 4: // 34
                pre = "34";
                break;
            case 5: // 43
                pre = "43";
                break;
            case 6: // 45
                pre = "45";
                break;
            case 7: // 54
                pre = "54";
                break;
            case 8: // 916
                pre = "916";
                break;
            case 9: // 169
                pre = "169";
                break;
            default:
                pre = "";
                break;
        }
        return pre;
    }

    public void openMenuEditorFragment() {
        // Replaces bottom_menu with the sticker editor without a back stack entry, unlike
        // openStickerEditor.
        mContext.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_up, R.anim.no_anim, R.anim.slide_in_up, R.anim.slide_down)
                .replace(R.id.bottom_menu, MenuEditorFragment.newInstance().setListener(this))
                .commit();

    }

    @Override
    public void onWordsChanged(LayerList layerList) {
        log(TAG, "onNextBtnClicked item=" + layerList + "_word=" + (layerList != null ? layerList.getWord() : ""));
        // The word is added as a sticker first; the back stack is then popped once, only when the
        // word editor is the fragment in main_container. The loop below only logs the back stack
        // entries.
        addTextToCollage(layerList);

        Fragment fragment = mContext.getSupportFragmentManager().findFragmentById(R.id.main_container);

        int len = mContext.getSupportFragmentManager().getBackStackEntryCount();
        log(TAG, "onNextBtnClicked cnt=" + len);
        for (int i = 0; i < len; i++) {
            String name = mContext.getSupportFragmentManager().getBackStackEntryAt(i).getName();
            log(TAG, "onNextBtnClicked   " + i + "=" + name);
        }

        log(TAG, "onNextBtnClicked parentFrag=" + fragment);
        if (fragment != null && fragment instanceof WordEditorFragment) {
            mContext.getSupportFragmentManager().popBackStack();
        }
    }

    public void addTextToCollage(LayerList word) {
        // The word view reports deletion back to this fragment, which removes it by id in
        // onDeleteWordView.
        WordView wordView = new WordView(collageView).setListener(this);
        wordView.setWord(word);
        collageView.addSticker(wordView);
        collageView.invalidate();
    }

    @Override
    public void onDeleteWordView(int id) {
        log(TAG, "onDeleteWordView: id=" + id);
        collageView.removeSticker(id);
    }

    @Override
    public void onPairValue(int width, int height) {
        // The width and height are only logged; the user sees the out-of-length toast.
        log(TAG, "onOutOfLength: w=" + width + "_h=" + height);
        CustomToast.showToast(mContext, mContext, getString(R.string.out_of_length_input));
    }

    @Override
    public void onBitmapLoaded(int reqIdx, Bitmap inputBitmap, boolean isError) {
        log(TAG, "onImageLoaded=" + isError);
        // Error results and missing or recycled bitmaps are ignored. The same bitmap becomes both
        // the origin and the shown background, so blurring by radius later starts from the
        // unblurred image.
        if (!isError && inputBitmap != null && !inputBitmap.isRecycled()) {
            log(TAG, "onImageLoaded bmp: w=" + inputBitmap.getWidth() + "_h=" + inputBitmap.getHeight());
            AppSettings.getInstance().putInt("KEY_RADIUS_BLUR", 1);

            collageView.setOriginBgGalleryBmp(inputBitmap);
            collageView.setBgGallery(inputBitmap);
        }
    }

    /**
     * Blurs the currently shown background, which may already be blurred. onBlurRadiusChanged
     * blurs the origin instead.
     */
    @Override
    public void onBlurColorChanged(int id) {
        Bitmap inputBitmap = collageView.getBgGalleryBmp();
        if (inputBitmap != null && !inputBitmap.isRecycled()) {
            BlurTask task = new BlurTask(mContext);
            // The id is used as the blur radius, with sampling 4, and the result arrives in
            // onBitmap.
            task.setRadius(id).setSampling(4).setListener(this).execute(inputBitmap);
        }
    }

    @Override
    public void onBlurRadiusChanged(int value, int min, int max) {
        log(TAG, "onRadiusBlurChanged: value=" + value + "_min=" + min + "_max=" + max);
        // Starting from the origin each time means the slider value sets the blur outright instead
        // of stacking on earlier passes.
        if (collageView != null) {
            Bitmap inputBitmap = collageView.getOriginBgGalleryBmp();
            if (inputBitmap != null && !inputBitmap.isRecycled()) {
                BlurTask task = new BlurTask(mContext);
                task.setRadius(value).setSampling(4).setListener(this).execute(inputBitmap);
            }
        }
    }

    @Override
    public void onBitmap(Bitmap inputBitmap) {
        // Only the shown background is replaced; the origin kept by onBitmapLoaded stays
        // unblurred.
        collageView.setBgGallery(inputBitmap);
    }
}
