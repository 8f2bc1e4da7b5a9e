/*
 * Two constructors pick the entry kind: the one-argument form sets only date and marks isSection,
 * and the five-argument form fills the photo fields and leaves isSection false. Only the selection
 * flag changes after construction.
 */
package com.app.photocollage.model;

/**
 * An entry of the studio list: a date section header, or a saved photo of that date.
 */
public class GalleryPhoto {

    public boolean isSection;
    public String date;
    private String path;
    private String name;
    private String time;
    private String size;
    private boolean selected;

    /**
     * Header entries leave path, name, time and size null.
     */
    public GalleryPhoto(String date) {
        this.isSection = true;
        this.date = date;
    }

    public GalleryPhoto(String path, String name, String date, String time, String size) {
        this.path = path;
        this.name = name;
        this.date = date;
        this.time = time;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getSize() {
        return size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
