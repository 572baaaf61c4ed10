/*
 * Compound view that shows a video file with its title and length, and lets the user pick a
 * segment by dragging a RangeSelector or by typing HH:MM:SS begin and end times. Selector
 * positions are percentages from 0 to 100 of durationMs, and positionToMillis and millisToPosition
 * convert between the two. Each selector move rewrites the matching text field and seeks the
 * video. Typed times are filtered character by character during entry, then checked against the
 * duration and each other when editing is done or focus leaves; the check either moves the
 * selector or resets the field. The views stay hidden until setMedia receives a non-null path.
 */
package com.obnonor.videolibrary.controls;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;

import unnamed.FileUtils;
import unnamed.R;
import unnamed.StorageUtils;
import unnamed.TimeUtils;

public class TimelineItem extends RelativeLayout implements RangeSelector.RangeListener {
    private String mediaPath = null;
    private VideoView videoView;
    private TextView titleView;
    private TextView lengthView;
    private EditText beginTimeInput;
    private EditText endTimeInput;
    private boolean rangeEnabled;
    /**
     * Current seek point in milliseconds: setMedia sets it to half the duration, and it becomes
     * ten percent once the video is prepared.
     */
    private long positionMs;
    /**
     * Media length in milliseconds, zero while no media is set; every percentage conversion scales
     * or divides by it.
     */
    private long durationMs;
    private RangeSelector rangeSelector;
    private Uri mediaUri;
    private Context context;

    public TimelineItem(Context context) {
        super(context);
        this.context = context;
        initViews(null, 0);
    }

