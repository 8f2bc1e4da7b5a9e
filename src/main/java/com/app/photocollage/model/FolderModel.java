package com.app.photocollage.model;

/**
 * One entry of the gallery's folder drawer.
 */
public class FolderModel {

    private String name;
    public int photoCount;
    public String thumbnailPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
