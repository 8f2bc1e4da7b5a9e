/*
 * A list of Layer objects that also remembers a selected index and can join all layer texts into
 * one word.
 */
package dallavan.hoavt.photoproject.lib_textcollage.model;

import dallavan.hoavt.photoproject.lib_textcollage.utils.LogUtil;

import java.util.ArrayList;

public class LayerList extends ArrayList<Layer> {
    private static final String TAG = LayerList.class.getSimpleName();
    /**
     * Starts at -1 and is stored without being checked against the list size.
     */
    private int selectedIndex = -1;

    /**
     * Concatenates each layer's text in list order; an empty list yields an empty string.
     */
    public String getWord() {
        int len = size();
        LogUtil.log(TAG, "len=" + len);
        String word = "";
        for (int i = 0; i < len; i++) {
            Layer layer = get(i);
            word += layer.getText();
        }
        LogUtil.log(TAG, "word=" + word);
        return word;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
