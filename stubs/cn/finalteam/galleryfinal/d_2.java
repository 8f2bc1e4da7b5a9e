// Stand-in for the photo picker library's entry point (cn.finalteam.galleryfinal.d_2), part of its
// working replacement: holds the config and callback of the current pick and starts the picker.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

public class d_2 {

    public interface a_2 {
        void a(int requestCode, List<cn.finalteam.galleryfinal.b.b_2> resultList);

        void a(int requestCode, String errorMsg);
    }

    private static c_2 config;
    private static int requestCode;
    private static a_2 callback;

    public static c_2 b() {
        return config;
    }

    public static c_2 c() {
        return config;
    }

    public static c_2 d() {
        return config;
    }

    public static void a(Activity activity, int code, c_2 c, a_2 cb) {
        if (cb == null) {
            return;
        }
        config = c;
        requestCode = code;
        callback = cb;
        activity.startActivity(new Intent(activity, PhotoSelectActivity.class));
    }

    /** Hands the picked photos to the callback once. */
    static void a(List<cn.finalteam.galleryfinal.b.b_2> photos) {
        a_2 cb = callback;
        callback = null;
        if (cb != null) {
            cb.a(requestCode, photos);
        }
    }

    /** Hands a message to the callback once, when the pick ends without photos. */
    static void a(String msg) {
        a_2 cb = callback;
        callback = null;
        if (cb != null) {
            cb.a(requestCode, msg);
        }
    }
}
