package com.app.photocollage.model;

/**
 * A font of the text panel: an asset path, a file path, or "" for the default typeface.
 */
public class FontItem {

    private String name;
    private String path;

    public FontItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
