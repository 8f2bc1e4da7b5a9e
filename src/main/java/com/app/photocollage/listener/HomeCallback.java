package com.app.photocollage.listener;

import com.app.photocollage.model.TemplateModel;

/**
 * Implemented by the activity hosting the home screens and the template panel.
 */
public interface HomeCallback {
    void openNavigation();

    void openInfo();

    void onTemplateSelected(TemplateModel model);
}
