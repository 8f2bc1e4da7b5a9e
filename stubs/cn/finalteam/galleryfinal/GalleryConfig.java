// Stand-in for the photo picker library's configuration (cn.finalteam.galleryfinal.GalleryConfig),
// part of its working replacement: single or multi select, image loader, item animation, icons and
// colours.
package cn.finalteam.galleryfinal;

public class GalleryConfig {

    private final boolean multiSelect;
    private final ImageLoader imageLoader;
    private final int animation;
    private final int checkIcon;
    private final int deleteIcon;
    private final int selectedColor;
    private final int normalColor;

    public GalleryConfig(boolean multiSelect, ImageLoader imageLoader, int animation, int checkIcon, int deleteIcon,
               int selectedColor, int normalColor) {
        this.multiSelect = multiSelect;
        this.imageLoader = imageLoader;
        this.animation = animation;
        this.checkIcon = checkIcon;
        this.deleteIcon = deleteIcon;
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
    }

    /** Multi select. */
    public boolean isMultiSelect() {
        return multiSelect;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /** Item animation res id, 0 for none. */
    public int getAnimation() {
        return animation;
    }

    public int getIconCheck() {
        return checkIcon;
    }

    public int getIconDelete() {
        return deleteIcon;
    }

    public int getCheckSelectedColor() {
        return selectedColor;
    }

    public int getCheckNormalColor() {
        return normalColor;
    }
}
