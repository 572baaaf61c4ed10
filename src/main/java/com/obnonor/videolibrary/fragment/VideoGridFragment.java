/*
 * Lists MediaStore videos whose file path contains the listener's video folder in a RecyclerView
 * grid, with radio buttons to re-sort by date, size or name. Each sort runs the query again into
 * the shared videos list, then builds a new layout manager and adapter over that list. In date
 * order, month header items go in between the videos and span a whole row. The host activity must
 * implement OnSelectGalleryVideoListener, taken in onAttach, because both the query's folder
 * filter and the adapter use it.
 */
package com.obnonor.videolibrary.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.util.ArrayList;

import unnamed.DateFormatUtils;
import unnamed.OnSelectGalleryVideoListener;
import unnamed.R;
import unnamed.VideoGridAdapter;
import unnamed.VideoItem;

public class VideoGridFragment extends Fragment {

    /**
     * Replaced with a new list on every query; the span lookup and the adapter read it by
     * position, so both must see the same list.
     */
    private ArrayList<VideoItem> videos;
    /**
     * Set in onAttach, which runs before onCreateView queries, and read by every query for the
     * folder.
     */
    private OnSelectGalleryVideoListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.video_gallery_staggered_grid, container, false);
        RadioButton sortByDateButton = (RadioButton) rootView.findViewById(R.id.sortByDate);
        RadioButton sortBySizeButton = (RadioButton) rootView.findViewById(R.id.sortBySize);
        RadioButton sortByNameButton = (RadioButton) rootView.findViewById(R.id.sortByName);

        // Each listener acts only when its button becomes checked, so unchecking the previous
        // button in the group causes no second query.
        sortByDateButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sortBy(SortOrder.date);
                }
            }
        });

        sortBySizeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sortBy(SortOrder.size);
                }
            }
        });

        sortByNameButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sortBy(SortOrder.name);
                }
            }
        });

        // The first load is in date order and must come before setupGrid, which reads videos;
        // rootView is passed because getView() is still null until this method returns.
        queryVideos(SortOrder.date);
        setupGrid(rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads in date order only when both the request code and the result code match these
        // values.
        if (requestCode == 20 && resultCode == 99) {
            sortBy(SortOrder.date);
        }
    }

    enum SortOrder {
        date, size, name
    }

    /**
     * Uses getView(), so it works only once onCreateView has returned its view.
     */
    public void sortBy(SortOrder sortOrder) {
        queryVideos(sortOrder);
        setupGrid(getView());
    }

    /**
     * Builds videos from one MediaStore query; the cursor order sets the grid order, and a date
     * sort adds header items along the way.
     */
    private void queryVideos(SortOrder sortOrder) {
        String[] proj = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_TAKEN
        };

        // The switch covers every SortOrder value, so this starting value is replaced on every
        // call.
        String sortOrderString = MediaStore.Video.Media.DATE_TAKEN + " DESC";
        switch (sortOrder) {
            case date:
                sortOrderString = MediaStore.Video.Media.DATE_TAKEN + " DESC";
                break;
            case size:
                sortOrderString = MediaStore.Video.Media.SIZE + " DESC";
                break;
            case name:
                // Name order sorts ascending by the full file path, not by title.
                sortOrderString = MediaStore.Video.Media.DATA;
                break;
        }

        // The LIKE pattern matches the folder anywhere in the path, so folder "Clips" also matches
        // "/sdcard/MyClips/a.mp4".
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                proj,
                MediaStore.Video.Media.DATA + " like ? ",
                new String[]{"%" + listener.getVideoFolder() + "%"},
                sortOrderString);

        videos = new ArrayList<>();
        String lastDate = null;
        // An empty or null cursor leaves videos as an empty list, and the grid shows nothing.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                VideoItem video = new VideoItem();
                video.filePath = cursor
                        .getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

                // Rows with a null path are skipped completely.
                if (video.filePath != null) {
                    video.id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    video.title = cursor
                            .getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    video.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                    video.duration = cursor
                            .getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    video.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    video.dateTaken = cursor
                            .getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN));
                    video.viewType = VideoItem.VIEW_TYPE_VIDEO_ITEM;
                    // File names are shown only in name order.
                    video.showFileName = SortOrder.name.equals(sortOrder);

                    // Videos with zero or negative duration are left out, and they add no header
                    // either.
                    if (video.duration > 0) {
                        // When sorted by date, insert a header item whenever the date group changes.
                        if (SortOrder.date.equals(sortOrder)) {
                            // Rows arrive newest first, so when formatMonth returns A, A, A, B for
                            // four rows, the list becomes header A, three videos, header B, one
                            // video.
                            String date = DateFormatUtils.formatMonth(video.dateTaken);
                            if ((lastDate == null) || (!lastDate.equals(date))) {
                                VideoItem monthView = new VideoItem();
                                monthView.viewType = VideoItem.VIEW_TYPE_MONTH_ITEM;
                                monthView.title = date;
                                videos
                                        .add(monthView);
                                lastDate = date;
                            }
                        }
                        videos.add(video);
                    }
                }
            } while (cursor.moveToNext());
        }
        // The cursor is closed after reading, including when it held no rows.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Builds a new layout manager and adapter each time, so a re-sort replaces the whole grid
     * state.
     */
    private void setupGrid(final View view) {

        Log.d("GALLERY", "NumberOfVideos=" + videos.size());

        RecyclerView videoGallery = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Item changes do not alter the RecyclerView's size, so RecyclerView can skip some layout
        // work.
        videoGallery.setHasFixedSize(true);
        registerForContextMenu(videoGallery);
        // The tabletDevice boolean resource sets the column count: 4 on tablets, 3 elsewhere.
        final boolean isTablet = getActivity().getApplicationContext().getResources()
                .getBoolean(R.bool.tabletDevice);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),
                isTablet ? 4 : 3);
        // On a phone a header returns span 3 and a video span 1, so each header starts a fresh row
        // of up to three videos.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header items span the whole row.
                return videos.get(position).viewType == VideoItem.VIEW_TYPE_MONTH_ITEM ? (isTablet ? 4 : 3) : 1;
            }
        });
        videoGallery.setLayoutManager(layoutManager);
        videoGallery.setAdapter(new VideoGridAdapter(getActivity(), videos, listener));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host activity that does not implement the listener fails here, at attach time,
            // with a message naming the activity.
            this.listener = (OnSelectGalleryVideoListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString() + " must implement OnSelectGalleryVideoListener");
        }
    }
}
