// Stand-in for the photo picker library's picker screen, part of its working replacement: lists the
// device's image folders (MediaStore) and their photos with the library's adapters FolderListAdapter
// and PhotoListAdapter; a pick goes to GalleryFinal's callback, leaving without one sends it a
// message.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.adapter.FolderListAdapter;
import cn.finalteam.galleryfinal.adapter.PhotoListAdapter;
import cn.finalteam.galleryfinal.model.PhotoFolderInfo;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhotoSelectActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private final List<PhotoFolderInfo> folders = new ArrayList<>();
    private final List<PhotoInfo> shownPhotos = new ArrayList<>();
    private final List<PhotoInfo> selectedPhotos = new ArrayList<>();
    private FolderListAdapter folderAdapter;
    private PhotoListAdapter photoAdapter;
    private ListView folderList;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gf_activity_photo_select);
        try {
            loadFolders();
        } catch (SecurityException e) {
            GalleryFinal.deliverFailure(getString(R.string.gf_load_photo_failed));
            finish();
            return;
        }
        title = (TextView) findViewById(R.id.tv_folder_title);
        folderList = (ListView) findViewById(R.id.lv_folder_list);
        GridView photoGrid = (GridView) findViewById(R.id.gv_photo_list);
        View done = findViewById(R.id.tv_done);
        folderAdapter = new FolderListAdapter(this, folders, GalleryFinal.getCoreConfig());
        photoAdapter = new PhotoListAdapter(this, shownPhotos, selectedPhotos,
                getResources().getDisplayMetrics().widthPixels);
        folderList.setAdapter(folderAdapter);
        folderList.setOnItemClickListener(this);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(this);
        title.setOnClickListener(this);
        done.setOnClickListener(this);
        done.setVisibility(GalleryFinal.getFunctionConfig().isMultiSelect() ? View.VISIBLE : View.GONE);
        showFolder(folders.get(0));
    }

    /** An "all photos" folder, then one per bucket, newest photos first. */
    private void loadFolders() {
        PhotoFolderInfo all = new PhotoFolderInfo(getString(R.string.gf_all_photos));
        folders.add(all);
        Map<String, PhotoFolderInfo> buckets = new LinkedHashMap<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            PhotoInfo photo = new PhotoInfo(cursor.getString(0));
            String name = cursor.getString(1);
            if (!buckets.containsKey(name)) {
                buckets.put(name, new PhotoFolderInfo(name));
            }
            buckets.get(name).getPhotoList().add(photo);
            all.getPhotoList().add(photo);
        }
        cursor.close();
        folders.addAll(buckets.values());
    }

    private void showFolder(PhotoFolderInfo folder) {
        folderAdapter.setSelectFolder(folder);
        title.setText(folder.getFolderName());
        shownPhotos.clear();
        shownPhotos.addAll(folder.getPhotoList());
        folderAdapter.notifyDataSetChanged();
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == folderList) {
            folderList.setVisibility(View.GONE);
            showFolder(folders.get(position));
            return;
        }
        PhotoInfo photo = shownPhotos.get(position);
        if (!GalleryFinal.getFunctionConfig().isMultiSelect()) {
            pick(Collections.singletonList(photo));
        } else {
            if (!selectedPhotos.remove(photo)) {
                selectedPhotos.add(photo);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == title) {
            folderList.setVisibility(folderList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (!selectedPhotos.isEmpty()) {
            pick(new ArrayList<>(selectedPhotos));
        }
    }

    private void pick(List<PhotoInfo> photos) {
        GalleryFinal.deliverPhotos(photos);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            GalleryFinal.deliverFailure(getString(R.string.gf_no_photo_picked));
        }
        super.onDestroy();
    }
}
