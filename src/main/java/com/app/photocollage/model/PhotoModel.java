/*
 * Carries a single path through a Parcel so it can travel in a Bundle or Intent; the path is the
 * only field written and read.
 */
package com.app.photocollage.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo of the device gallery, by its file path.
 */
public class PhotoModel implements Parcelable {

    public String path;

    public PhotoModel(String path) {
        this.path = path;
    }

    /**
     * Reads the path back in the order writeToParcel wrote it; a null path round-trips as null.
     */
    protected PhotoModel(Parcel in) {
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoModel> CREATOR = new Creator<PhotoModel>() {
        @Override
        public PhotoModel createFromParcel(Parcel in) {
            return new PhotoModel(in);
        }

        @Override
        public PhotoModel[] newArray(int size) {
            return new PhotoModel[size];
        }
    };
}
