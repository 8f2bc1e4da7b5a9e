// Stand-in for the photo picker library's edit screen (cn.finalteam.galleryfinal.PhotoEditActivity),
// part of its working replacement. Nothing in the app starts it; the edit list adapter (a.b_2)
// reports a removed photo to a(int, b_2).
package cn.finalteam.galleryfinal;

import android.app.Activity;

public class PhotoEditActivity extends Activity {

    public void a(int position, cn.finalteam.galleryfinal.b.b_2 photo) {
    }
}
