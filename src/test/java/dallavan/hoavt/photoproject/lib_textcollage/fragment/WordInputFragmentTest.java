/*
 * Robolectric test that feeds ABC to WordInputFragment, presses its next button and then the
 * editor's next button. It checks the LayerList that reaches the listener set on the input
 * fragment: one layer per letter, in order.
 */
package dallavan.hoavt.photoproject.lib_textcollage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import dallavan.hoavt.photoproject.lib_textcollage.R;
import dallavan.hoavt.photoproject.lib_textcollage.model.LayerList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordInputFragmentTest {

  @Test
  public void abcBecomesThreeLayersHandedOnThroughTheEditor() {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    FragmentManager fm = activity.getSupportFragmentManager();
    // A one-slot array holds the result because the lambda can only capture effectively final
    // locals.
    LayerList[] words = new LayerList[1];
    WordInputFragment input = new WordInputFragment().setListener(list -> words[0] = list);
    Bundle bundle = new Bundle();
    bundle.putString("EXTRA_WORD_INPUT", "ABC");
    input.setArguments(bundle);
    // Added under the tag and back-stack name WordInputFragment. The commit is asynchronous, so
    // the main looper is idled before the view is used.
    fm.beginTransaction().add(android.R.id.content, input, "WordInputFragment")
        .addToBackStack("WordInputFragment").commit();
    shadowOf(Looper.getMainLooper()).idle();

    // Next is expected to replace the input fragment with one tagged WordEditorFragment, hence the
    // null lookup for the old tag.
    input.getView().findViewById(R.id.btn_word_next).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(fm.findFragmentByTag("WordInputFragment"));
    WordEditorFragment editor = (WordEditorFragment) fm.findFragmentByTag("WordEditorFragment");
    // The editor's next button hands the word on, and words[0] is expected to be set with no
    // further idle.
    editor.getView().findViewById(R.id.btn_word_next).performClick();

    assertEquals(3, words[0].size());
    assertEquals("ABC", words[0].getWord());
    assertEquals("B", words[0].get(1).getText());
  }
}
