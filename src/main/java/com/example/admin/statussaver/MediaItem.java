/*
 * Holds the description of one listed file and carries it across process boundaries through
 * Android's Parcel mechanism. The ten-argument constructor fills the fields directly.
 * writeToParcel flattens them, and CREATOR rebuilds an item through the Parcel constructor, so the
 * two field sequences must stay in step. Only getPath has an accessor; other classes in the
 * package, the tests among them, read fields such as size, extension and finnalDate directly.
 */
package com.example.admin.statussaver;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * One file of a listing, as the fromFile methods describe it. It is Parcelable so that a list
 * of items can travel to the viewers inside an Intent.
 */
public class MediaItem implements Parcelable {

    String name;
    String path;
    String date;
    boolean isFile;
    boolean isDirectory;
    boolean isLocked;
    long size;
    /**
     * The calendar day of the file's last change, with the time of day cleared, as PagesTest
     * checks for every fromFile.
     */
    Date finnalDate;
    boolean isHidden;
    String extension;

    public MediaItem(String name, String path, String date, boolean isFile, boolean isDirectory,
                     boolean isLocked, long size, Date finnalDate, boolean isHidden, String extension) {
        this.name = name;
        this.path = path;
        this.date = date;
        this.isFile = isFile;
        this.isDirectory = isDirectory;
        this.isLocked = isLocked;
        this.size = size;
        this.finnalDate = finnalDate;
        this.isHidden = isHidden;
        this.extension = extension;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them.
     */
    protected MediaItem(Parcel in) {
        name = in.readString();
        path = in.readString();
        date = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false; reading treats any nonzero byte
        // as true.
        isFile = in.readByte() != 0;
        isDirectory = in.readByte() != 0;
        isLocked = in.readByte() != 0;
        size = in.readLong();
        // The cast holds only because writeToParcel puts the Date at this same position; moving
        // either line shifts every later field.
        finnalDate = (Date) in.readSerializable();
        isHidden = in.readByte() != 0;
        extension = in.readString();
    }

    /**
     * Android finds this field by its exact name when it unparcels an item, for example from an
     * Intent's array list extra.
     */
    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        // Zero because only strings, bytes, a long and a serialized Date are written, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(path);
        parcel.writeString(date);
        parcel.writeByte((byte) (isFile ? 1 : 0));
        parcel.writeByte((byte) (isDirectory ? 1 : 0));
        parcel.writeByte((byte) (isLocked ? 1 : 0));
        parcel.writeLong(size);
        parcel.writeSerializable(finnalDate);
        parcel.writeByte((byte) (isHidden ? 1 : 0));
        parcel.writeString(extension);
    }
}
