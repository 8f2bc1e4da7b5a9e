/*
 * Callbacks for deleting a word view by index and reporting sizes.
 */
package dallavan.hoavt.photoproject.lib_textcollage.listener;

public interface ValueListener {
    void onDeleteWordView(int index);

    void onPairValue(int width, int height);
}
