package dallavan.hoavt.photoproject.lib_textcollage.utils;

/**
 * Decode settings shared by the word screens.
 */
public class ConfigUtil {

    /**
     * The largest decode size (px) handed to LoadBitmapTask: bigger on large heaps.
     */
    public static int getMaxSize() {
        return Runtime.getRuntime().maxMemory() >= 128L * 1024 * 1024 ? 2048 : 1280;
    }
}
