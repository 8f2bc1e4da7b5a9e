/*
 * Loads the shipped template index and checks it for each of four category codes. Each category
 * needs at least two templates with distinct ids. Each template's variants must share its id and
 * have one SVG path per photo slot. Type 8466 is expected only in category 261, whose variants
 * must also have picture and thumbnail assets. The second test loads one SVG name from two ratio
 * folders and checks each shape's aspect ratio and slot count.
 */
package com.app.photocollage.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.app.photocollage.model.TemplateModel;
import com.lib.collageview.helpers.svg.SVGItem;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TemplateRepositoryTest {

  @Test
  public void shippedIndexGivesTemplatesVariantsAndSlots() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    TemplateRepository.loadTemplates();
    TemplateRepository.loadTemplates(app, 17);
    int withVariants = 0;
    for (int category : new int[] {258, 259, 260, 261}) {
      List<TemplateModel> templates = TemplateRepository.getTemplates(category);
      assertTrue(templates.size() >= 2);
      Set<Integer> ids = new HashSet<>();
      for (TemplateModel template : templates) {
        assertTrue(ids.add(template.getId()));
        List<TemplateModel> variants = TemplateRepository.getSubTemplates(category, template.getId());
        // This counts templates with more than one variant, summed over all four categories; at
        // least three are required after the loop.
        withVariants += variants.size() > 1 ? 1 : 0;
        for (TemplateModel variant : variants) {
          assertEquals(template.getId(), variant.getId());
          // Type 8466 must hold exactly when the category is 261: both sides true or both false.
          assertEquals(category == 261, variant.getType() == 8466);
          assertEquals(variant.getPhotoCount(), variant.getSvgItem().paths.size());
          if (category == 261) {
            // Opening and closing at once only proves the asset exists; a missing one throws and
            // fails the test. Pictures are looked up by photo count, thumbnails by template id.
            app.getAssets().open("magazine/picture/" + variant.getPhotoCount() + "/" + variant.pictureName).close();
            app.getAssets().open("magazine/thumb/" + variant.getId() + "/" + variant.thumbFileName).close();
          }
        }
      }
    }
    assertTrue(withVariants >= 3);
  }

  @Test
  public void loadSvgItemFindsTheRatioVariants() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    SVGItem item34 = TemplateRepository.loadSvgItem(app, "34/t7.svg");
    SVGItem item45 = TemplateRepository.loadSvgItem(app, "45/t7.svg");
    // The folder name matches the ratio: the 34 variant must be 3:4, so width / height = 0.75, and
    // the 45 variant 4:5 = 0.8, each within 0.001.
    assertEquals(0.75f, item34.width / item34.height, 0.001f);
    assertEquals(0.8f, item45.width / item45.height, 0.001f);
    assertEquals(4, item34.paths.size());
    assertEquals(4, item45.paths.size());
  }
}
