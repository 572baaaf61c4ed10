/*
 * Application base that, at process start, initializes Firebase and the Toolkit, then sets up a
 * RemoteConfig instance with XML defaults and starts an asynchronous fetch. Fetched values are
 * activated only when the fetch succeeds. The instance is kept in a field and read through
 * getRemoteConfig, while the Toolkit set up here backs the static image loader accessor.
 * Subclasses must supply the five abstract string keys.
 */
package com.obnonor.videolibrary.application;

import androidx.multidex.MultiDexApplication;
import android.util.Log;

import com.google.firebase.FirebaseApp;

import unnamed.ContextModule;
import unnamed.DefaultModule;
import unnamed.FailureListener;
import unnamed.ImageLoader;
import unnamed.R;
import unnamed.RemoteConfig;
import unnamed.RemoteConfigSettings;
import unnamed.SuccessListener;
import unnamed.Toolkit;

public abstract class AbstractApplication extends MultiDexApplication {

    private RemoteConfig remoteConfig;

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseApp.initializeApp(getApplicationContext());
        // Toolkit has to be initialized here before getImageLoader is called, because that
        // accessor reads Toolkit.get().
        Toolkit.initialize(new Toolkit.Builder(getBaseContext()).addDefaultModule(new DefaultModule()).addContextModule(new ContextModule(getBaseContext())).build());

        // Any exception from the remote config setup is printed and swallowed, so application
        // startup continues; the fetch itself reports its outcome only through the listeners
        // below.
        try {
            FirebaseApp.initializeApp(getApplicationContext());

            RemoteConfigSettings configSettings = new RemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false)
                    .build();

            remoteConfig = RemoteConfig.getInstance();
            remoteConfig.setConfigSettings(configSettings);
            remoteConfig.setDefaults(R.xml.remote_config_defaults);

            long cacheExpiration = 600L;

            remoteConfig.fetch(cacheExpiration).addSuccessListener(
                    new SuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Log.d("AbstractApplication", "Fetch Succeeded");

                            // After config data is successfully fetched, it must be activated before newly fetched
                            // values are returned.
                            remoteConfig.activateFetched();
                        }
                    }).addFailureListener(new FailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // On failure nothing is activated, so reads keep returning the previously
                    // activated values or the XML defaults.
                    Log.d("AbstractApplication", "Fetch failed");
                }
            });

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTerminate() {
        Log.d("AbstractApplication", "Application -> onTerminate()");
        super.onTerminate();
    }

    /**
     * Returns null if the setup block threw before the instance was assigned, and also before
     * onCreate has run.
     */
    public RemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    /** The thumbnail loader kept by the Toolkit. */
    public static ImageLoader getImageLoader() {
        return Toolkit.get().getImageLoader();
    }

    public abstract String getFirstKey();

    public abstract String getSecondKey();

    public abstract String getThirdKey();

    public abstract String getFourthKey();

    public abstract String getFifthKey();
}
