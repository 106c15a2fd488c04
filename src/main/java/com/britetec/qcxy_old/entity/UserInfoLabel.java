/*
 * Carries one user tag through a Parcel: the protected constructor reads id, name and times in the
 * same order writeToParcel writes them, and CREATOR hands that constructor to the framework when a
 * tag or an array of tags is rebuilt.
 */
package com.britetec.qcxy_old.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户标签（兴趣、近况、印象），放进Intent传给标签选择页，所以是Parcelable
 */
public class UserInfoLabel implements Parcelable {

    private String id;
    private String name;
    private int times;

    public UserInfoLabel() {
    }

    protected UserInfoLabel(Parcel in) {
        id = in.readString();
        name = in.readString();
        times = in.readInt();
    }

    public static final Creator<UserInfoLabel> CREATOR = new Creator<UserInfoLabel>() {
        @Override
        public UserInfoLabel createFromParcel(Parcel in) {
            return new UserInfoLabel(in);
        }

        @Override
        public UserInfoLabel[] newArray(int size) {
            return new UserInfoLabel[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTimes() {
        return times;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor, string, string, int; changing one side
        // alone shifts every later field when read back.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(times);
    }
}
