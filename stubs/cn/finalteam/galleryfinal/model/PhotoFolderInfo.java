// Stand-in for the photo picker library's folder (cn.finalteam.galleryfinal.model.PhotoFolderInfo),
// part of its working replacement: a name and its photos; the first photo is the cover.
package cn.finalteam.galleryfinal.model;

import java.util.ArrayList;
import java.util.List;

public class PhotoFolderInfo {

    private final String name;
    private final List<PhotoInfo> photos = new ArrayList<>();

    public PhotoFolderInfo(String name) {
        this.name = name;
    }

    public String getFolderName() {
        return name;
    }

    public PhotoInfo getCoverPhoto() {
        return photos.isEmpty() ? null : photos.get(0);
    }

    public List<PhotoInfo> getPhotoList() {
        return photos;
    }
}
