package com.lib.collageview.helpers.svg;

import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A collage template: one path per photo slot in a width x height drawing.
 */
public class SVGItem implements Parcelable {
    /** Path data of each slot, kept to parcel the item. */
    public List<String> pathData;
    /** Slot paths, in slot order (copy before transforming). */
    public List<Path> paths = new ArrayList<>();
    /** Width and height of the drawing. */
    public float width, height;

    public SVGItem(float width, float height, List<String> pathData) {
        this.width = width;
        this.height = height;
        this.pathData = pathData;
        for (String data : pathData) {
            paths.add(SVGParser.parsePath(data));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(width);
        dest.writeFloat(height);
        dest.writeStringList(pathData);
    }

    public static final Creator<SVGItem> CREATOR = new Creator<SVGItem>() {
        @Override
        public SVGItem createFromParcel(Parcel in) {
            float w = in.readFloat();
            float h = in.readFloat();
            return new SVGItem(w, h, in.createStringArrayList());
        }

        @Override
        public SVGItem[] newArray(int size) {
            return new SVGItem[size];
        }
    };
}
