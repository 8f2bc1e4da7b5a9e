/*
 * Callbacks reporting which item index was selected or moved, with coordinates.
 */
package dallavan.hoavt.photoproject.lib_textcollage.listener;

public interface ItemListener {
    void onItemSelected(int index);

    void onItemMoved(int index, float x, float y);
}
