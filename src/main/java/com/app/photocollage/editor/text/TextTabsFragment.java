/*
 * Holds the text-editing tab strip, which has four icon tabs: font, tint, size and event.
 * Selecting or reselecting a tab pops any panel already in R.id.main_container and adds the panel
 * for that tab as a new back-stack entry. The tab layout's measured height is passed to the panel
 * so it can place itself above the strip. The panels report edits back to this fragment, which
 * forwards each one to a TextTabsListener or an EditorListener, only when that listener is
 * non-null. hostActivity must be set in onAttach before any fragment transaction, since the
 * fragment manager is read from it lazily.
 */
package com.app.photocollage.editor.text;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.collage.photoframe.R;
import com.app.photocollage.listener.EditorListener;
import com.app.photocollage.fragment.BaseFragment;
import com.app.photocollage.util.AppSettings;
import com.lib.collageview.helpers.CollageLog;

public class TextTabsFragment extends BaseFragment implements TabLayout.OnTabSelectedListener,
        TextTabFragment.ExpandListener,
        TextSizeFragment.TextSizeListener,
        TextTintFragment.TintListener,
        TextFontFragment.FontTabListener,
        EditorListener{
    private static final String TAG = TextTabsFragment.class.getSimpleName();

    /**
     * Set in onAttach and used only to get the support fragment manager.
     */
    private FragmentActivity hostActivity;

    private TabLayout tabLayout;
    /**
     * Indexed by tab position (0 font, 1 tint, 2 size, 3 event). The same index selects the switch
     * case in selectTab and the panel type in isTabShowing.
     */
    private int[] tabIcons = {
            R.drawable.ic_font_text,
            R.drawable.ic_btn_bg,
            R.drawable.ic_btn_margin,
            R.drawable.ic_settings
    };
    /**
     * Highlighted counterparts of tabIcons at the same indices. updateTabIcons reads both arrays
     * up to tabIcons.length, so the two must stay the same length.
     */
    private int[] selectedTabIcons = {
            R.drawable.ic_font_text_blue,
            R.drawable.ic_btn_bg_blue,
            R.drawable.ic_btn_margin_blue,
            R.drawable.ic_settings_blue
    };

    /**
     * Receives all text edits relayed from the panels.
     */
    private TextTabsListener listener;
    /**
     * Receives the sticker move, rotate, flip and opacity actions.
     */
    private EditorListener editorListener;

    /**
     * Cached on first use from hostActivity by ensureFragmentManager, showTabFragment or
     * showSizeFragment; it stays null until one of these runs.
     */
    private FragmentManager fragmentManager = null;
    public interface TextTabsListener {
        void onAlignLeft();
        void onAlignCenter();
        void onAlignRight();
        void onHeightChanged(float height);
        void onTypefaceChanged(Typeface typeface);
        void onTextBackgroundSelected(String patternName);
        void onSizeChanged(int progress);
        void onPaddingChanged(int progress);
        void onTextColorChanged(int color);
    }

    @Override
    public void onAttach(Activity activity) {
        //Cast to FragmentActivity if you actually require a FragmentActivity.
        //You can call getActivity() if you don't.
        hostActivity = (FragmentActivity) activity;
        // The cast throws ClassCastException if the host activity is not a FragmentActivity.
        super.onAttach(activity);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = (TabLayout)view.findViewById(R.id.tab_layout_text);
        // The listener is registered before any tab is added, so TabLayout's automatic selection
        // of the first added tab runs selectTab for position 0 inside this loop, while the layout
        // still has no height.
        tabLayout.addOnTabSelectedListener(this);
        // One tab per icon, so the tab count always equals tabIcons.length.
        for (int i = 0; i < tabIcons.length; i++) {
            View tabView = activity.getLayoutInflater().inflate(R.layout.custom_tab, null);
            View iconTab = tabView.findViewById(R.id.icon_tab);
            iconTab.setBackgroundResource(tabIcons[i]);
            tabLayout.addTab(tabLayout.newTab().setCustomView(iconTab));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker_text, container, false);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        CollageLog.log("onTabSelectedEditor","onTabSelected: "+tab.getPosition());
        selectTab(tab);
    }

    private void ensureFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = hostActivity.getSupportFragmentManager();
        }
    }

    /**
     * Pops the top back-stack entry only when the fragment in main_container is one of the four
     * panel types. popBackStack is asynchronous, so the removal takes effect later. If
     * fragmentManager was never cached, nothing is popped.
     */
    public void removeTabFragment() {
        Fragment tabFragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        if (tabFragment instanceof TextFontFragment
                || tabFragment instanceof TextTintFragment
                || tabFragment instanceof TextSizeFragment
                || tabFragment instanceof TextEventFragment) {
            if (fragmentManager != null) {
                fragmentManager.popBackStack();
            }
        }
    }

    /**
     * Checks whether the panel matching this position is the one currently in main_container;
     * selectTab uses it to avoid stacking a second copy.
     */
    private boolean isTabShowing(int position) {
        Fragment tabFragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        return (tabFragment instanceof TextFontFragment && position == 0)
                || (tabFragment instanceof TextTintFragment && position == 1)
                || (tabFragment instanceof TextSizeFragment && position == 2)
                || (tabFragment instanceof TextEventFragment && position == 3);
    }

    /**
     * Adds the panel on top of main_container instead of replacing it, and records a back-stack
     * entry. This lets removeTabFragment undo it with one pop, which plays the slide_down exit
     * animation.
     */
    private void showTabFragment(TextTabFragment fragment) {
        Bundle arguments = new Bundle();
        CollageLog.log(TAG,"heightTab="+tabLayout.getHeight());
        // The panel subtracts this value when it places itself, so it must be the measured height;
        // showSizeFragment puts it the same way.
        arguments.putFloat("EXTRA_TAB_LAYOUT_HEIGHT", tabLayout.getHeight());
        fragment.setArguments(arguments);
        fragment.setExpandListener(this);

        if(fragmentManager==null){
            fragmentManager = hostActivity.getSupportFragmentManager();
        }
        if(fragmentManager==null){
            CollageLog.log(TAG,"getSupportFragmentManager fragMgr is null");
        }else{
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_up, R.anim.no_anim, R.anim.slide_in_up, R.anim.slide_down)
                    .add(R.id.main_container, fragment)
                    .addToBackStack(TextTabFragment.class.getSimpleName())
                    .commit();
        }
    }

    /**
     * Does nothing unless this fragment has arguments. The size and padding progress are read
     * under the EXTRA_SIZE_PROGRESS and EXTRA_PADDING_PROGRESS keys and passed on under the
     * TextSizeFragment keys; missing keys read as 0.
     */
    private void showSizeFragment() {
        if (getArguments() != null) {
            int progressSizeValue = getArguments().getInt("EXTRA_SIZE_PROGRESS");
            int textPadding = getArguments().getInt("EXTRA_PADDING_PROGRESS");

            CollageLog.log(TAG,"progressSizeValue="+progressSizeValue+"_getTextPadding="+textPadding);

            TextSizeFragment textSizeFragment = new TextSizeFragment();
            textSizeFragment.setListener(TextTabsFragment.this);
            Bundle arguments = new Bundle();

        CollageLog.log(TAG,"heightTab="+tabLayout.getHeight());

            arguments.putInt("EXTRA_TEXT_SIZE_KEY", progressSizeValue);
            arguments.putInt("EXTRA_TEXT_SIZE_PADDING", textPadding);
            arguments.putFloat("EXTRA_TAB_LAYOUT_HEIGHT", tabLayout.getHeight());
            textSizeFragment.setArguments(arguments);
            textSizeFragment.setExpandListener(this);

            if(fragmentManager==null){
                fragmentManager = hostActivity.getSupportFragmentManager();
            }

            if(fragmentManager==null){
                CollageLog.log(TAG,"getSupportFragmentManager fragMgr is null");
            }else{
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_up, R.anim.no_anim, R.anim.slide_in_up, R.anim.slide_down)
                        .add(R.id.main_container, textSizeFragment, TextSizeFragment.class.getSimpleName())
                        .addToBackStack(TextSizeFragment.class.getSimpleName())
                    .commit();
                // Runs the queued add at once instead of at the next main-loop pass.
                fragmentManager.executePendingTransactions();
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        selectTab(tab);
    }

    /**
     * Shared by select and reselect. If the tab's panel is already showing, it returns before the
     * icon update. Otherwise it removes the current panel and shows the new one.
     */
    private void selectTab(final TabLayout.Tab tab) {
        ensureFragmentManager();
        switch (tab.getPosition()) {
            case 0:
                if (isTabShowing(0)) {
                    CollageLog.log(TAG, "removeCurrentTabFragment tab showed=" + 0);
                    return;
                }

                removeTabFragment();

                // Deferred so the tab layout has been laid out. On the first automatic selection
                // from onViewCreated, the height may still be 0; the early return then shows no
                // font panel, though the icons are still updated.
                tabLayout.post(new Runnable() {
                    @Override
                    public void run() {

                        if (tabLayout.getHeight() <= 0) {
                            CollageLog.log(TAG, "run mTabLayout.getHeight()=" + tabLayout.getHeight());
                            return;
                        }
                        TextFontFragment fontFragment = new TextFontFragment();
                        fontFragment.setListener(TextTabsFragment.this);
                        showTabFragment(fontFragment);
                    }
                });
                break;
            case 1:
                if (isTabShowing(1)) {
                    CollageLog.log(TAG, "removeCurrentTabFragment tab showed=" + 1);
                    return;
                }

                // The tint tab requires arguments. Without them the method returns before
                // updateTabIcons, so the highlight stays on the previous tab.
                if (getArguments() != null) {
                    getArguments().getInt("EXTRA_TEXT_COLOR_2");
                    // Reads the stored text background colour and falls back to Color.BLACK when
                    // nothing is saved.
                    int textBgColor = AppSettings.getInstance().getInt("KEY_BG_COLOR_TEXT", Color.BLACK);

                    removeTabFragment();
                    TextTintFragment textTintFragment = new TextTintFragment();
                    textTintFragment.setListener(TextTabsFragment.this);
                    Bundle arguments = new Bundle();

                    CollageLog.log(TAG,"colorText 1="+textBgColor);
                    arguments.putInt("EXTRA_TEXT_COLOR_1", textBgColor);
                    textTintFragment.setArguments(arguments);
                    showTabFragment(new TextTintFragment()
                            .setListener(TextTabsFragment.this));
                    break;
                }
                return;
            case 2:
                if (isTabShowing(2)) {
                    CollageLog.log(TAG, "removeCurrentTabFragment tab showed=" + 2);
                    return;
                }

                removeTabFragment();
                showSizeFragment();

                break;
            case 3:
                if (isTabShowing(3)) {
                    CollageLog.log(TAG, "removeCurrentTabFragment tab showed=" + 3);
                    return;
                }
                removeTabFragment();
                showTabFragment(new TextEventFragment().setListener(TextTabsFragment.this));
            default:
                break;
        }
        // Reached for positions 0, 2 and 3, and for position 1 only when arguments exist. For
        // position 0 it runs before the posted font panel appears.
        updateTabIcons(tab.getPosition());
    }

    /**
     * For example, with selectedIndex 2, tab 2 gets ic_btn_margin_blue and tabs 0, 1 and 3 get
     * their plain icons. Tabs that do not exist are skipped. Any index outside 0..3 turns all
     * icons plain.
     */
    public void updateTabIcons(int selectedIndex) {
        for (int i = 0, l = tabIcons.length; i < l; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                if (selectedIndex == i) {
                    tab.getCustomView().setBackgroundResource(selectedTabIcons[i]);
                } else {
                    tab.getCustomView().setBackgroundResource(tabIcons[i]);
                }
            }
        }
    }

    /**
     * Called from a panel's expand button. The tab argument is only logged, and the call pops
     * whatever panel is showing.
     */
    @Override
    public void onExpand(int tab) {
        CollageLog.log(TAG,"onListenerExpandBackText at "+tab);
        removeTabFragment();
    }

    /**
     * This method and the next four relay the panels' events unchanged to TextTabsListener. They
     * drop an event silently while no listener is set.
     */
    @Override
    public void onAlignLeft() {
        if (listener != null) {
            listener.onAlignLeft();
        }
    }

    @Override
    public void onAlignCenter() {
        if (listener != null) {
            listener.onAlignCenter();
        }
    }

    @Override
    public void onAlignRight() {
        if (listener != null) {
            listener.onAlignRight();
        }
    }

    @Override
    public void onPaddingChanged(int progressChanged) {
        if (listener != null) {
            listener.onPaddingChanged(progressChanged);
        }
    }

    @Override
    public void onSizeChanged(int progressChanged) {
        if (listener != null) {
            listener.onSizeChanged(progressChanged);
        }
    }


    public TextTabsFragment setListener(TextTabsListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The tint panel's colour choice is reported as the text colour.
     */
    @Override
    public void onColorBackgroundSelected(int color) {
        if (listener != null) {
            listener.onTextColorChanged(color);
        }
    }

    /**
     * The tint panel's pattern name is reported as the text background.
     */
    @Override
    public void onHybridBackgroundSelected(String name) {
        if (listener != null) {
            listener.onTextBackgroundSelected(name);
        }
    }

    /**
     * This method and the sticker actions below relay each EditorListener call unchanged to
     * editorListener.
     */
    @Override
    public void openOpacityFragment() {
        if (editorListener != null) {
            editorListener.openOpacityFragment();
        }
    }

    @Override
    public void onRotateStickerRight() {
        if (editorListener != null) {
            editorListener.onRotateStickerRight();
        }
    }

    @Override
    public void onRotateStickerLeft() {
        if (editorListener != null) {
            editorListener.onRotateStickerLeft();
        }
    }

    @Override
    public void onMoveStickerUp() {
        if (editorListener != null) {
            editorListener.onMoveStickerUp();
        }
    }

    @Override
    public void onMoveStickerDown() {
        if (editorListener != null) {
            editorListener.onMoveStickerDown();
        }
    }

    @Override
    public void onMoveStickerLeft() {
        if (editorListener != null) {
            editorListener.onMoveStickerLeft();
        }
    }

    @Override
    public void onMoveStickerRight() {
        if (editorListener != null) {
            editorListener.onMoveStickerRight();
        }
    }

    @Override
    public void onFlipStickerHorizontal() {
        if (editorListener != null) {
            editorListener.onFlipStickerHorizontal();
        }
    }

    @Override
    public void onFlipStickerVertical() {
        if (editorListener != null) {
            editorListener.onFlipStickerVertical();
        }
    }

    /**
     * Each EditorListener call is forwarded only while an EditorListener is set.
     */
    public TextTabsFragment setEditorListener(EditorListener listener) {
        this.editorListener = listener;
        return this;
    }

    /**
     * Offset reported by TextFontFragment after it has placed itself above the tab strip.
     */
    @Override
    public void onHeightChanged(float height) {
        if (listener != null) {
            listener.onHeightChanged(height);
        }
    }

    /**
     * The font panel's typeface pick is forwarded as the last step in the relay from FontAdapter
     * to TextFontFragment to this fragment.
     */
    @Override
    public void onTypefaceChanged(Typeface typeface) {
        if (listener != null) {
            listener.onTypefaceChanged(typeface);
        }
    }
}
