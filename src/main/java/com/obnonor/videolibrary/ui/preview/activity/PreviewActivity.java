/*
 * Reads the VideoPojo stored under "videoPojo" in the launching Intent's extras and shows it in a
 * fragment placed in content_frame. ImagePreviewFragment is used when the MIME type is exactly
 * "image/png", and VideoPreviewFragment for any other type. The whole extras bundle becomes the
 * fragment's arguments.
 */
package com.obnonor.videolibrary.ui.preview.activity;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import androidx.databinding.DataBindingUtil;
import unnamed.ImagePreviewFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.obnonor.videolibrary.R;
import kotlin.jvm.internal.Intrinsics;
import unnamed.VideoPojo;
import unnamed.VideoPreviewFragment;

/**
 * @Descripcion
 * Actividad que muestra la vista previa del elemento recibido en el Intent.
 */
public final class PreviewActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Fragment fragment;
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_preview);
        VideoPojo videoPojo = null;
        // The typed getParcelable overload exists from API 33; older versions need the untyped
        // call.
        if (Build.VERSION.SDK_INT >= 33) {
            videoPojo = getIntent().getExtras().getParcelable("videoPojo", VideoPojo.class);
        } else{
            videoPojo = getIntent().getExtras().getParcelable("videoPojo");
        }
        // Throws at once when the extra is absent, before any fragment is created.
        Intrinsics.checkNotNull(videoPojo);
        // Only the exact string "image/png" picks the image preview; every other MIME type,
        // including other image types, gets the video preview.
        if (Intrinsics.areEqual("image/png", videoPojo.getMimeType())) {
            fragment = new ImagePreviewFragment();
        } else{
            fragment = new VideoPreviewFragment();
        }
        fragment.setArguments(getIntent().getExtras());
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(fragmentTransaction, "beginTransaction(...)");
        fragmentTransaction.replace(R.id.content_frame, fragment);
        fragmentTransaction.commit();
        // Runs the committed replace right away instead of on a later main-loop pass, so the
        // fragment is attached by the time onCreate returns.
        supportFragmentManager.executePendingTransactions();
    }
}
