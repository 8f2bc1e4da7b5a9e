/*
 * Callback receiving the whole LayerList each time the words change.
 */
package dallavan.hoavt.photoproject.lib_textcollage.listener;

import dallavan.hoavt.photoproject.lib_textcollage.model.LayerList;

public interface WordListener {
    void onWordsChanged(LayerList layerList);
}
