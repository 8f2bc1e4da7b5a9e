/*
 * Holds a template variant's fields and parcels them, so a chosen variant can be passed in a
 * Bundle together with its SVG outline. The Parcel constructor chains to the main constructor, so
 * both ways of building an instance set every field the same way.
 */
package com.app.photocollage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lib.collageview.helpers.svg.SVGItem;

/**
 * One variant of a template of assets/template/templates.xml. Variants of a template share its
 * id; templateType is the category (258 shape, 259 square, 260 circle, 261 magazine) and type
 * the layout kind (8466 magazine).
 */
public class TemplateModel implements Parcelable {

    private int id;
    private String name;
    private int templateType;
    private int type;
    private int photoCount;
    private String path;
    private String frame;
    /**
     * pictureName and thumbFileName are public and can be changed directly, unlike the other
     * fields.
     */
    public String pictureName;
    public String thumbFileName;
    private SVGItem svgItem;

    public TemplateModel(int id, String name, int templateType, int type, int photoCount, String path,
                         String frame, String pictureName, String thumbFileName, SVGItem svgItem) {
        this.id = id;
        this.name = name;
        this.templateType = templateType;
        this.type = type;
        this.photoCount = photoCount;
        this.path = path;
        this.frame = frame;
        this.pictureName = pictureName;
        this.thumbFileName = thumbFileName;
        this.svgItem = svgItem;
    }

    /**
     * Reads in the exact write order: id, name, templateType, type, photoCount, path, frame,
     * pictureName, thumbFileName, then the SVGItem; adding or reordering a field in only one of
     * the two methods misaligns every later value.
     */
    protected TemplateModel(Parcel in) {
        this(in.readInt(), in.readString(), in.readInt(), in.readInt(), in.readInt(), in.readString(),
                in.readString(), in.readString(), in.readString(),
                (SVGItem) in.readParcelable(SVGItem.class.getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(templateType);
        dest.writeInt(type);
        dest.writeInt(photoCount);
        dest.writeString(path);
        dest.writeString(frame);
        dest.writeString(pictureName);
        dest.writeString(thumbFileName);
        // The matching read passes SVGItem's class loader so readParcelable can build it; a null
        // svgItem is written as null and read back as null.
        dest.writeParcelable(svgItem, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TemplateModel> CREATOR = new Creator<TemplateModel>() {
        @Override
        public TemplateModel createFromParcel(Parcel in) {
            return new TemplateModel(in);
        }

        @Override
        public TemplateModel[] newArray(int size) {
            return new TemplateModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTemplateType() {
        return templateType;
    }

    public int getType() {
        return type;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public String getPath() {
        return path;
    }

    public String getFrame() {
        return frame;
    }

    public SVGItem getSvgItem() {
        return svgItem;
    }
}
