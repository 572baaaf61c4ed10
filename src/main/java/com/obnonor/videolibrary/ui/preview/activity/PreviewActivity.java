package com.obnonor.videolibrary.ui.preview.activity;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.Ids;
import unnamed.ImagePreviewFragment;
import unnamed.Layouts;
import unnamed.Oy;
import unnamed.TE;
import unnamed.VideoPojo;
import unnamed.VideoPreviewFragment;
import unnamed.fi;
import unnamed.iy;
import unnamed.zy;

/**
 * @Descripcion
 * Actividad que muestra la vista previa del elemento recibido en el Intent.
 */
public final class PreviewActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        iy fragment;
        super.onCreate(savedInstanceState);
        fi.g(this, Layouts.activity_preview);
        VideoPojo videoPojo = null;
        // The typed getParcelable overload exists from API 33; older versions need the untyped
        // call and a cast.
        if (Build.VERSION.SDK_INT >= 33) {
            videoPojo = getIntent().getExtras().getParcelable("videoPojo", (VideoPojo.class));
        } else{
            videoPojo = (VideoPojo) getIntent().getExtras().getParcelable("videoPojo");
        }
        TE.c(videoPojo);
        // Only "image/png" opens the image preview; every other MIME type, including other image
        // formats, opens the video preview.
        if (TE.a("image/png", videoPojo.getMimeType())) {
            fragment = new ImagePreviewFragment();
        } else{
            fragment = new VideoPreviewFragment();
        }
        // All the intent extras are forwarded, so the fragment also receives "videoPojo".
        fragment.I1(getIntent().getExtras());
        zy supportFragmentManager = getSupportFragmentManager();
        TE.e(supportFragmentManager, "getSupportFragmentManager(...)");
        Oy fragmentTransaction = supportFragmentManager.n();
        TE.e(fragmentTransaction, "beginTransaction(...)");
        fragmentTransaction.n(Ids.content_frame, fragment);
        fragmentTransaction.g();
        supportFragmentManager.d0();
    }
}
