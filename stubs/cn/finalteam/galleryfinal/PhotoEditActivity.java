// Stand-in for the photo picker library's edit screen (cn.finalteam.galleryfinal.PhotoEditActivity),
// part of its working replacement. Nothing in the app starts it; the edit list adapter
// (adapter.PhotoEditListAdapter) reports a removed photo to deleteIndex(int, PhotoInfo).
package cn.finalteam.galleryfinal;

import android.app.Activity;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class PhotoEditActivity extends Activity {

    public void deleteIndex(int position, PhotoInfo photo) {
    }
}
