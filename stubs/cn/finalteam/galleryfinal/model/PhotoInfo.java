// Stand-in for the photo picker library's photo (cn.finalteam.galleryfinal.model.PhotoInfo), part of
// its working replacement: a file path; two photos are equal when their paths are.
package cn.finalteam.galleryfinal.model;

public class PhotoInfo {

    private final String path;

    public PhotoInfo(String path) {
        this.path = path;
    }

    public String getPhotoPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PhotoInfo && path.equals(((PhotoInfo) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
