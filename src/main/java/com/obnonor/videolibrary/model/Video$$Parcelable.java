/*
 * Wraps a Video so it can travel through an Android Parcel, writing and reading its fields in one
 * fixed order. An IdentityCollection tracks instances during a single write or read. An instance
 * already written is stored as just its key, and reading that key hands back the same object, so
 * repeated references to one Video come back as one shared instance. write and read must keep the
 * same field order; CREATOR uses a fresh registry for each parcel.
 */
package com.obnonor.videolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Video$$Parcelable implements Parcelable, ParcelWrapper<Video> {
    private Video wrappedVideo;

    public static final Parcelable.Creator<Video$$Parcelable> CREATOR = new Parcelable.Creator<Video$$Parcelable>() {
        @Override
        public Video$$Parcelable createFromParcel(Parcel parcel) {
            // The fresh registry means keys are resolved only within this one parcel.
            return new Video$$Parcelable(Video$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Video$$Parcelable[] newArray(int size) {
            return new Video$$Parcelable[size];
        }
    };

    public Video$$Parcelable(Video video) {
        wrappedVideo = video;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(wrappedVideo, parcel, flags, new IdentityCollection());
    }

    /**
     * The first int is either the key of an instance already written or a newly registered key;
     * the fields follow only in the second case.
     */
    public static void write(Video video, Parcel parcel, int flags, IdentityCollection registry) {
        // An already written instance is stored only as its key.
        int key = registry.getKey(video);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(registry.put(video));
            parcel.writeInt(video.isPlaying ? 1 : 0);
            parcel.writeString(video.exportedFilePath);
            parcel.writeString(video.filePath);
            parcel.writeString(video.mimeType);
            parcel.writeString(video.durationAsTime);
            parcel.writeString(video.title);
            parcel.writeString(video.sizeAsUnit);
            parcel.writeInt(video.isInvalid ? 1 : 0);
            // The nullable duration is written as a marker int, -1 for null and 1 before the long,
            // so read can tell when to read a long.
            if (video.duration == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(video.duration);
            }
            parcel.writeLong(video.size);
            parcel.writeString(video.dateTakenAsCalendar);
            parcel.writeInt(video.viewType);
            parcel.writeInt(video.showFileName ? 1 : 0);
            parcel.writeInt(video.id);
            parcel.writeLong(video.dateTaken);
            parcel.writeInt(video.selected ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Video getParcel() {
        return wrappedVideo;
    }

    /**
     * Reads the key first; a known key returns the stored instance, and any other key builds a new
     * Video from the fields that follow.
     */
    public static Video read(Parcel parcel, IdentityCollection registry) {
        int key = parcel.readInt();
        if (registry.containsKey(key)) {
            // A key that is reserved but not yet filled points to an instance still being built,
            // so reading stops with an exception.
            if (registry.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Video) registry.get(key);
        } else {
            int reservedKey = registry.reserve();
            Video video = new Video();
            // The new object is registered before its fields are read.
            registry.put(reservedKey, video);
            video.isPlaying = parcel.readInt() == 1;
            video.exportedFilePath = parcel.readString();
            video.filePath = parcel.readString();
            video.mimeType = parcel.readString();
            video.durationAsTime = parcel.readString();
            video.title = parcel.readString();
            video.sizeAsUnit = parcel.readString();
            video.isInvalid = parcel.readInt() == 1;
            // The marker is read first, and the long is read only when the marker is not negative,
            // matching write.
            video.duration = parcel.readInt() < 0 ? null : parcel.readLong();
            video.size = parcel.readLong();
            video.dateTakenAsCalendar = parcel.readString();
            video.viewType = parcel.readInt();
            video.showFileName = parcel.readInt() == 1;
            video.id = parcel.readInt();
            video.dateTaken = parcel.readLong();
            video.selected = parcel.readInt() == 1;
            // Registering under the writer's key makes later occurrences of that key return this
            // same object.
            registry.put(key, video);
            return video;
        }
    }
}
