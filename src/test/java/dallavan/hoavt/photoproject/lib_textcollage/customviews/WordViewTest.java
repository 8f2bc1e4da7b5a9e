/*
 * Robolectric test that adds two WordViews sharing one word and one listener to a CollageView,
 * then deletes the second. It checks that only that view's index reaches the listener and that the
 * sticker list still holds both, leaving removal to the listener.
 */
package dallavan.hoavt.photoproject.lib_textcollage.customviews;

import static org.junit.Assert.assertEquals;

import com.lib.collageview.CollageView;
import dallavan.hoavt.photoproject.lib_textcollage.listener.ValueListener;
import dallavan.hoavt.photoproject.lib_textcollage.model.Layer;
import dallavan.hoavt.photoproject.lib_textcollage.model.LayerList;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WordViewTest {

  @Test
  public void deletedWordViewReportsItsIndexAndLeavesTheRemovalToTheListener() {
    CollageView collageView = new CollageView(RuntimeEnvironment.getApplication());
    // Layout without measure gives the collage a 600 by 600 frame before any stickers are added.
    collageView.layout(0, 0, 600, 600);
    List<Integer> deleted = new ArrayList<>();
    ValueListener listener = new ValueListener() {
      @Override
      public void onDeleteWordView(int index) {
        deleted.add(index);
      }

      @Override
      public void onPairValue(int width, int height) {
      }
    };
    LayerList word = new LayerList();
    Layer layer = new Layer();
    layer.setText("A");
    word.add(layer);
    // setListener returns the WordView, so it chains directly off the constructor.
    WordView first = new WordView(collageView).setListener(listener);
    WordView second = new WordView(collageView).setListener(listener);
    first.setWord(word);
    second.setWord(word);
    collageView.addSticker(first);
    collageView.addSticker(second);

    second.onDelete();

    // 1 is the second view's place in the order the stickers were added. This listener only
    // records it, so nothing is removed.
    assertEquals(List.of(1), deleted);
    assertEquals(2, collageView.getStickerViewList().size());
  }
}
