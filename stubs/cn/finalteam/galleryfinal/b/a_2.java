// Stand-in for the photo picker library's folder (cn.finalteam.galleryfinal.b.a_2), part of its
// working replacement: a name and its photos; the first photo is the cover.
package cn.finalteam.galleryfinal.b;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    private final String name;
    private final List<b_2> photos = new ArrayList<>();

    public a_2(String name) {
        this.name = name;
    }

    public String b() {
        return name;
    }

    public b_2 c() {
        return photos.isEmpty() ? null : photos.get(0);
    }

    public List<b_2> d() {
        return photos;
    }
}
