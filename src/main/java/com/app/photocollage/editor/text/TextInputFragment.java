/*
 * Lets the user type or edit the text of a text sticker, capped at 150 characters and prefilled
 * from the EXTRA_CURRENT_TEXT_STICKER argument. On resume it focuses the field and shows the
 * keyboard. OK closes the screen and then, for non-empty trimmed text, either opens a
 * WordInputFragment when the collage type argument is 19 or tells the CollageFragment to add or
 * update a text sticker, depending on the text input state argument. Cancel only hides the
 * keyboard and closes the screen; clear empties the field.
 */
package com.app.photocollage.editor.text;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.collage.photoframe.R;
import com.app.photocollage.fragment.BaseFragment;
import com.app.photocollage.collage.CollageFragment;
import com.lib.collageview.helpers.CollageLog;
import com.lib.collageview.helpers.KeyboardUtils;
import dallavan.hoavt.photoproject.lib_textcollage.fragment.WordInputFragment;
import dallavan.hoavt.photoproject.lib_textcollage.listener.WordListener;

public class TextInputFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = TextInputFragment.class.getSimpleName();
    private AppCompatEditText inputEditText;
    private WordListener styleListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_text_input, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        inputEditText = (AppCompatEditText) view.findViewById(R.id.ed_input);

        //filter input
        InputFilter[] filters = new InputFilter[1];
        // Replaces any filters from the layout with a single 150-character cap that applies to
        // typed, pasted and set text.
        filters[0] = new InputFilter.LengthFilter(150);
        inputEditText.setFilters(filters);


        // An empty or absent argument leaves the field with whatever the layout gives it.
        String currStickerText = "";
        if (getArguments() != null) {
            currStickerText = getArguments().getString("EXTRA_CURRENT_TEXT_STICKER", "");
            if (!currStickerText.equals("")) {
                inputEditText.setText(currStickerText);
                // Puts the cursor after the text the field holds (cut to 150), so typing appends.
                inputEditText.setSelection(inputEditText.getText().length());
            }
        }
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.btn_clear_text).setOnClickListener(this);
        // Taps on the root view reopen the keyboard through onClick.
        view.findViewById(R.id.root_text_input_view).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //auto get focus and open keyboard
        CollageLog.log(TAG, "requested=" + inputEditText.isFocused());
        // Focus and keyboard are requested only when the field does not already have focus.
        if (inputEditText != null && !inputEditText.isFocused()) {
            CollageLog.log(TAG, "requested now");
            inputEditText.requestFocus();
            KeyboardUtils.showKeyboard(activity, inputEditText);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.root_text_input_view:
                KeyboardUtils.showKeyboard(activity, inputEditText);
                break;

            case R.id.btn_clear_text:
                inputEditText.getText().clear();
                break;

            case R.id.btn_ok:

                KeyboardUtils.hideKeyboard(activity, inputEditText);
                // The screen is popped before the text is acted on, so any WordInputFragment or
                // sticker change happens after this fragment is dismissed; the field is still
                // readable through the held reference.
                activity.onBackPressed();

                // Trimmed, so input of only spaces or newlines counts as empty and changes
                // nothing.
                final String inputText = inputEditText.getText().toString().trim();
                CollageLog.log(TAG, "auto newlines = " + inputEditText.getLineCount());
                CollageLog.log(TAG, "rslt=" + inputText);
                if (inputText.isEmpty()) {
                    CollageLog.log(TAG, "dissmiss frag");
                } else {

                    // Without arguments the entered text is dropped.
                    if (getArguments() != null) {
                        int currCollageType = getArguments().getInt("EXTRA_COLLAGE_TYPE");


                        // word collage: open the word input screen
                        if (currCollageType == 19) {
                            WordInputFragment textStyleFrag = new WordInputFragment();
                            // styleListener is passed as is; it stays null unless setStyleListener
                            // was called.
                            textStyleFrag.setListener(styleListener);

                            Bundle bundle = new Bundle();
                            bundle.putString("EXTRA_WORD_INPUT", inputText);
                            textStyleFrag.setArguments(bundle);

                            // Added over main_container and put on the back stack under its class
                            // name; the last two animations play when Back pops it.
                            activity.getSupportFragmentManager()
                                    .beginTransaction()
                                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                                    .add(R.id.main_container, textStyleFrag, WordInputFragment.class.getSimpleName())
                                    .addToBackStack(WordInputFragment.class.getSimpleName())
                                    .commit();
                            return;
                        } else {
                            //other
                            int textInputState = getArguments().getInt("EXTRA_TEXT_INPUT_STATE"); // retrieve fragment from its container
                            Fragment parentFrag = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
                            if (parentFrag instanceof CollageFragment && textInputState == 2) {
                                CollageLog.log(TAG, "TextInput addStickerTextFragment");
                                ((CollageFragment) parentFrag).addStickerText(inputText); // notify to add TextSticker

                            } else {
                                CollageLog.log(TAG, "TextInput updateStickerTextFragment");

                                // The update path looks CollageFragment up by its class-name tag,
                                // which finds it even when it is not the fragment currently in
                                // main_container.
                                parentFrag = activity.getSupportFragmentManager().findFragmentByTag(CollageFragment.class.getSimpleName()); // retrieve fragment from its container
                                if (parentFrag instanceof CollageFragment && textInputState == 1) {
                                    ((CollageFragment) parentFrag).updateStickerText(inputText); // notify to update TextSticker
                                } else {
                                    CollageLog.log(TAG, "parentFrag instanceof CollageFragment NOTTT");
                                }
                            }
                        }
                    }

                }


                break;

            case R.id.btn_cancel:
                KeyboardUtils.hideKeyboard(activity, inputEditText);
                // Cancel closes the screen without reading the field, so typed text is discarded.
                activity.onBackPressed();
                break;

        }
    }


    //set style listener
    public TextInputFragment setStyleListener(WordListener styleListener) {
        // Only used by the WordInputFragment that OK opens for collage type 19, so it must be set
        // before OK is pressed.
        this.styleListener = styleListener;
        return this;



    }


}
