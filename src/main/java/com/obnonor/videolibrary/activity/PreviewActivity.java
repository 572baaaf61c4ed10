/*
 * Plays one video file, named by the intent extras videoFilePath and mimeType, in a VideoView with
 * media controls. A non-cancelable loading dialog stays up until the player is prepared or fails.
 * The playback position survives recreation through the saved-state bundle and is applied in
 * onPrepared. A share button sends the same file and MIME type to a share intent. Leaving the
 * screen first feeds the LOAD_BANNER_PLAY placement counter of maybeShowInterstitial.
 */
package com.obnonor.videolibrary.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;

import unnamed.AdPlacement;
import unnamed.AppUtils;
import unnamed.DialogUtils;
import unnamed.FileUtils;
import unnamed.R;

public class PreviewActivity extends AbstractBannerAppCompatActivity {

    private VideoView videoView;
    private ProgressDialog progressDialog;

    private MediaController mediaController;

    /**
     * Position in milliseconds. A value of 0 means start playing once prepared; any other value,
     * restored after recreation, means seek there and stay paused.
     */
    private int playbackPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String filePath = getIntent().getStringExtra("videoFilePath");
        final String mimeType = getIntent().getStringExtra("mimeType");

        // Must come before the findViewById calls; the base override also binds adFragment from
        // this layout.
        setContentView(R.layout.video_preview);

        TextView videoTitle = (TextView) findViewById(R.id.videoTitle);
        videoTitle.setText(FileUtils.getFileName(filePath));

        // MediaController that passes the back key on to the activity
        if(mediaController == null) {
            mediaController = new MediaController(this){
                @Override
                public boolean dispatchKeyEvent(KeyEvent keyEvent) {
                    // Back down is consumed and back up calls the activity's onBackPressed. Back
                    // therefore leaves the screen even while the controller has focus, and it
                    // still runs the placement count.
                    if(keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            return true;
                        } else if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                            ((Activity)getContext()).onBackPressed();
                            return true;
                        }
                    }
                    return super.dispatchKeyEvent(keyEvent);
                }
            };
        }

        videoView = (VideoView) findViewById(R.id.video_view);

        progressDialog = new ProgressDialog(this);

        progressDialog.setTitle("Video Player");
        progressDialog.setMessage("Loading...");
        // Not cancelable, so only onPrepared, a failed URI or a player error dismisses this dialog.
        progressDialog.setCancelable(false);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        progressDialog.show();

        try {
            videoView.setMediaController(mediaController);

            String storageBase = AppUtils.getStoragePrefix(getApplicationContext());
            // Paths containing the app's storage prefix are served as content URIs through the
            // FileProvider; any other path is passed as a plain file URI.
            boolean useFileProvider = filePath.startsWith(storageBase) || filePath.contains(storageBase);

            if(useFileProvider) {
                String providerAuth = AppUtils.getFileProviderAuthority(getApplicationContext());
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), providerAuth, new File(filePath));
                videoView.setVideoURI(uri);
            }else{
                videoView.setVideoURI(Uri.fromFile(new File(filePath)));
            }
        } catch (Exception e) {
            // Any failure building the URI only closes the dialog and logs, and the listeners
            // below are still set. String.valueOf turns a null message into the text null.
            DialogUtils.dismiss(progressDialog);
            Log.e("Error", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                DialogUtils.dismiss(progressDialog);
                // Returning true marks the error handled, so VideoView shows no error dialog of
                // its own; the loading dialog is simply closed.
                return true;
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                DialogUtils.dismiss(progressDialog);

                // On a fresh start playbackPosition is 0, so the video seeks to 0 and plays. After
                // a rotation with 42000 saved, it seeks to 42 seconds and pauses, leaving resume
                // to the controls.
                videoView.seekTo(playbackPosition);
                if(playbackPosition == 0) {
                    videoView.start();
                }else{
                    videoView.pause();
                }
            }
        });

        videoView.requestFocus();


        View shareBtn = findViewById(R.id.btnShare);

        shareBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(AppUtils.createShareIntent(getApplicationContext(), filePath, mimeType, getString(R.string.share_your_video)));
            }
        });
    }

    // When the screen is rotated Android will call onSaveInstanceState where
    // you have a chance to save state information into an "outState" Bundle.
    // The Bundle "outState" will be passed into the onCreate method if your
    // app needs to be recreated
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The position is read before pausing, and the pause stops playback at the saved point.
        savedInstanceState.putInt("Position", videoView.getCurrentPosition());
        videoView.pause();
    }

    // After Android re-creates the Activity it will pass the Bundle from
    // onSaveInstanceState to the onCreate method and also to the
    // onRestoreInstanceState. Now you can get your data out of the Bundle.
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt yields 0 when the key is absent. Preparation is asynchronous, so onPrepared seeks
        // to this value again once the player is ready.
        playbackPosition = savedInstanceState.getInt("Position");
        videoView.seekTo(playbackPosition);
    }


    @Override
    public void onBackPressed() {
        maybeShowInterstitial(AdPlacement.LOAD_BANNER_PLAY);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog before the activity is destroyed avoids a leaked window if the video
        // never finished preparing.
        DialogUtils.dismiss(progressDialog);
        super.onDestroy();
    }
}
