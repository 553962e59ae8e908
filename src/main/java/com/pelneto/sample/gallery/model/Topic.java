/*
 * A Parcelable lesson record that is passed between screens; its name is the key of the favourite
 * table.
 */
package com.pelneto.sample.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A lesson: its name, and the paths of its image and HTML content on the lesson server. */
public class Topic implements Parcelable {
    public String name;
    public String img;
    public String content;

    public Topic(String name, String img, String content) {
        this.name = name;
        this.img = img;
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel: name, then img, then
        // content.
        dest.writeString(name);
        dest.writeString(img);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three reads fill name, img and
            // content in the order they were written.
            return new Topic(in.readString(), in.readString(), in.readString());
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };
}