    public TimelineItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(attrs, 0);
    }

    public TimelineItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews(attrs, defStyle);
    }

    /**
     * Begin of the selected segment in milliseconds, derived from the selector's start percentage.
     */
    public long getSegmentFrom() {
        return positionToMillis(rangeSelector.getStartPosition());
    }

    public long getSegmentTo() {
        return positionToMillis(rangeSelector.getEndPosition());
    }

    /**
     * Integer division truncates, so a begin of 22500 ms gives 22.
     */
    public long getSegmentFromAsSeconds() {
        return (positionToMillis(rangeSelector.getStartPosition()) / 1000);
    }

    public long getSegmentToAsSeconds() {
        return positionToMillis(rangeSelector.getEndPosition()) / 1000;
    }

    /**
     * duration is in seconds: 90 gives a durationMs of 90000 and an initial positionMs of 45000. A
     * null path hides the views and zeroes both times instead.
     */
    public void setMedia(String path, long duration) {
        int visibility = ((path == null) ? View.INVISIBLE : View.VISIBLE);

        if (rangeEnabled)
            rangeSelector.setVisibility(visibility);

        titleView.setVisibility(visibility);
        lengthView.setVisibility(visibility);
        videoView.setVisibility(visibility);

        if(path == null) {
            mediaPath = null;

            durationMs = 0;
            positionMs = 0;
            postInvalidate();
            return;
        }

        mediaPath = path;
        durationMs = duration * 1000;
        positionMs = durationMs / 2;

        String basePath = StorageUtils.getStoragePath(context.getApplicationContext());

        // Files under the app's storage path are exposed through a FileProvider content URI; any
        // other path is played from a plain file URI.
        if (path.startsWith(basePath) || path.contains(basePath)) {
            String authority = StorageUtils.getProviderAuthority(context.getApplicationContext());

            mediaUri = FileProvider.getUriForFile(context, authority, new File(path));

            videoView.setVideoURI(mediaUri);
        } else {
            mediaUri = Uri.fromFile(new File(mediaPath));

            videoView.setVideoURI(mediaUri);
        }

        titleView.setText(FileUtils.getFileName(mediaPath));
        lengthView.setText(TimeUtils.formatDuration(durationMs / 1000));
        endTimeInput.setText(TimeUtils.formatTime(durationMs / 1000));
        // Resets the selection to the whole video, from 0 to 100 percent.
        rangeSelector.setStartPosition(0);
        rangeSelector.setEndPosition(100);
        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Ten percent of the duration in milliseconds: 90000 ms gives 9000.
                positionMs = positionToMillis(10);

                // Starting and then pausing leaves playback paused, and seekTo then moves it to
                // the ten percent point.
                videoView.start();
                videoView.pause();
                videoView.seekTo((int) positionMs);
            }
        });
    }

    private void initViews(AttributeSet paramAttributeSet, int paramInt) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflates the layout directly into this view, so the findViewById calls below search its
        // children.
        inflater.inflate(R.layout.timeline, this, true);

        videoView = (VideoView) findViewById(R.id.thumbinail);
        rangeSelector = (RangeSelector) findViewById(R.id.segment);
        rangeSelector.setEventsListener(this);
        titleView = (TextView) findViewById(R.id.title);
        lengthView = (TextView) findViewById(R.id.length);

        // accepts only text of the form HH:MM:SS
        InputFilter[] timeFilter = { new InputFilter() {
            // Builds the text the field would hold after the edit and accepts it by returning null
            // only if every character so far fits HH:MM:SS; returning an empty string discards the
            // edit. Deletions arrive with an empty source and are always accepted.
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                if (source.length() == 0)
                  return null;

                String resultingTxt = dest.toString().substring(0, dstart);
                resultingTxt += source.toString().substring(start, end);
                resultingTxt += dest.toString().substring(dend, dest.length());

                // More than eight characters can never match HH:MM:SS.
                if (resultingTxt.length() > 8) {
                    return "";
                }

                boolean ReturnVal;
                ReturnVal = true;

                if (resultingTxt.length() > 0) {
                    char value = resultingTxt.charAt(0);

                    ReturnVal = ReturnVal & ((value >= '0' && value <= '2' && !Character.isLetter
                            (value)) || false);
                }

                // The first digit is limited to 0–2, so this branch means a leading 2. The hour
                // then runs only to 23: typing 24 is refused, while 19 is allowed.
                if(resultingTxt.length() > 1) {
                    if(resultingTxt.charAt(0) >= '2')
                        ReturnVal = ReturnVal & ((resultingTxt.charAt(1) >= '0' && resultingTxt.charAt(1) <= '3' && !Character.isLetter(resultingTxt.charAt(1))) || false);
                    else
                        ReturnVal = ReturnVal & ((resultingTxt.charAt(1) >= '0' && resultingTxt.charAt(1) <= '9' && !Character.isLetter(resultingTxt.charAt(1))) || false);
                }

                // The colons must sit at indexes 2 and 5. Minutes and seconds each take a tens
                // digit from 0 to 5 and a units digit from 0 to 9.
                if(resultingTxt.length() > 2) {
                    ReturnVal = ReturnVal & ((resultingTxt.charAt(2) == ':' && !Character.isLetter(resultingTxt.charAt(2))) || false);
                }

                if(resultingTxt.length() > 3) {
                    ReturnVal = ReturnVal & ((resultingTxt.charAt(3) >= '0' && resultingTxt.charAt(3) <= '5') && !Character.isLetter(resultingTxt.charAt(3)));
                }

                if(resultingTxt.length() > 4) {
                    ReturnVal = ReturnVal & ((resultingTxt.charAt(4) >= '0' && resultingTxt.charAt(4) <= '9') && !Character.isLetter(resultingTxt.charAt(4)));
                }

                if(resultingTxt.length() > 5) {
                    ReturnVal = ReturnVal & ((resultingTxt.charAt(5) == ':') && !Character.isLetter(resultingTxt.charAt(5)));
                }

                if(resultingTxt.length() > 6) {
                    ReturnVal = ReturnVal & ((resultingTxt.charAt(6) >= '0' && resultingTxt.charAt(6) <= '5') && !Character.isLetter(resultingTxt.charAt(6)));
                }

                if(resultingTxt.length() > 7) {
                    ReturnVal = ReturnVal & ((resultingTxt.charAt(7) >= '0' && resultingTxt.charAt(7) <= '9') && !Character.isLetter(resultingTxt.charAt(7)));
                }

                return ReturnVal ? null : "";
            }
        }};

        rangeEnabled = true;
        beginTimeInput = (EditText)findViewById(R.id.timeBegin);
        endTimeInput = (EditText)findViewById(R.id.timeEnd);
        beginTimeInput.setText(TimeUtils.formatTime(0L));
        // durationMs is still zero at this point, so the end field shows time zero until setMedia
        // sets a duration.
        endTimeInput.setText(TimeUtils.formatTime(durationMs / 1000));
        beginTimeInput.setFilters(timeFilter);
        beginTimeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    // validateBegin returns true on error, which marks the action as handled; a
                    // valid entry returns false and lets the default done handling run.
                    return validateBegin();
                }
                return false;
            }
        });
        // validate on focus loss
        beginTimeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateBegin();
                }
            }
        });

        endTimeInput.setFilters(timeFilter);
        endTimeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    return validateEnd();
                }
                return false;
            }
        });
        // validate on focus loss
        endTimeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange (View v,boolean hasFocus){
                if (!hasFocus) {
                    validateEnd();
                }
            }
        });

        // This runs last because it touches every view found above; it hides the media views until
        // real media is set.
        setMedia(null, 0);
    }

    /**
     * Returns true on error. Text shorter than eight characters is an error. So is an end beyond
     * the duration or not after the begin, which also resets the field to the full length and the
     * selector end to 100. With zero duration, a full-length entry passes unchecked.
     */
    private boolean validateEnd() {
        boolean validationError = false;
        Editable text = endTimeInput.getText();

        if(text != null && text.toString() != null && text.toString().length() >= 8) {
            if (durationMs > 0) {
                // check if end is within bounds
                int endPos = TimeUtils.parseTime(text.toString());
                int beginPos = TimeUtils.parseTime(beginTimeInput.getText().toString());
                // Both parsed times are scaled by 1000 to compare with durationMs. The largest
                // text the filter allows, 23:59:59, gives 86399000, which fits in an int.
                if (endPos * 1000 > durationMs || endPos * 1000 <= beginPos * 1000) {
                    endTimeInput.setText(TimeUtils.formatTime(durationMs / 1000));
                    try {
                        // Places the cursor after the eighth character; the exception is ignored
                        // if the reset text is shorter.
                        endTimeInput.setSelection(8);
                    }
                    catch (IndexOutOfBoundsException e) {
                    }
                    rangeSelector.setEndPosition(100);
                    validationError = true;
                }
                else
                {
                    // Passes seconds, which millisToPosition scales by 1000: 45 seconds of a 90000
                    // ms video gives position 50.
                    rangeSelector.setEndPosition((int) millisToPosition((endPos)));
                }
            }
        }
        else
        {
            validationError = true;
        }

        return validationError;
    }

    /**
     * Works like validateEnd for the begin field. A begin beyond the duration or not before the
     * end resets the field to 00:00:00 and the selector start to 0.
     */
    private boolean validateBegin() {
        boolean validationError = false;
        Editable text = beginTimeInput.getText();
        if(text != null && text.toString() != null && text.toString().length() >= 8) {
            if (durationMs > 0) {
                // check if begin is within bounds
                int beginPos = TimeUtils.parseTime(text.toString());
                int endPos = TimeUtils.parseTime(endTimeInput.getText().toString());
                if (beginPos * 1000 > durationMs || beginPos * 1000 >= endPos * 1000) {
                    beginTimeInput.setText("00:00:00");
                    try {
                        beginTimeInput.setSelection(8);
                    }
                    catch (IndexOutOfBoundsException e) {
                    }
                    rangeSelector.setStartPosition(0);
                    validationError = true;
                }
                else
                {
                    rangeSelector.setStartPosition((int) millisToPosition((beginPos)));
                }
            }
        }
        else
        {
            validationError = true;
        }
        return validationError;
    }

    /**
     * Called by the RangeSelector when its start handle moves. It shows the new begin in whole
     * seconds and seeks the video there.
     */
    @Override
    public void onBeginPositionChanged(int position) {
        beginTimeInput.setText(TimeUtils.formatTime(positionToMillis(position) / 1000));
        seekToPosition(position);
    }

    @Override
    public void onEndPositionChanged(int position) {
        endTimeInput.setText(TimeUtils.formatTime(positionToMillis(position) / 1000));
        seekToPosition(position);
    }

    /**
     * Does nothing before any media has been set, since mediaUri is still null then.
     */
    private void seekToPosition(int position) {
        if (mediaUri == null) return;

        positionMs = positionToMillis(position);
        videoView.seekTo((int) positionMs);
    }

    /**
     * Position is a percentage: 25 of a 90000 ms video gives 22500 ms. With no media, durationMs
     * is zero, so every position maps to 0.
     */
    private long positionToMillis(int position) {
        Float result = ((float) durationMs * position / 100f);

        return result.longValue();
    }

    /**
     * The argument is scaled by 1000 before dividing by durationMs, so callers pass seconds.
     * durationMs must be non-zero, which both validate methods check before calling.
     */
    private long millisToPosition(long millis) {
        Float result = (millis * 1000f / durationMs * 100f);

        return result.longValue();
    }
}
