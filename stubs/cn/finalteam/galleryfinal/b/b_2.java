// Stand-in for the photo picker library's photo (cn.finalteam.galleryfinal.b.b_2), part of its
// working replacement: a file path; two photos are equal when their paths are.
package cn.finalteam.galleryfinal.b;

public class b_2 {

    private final String path;

    public b_2(String path) {
        this.path = path;
    }

    public String c() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof b_2 && path.equals(((b_2) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
