/*
 * Holds one process-wide set of app services, which is an image loader made with each instance.
 * initialize stores a built instance, and get returns it but throws until initialize has run.
 * Builder.build always makes a new instance with its own loader.
 */
package unnamed;

import android.content.Context;

/** The app-wide services, built once at startup and kept. */
public final class Toolkit {

    /**
     * volatile makes an instance set on one thread visible to get on other threads.
     */
    private static volatile Toolkit instance;

    private final ImageLoader imageLoader = new ImageLoader();

    private Toolkit() {
    }

    public static void initialize(Toolkit toolkit) {
        instance = toolkit;
    }

    public static Toolkit get() {
        if (instance == null) {
            throw new IllegalStateException("Toolkit.initialize was not called");
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /** The application's start-up call names its context and modules; the services kept here need none of them. */
    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder addDefaultModule(DefaultModule module) {
            return this;
        }

        public Builder addContextModule(ContextModule module) {
            return this;
        }

        public Toolkit build() {
            return new Toolkit();
        }
    }
}
