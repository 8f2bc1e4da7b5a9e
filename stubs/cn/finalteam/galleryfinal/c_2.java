// Stand-in for the photo picker library's configuration (cn.finalteam.galleryfinal.c_2), part of its
// working replacement: single or multi select, image loader, item animation, icons and colours.
package cn.finalteam.galleryfinal;

public class c_2 {

    private final boolean multiSelect;
    private final e_2 imageLoader;
    private final int animation;
    private final int checkIcon;
    private final int deleteIcon;
    private final int selectedColor;
    private final int normalColor;

    public c_2(boolean multiSelect, e_2 imageLoader, int animation, int checkIcon, int deleteIcon,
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
    public boolean a() {
        return multiSelect;
    }

    public e_2 b() {
        return imageLoader;
    }

    /** Item animation res id, 0 for none. */
    public int e() {
        return animation;
    }

    public int p() {
        return checkIcon;
    }

    public int o() {
        return deleteIcon;
    }

    public int d() {
        return selectedColor;
    }

    public int c() {
        return normalColor;
    }
}
