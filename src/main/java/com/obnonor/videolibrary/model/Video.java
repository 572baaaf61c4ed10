/*
 * Holds the data for one grid entry: either a video with its details or a month header, depending
 * on viewType. Raw numbers for duration, size and date sit next to string forms of them. It is
 * annotated for Parceler, and its package-private fields are copied directly by Video$$Parcelable.
 * Equality and hash code depend only on id.
 */
package com.obnonor.videolibrary.model;

import org.parceler.Parcel;

/*
 *  Video - Models the details of a video you may want to select.
 */
@Parcel
public class Video {

    /**
     * a list item with a month header.
     */
    public static int VIEW_TYPE_MONTH_ITEM = 0;

    /**
     * a list item with a video thumbnail and video details, such as name, length, etc.
     */
    public static int VIEW_TYPE_VIDEO_ITEM = 1;

    /**
     * The only field used by equals and hashCode; entries that differ in every other field are
     * still equal when their ids match.
     */
    int id;
    String filePath;
    String mimeType;
    String title;
    /**
     * Boxed, so it can be null; the parcel wrapper writes a marker to keep null apart from a
     * value.
     */
    Long duration;
    String durationAsTime;
    long size;
    String sizeAsUnit;
    long dateTaken;
    String dateTakenAsCalendar;
    boolean selected;
    boolean showFileName;
    /**
     * A new Video starts at 0, which equals VIEW_TYPE_MONTH_ITEM, until this is set.
     */
    int viewType;
    String exportedFilePath;
    boolean isPlaying;
    boolean isInvalid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * May return null; unboxing the result into a long throws NullPointerException.
     */
    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public String getDurationAsTime() {
        return durationAsTime;
    }

    public void setDurationAsTime(String durationAsTime) {
        this.durationAsTime = durationAsTime;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getSizeAsUnit() {
        return sizeAsUnit;
    }

    public void setSizeAsUnit(String sizeAsUnit) {
        this.sizeAsUnit = sizeAsUnit;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public String getDateTakenAsCalendar() {
        return dateTakenAsCalendar;
    }

    public void setDateTakenAsCalendar(String dateTakenAsCalendar) {
        this.dateTakenAsCalendar = dateTakenAsCalendar;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShowFileName() {
        return showFileName;
    }

    public void setShowFileName(boolean showFileName) {
        this.showFileName = showFileName;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getExportedFilePath() {
        return exportedFilePath;
    }

    public void setExportedFilePath(String exportedFilePath) {
        this.exportedFilePath = exportedFilePath;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isInvalid() {
        return isInvalid;
    }

    public void setInvalid(boolean invalid) {
        isInvalid = invalid;
    }

    // Two videos are equal when their ids match
    @Override
    public boolean equals(Object o) {

        // instanceof is false for null, so equals(null) returns false.
        if (o instanceof Video) {
            return this.getId() == ((Video) o).getId();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Returning id keeps hashCode consistent with equals, so equal ids give equal hashes in
        // sets and maps.
        return id;
    }
}
