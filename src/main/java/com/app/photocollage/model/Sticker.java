/*
 * Folder and file name are fixed at construction; only the selected flag changes afterwards, so a
 * list can toggle selection on an existing entry.
 */
package com.app.photocollage.model;

/**
 * One sticker asset, stickers/<folder>/<fileName>; the folder is the group index.
 */
public class Sticker {

    private int folder;
    private String fileName;
    private boolean selected;

    public Sticker(int folder, String fileName) {
        this.folder = folder;
        this.fileName = fileName;
    }

    public int getFolder() {
        return folder;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
