package unnamed;

import android.content.Context;

/** The app-wide services, built once at startup from its modules and kept. */
public final class Toolkit {

    private static volatile Toolkit instance;

    private final Context context;
    private final DefaultModule defaultModule;
    private final ImageLoader imageLoader = new ImageLoader();

    private Toolkit(Context context, DefaultModule defaultModule) {
        this.context = context;
        this.defaultModule = defaultModule;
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

    public static final class Builder {
        private final Context context;
        private DefaultModule defaultModule;
        private ContextModule contextModule;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addDefaultModule(DefaultModule module) {
            defaultModule = module;
            return this;
        }

        public Builder addContextModule(ContextModule module) {
            contextModule = module;
            return this;
        }

        /** Without a context module the builder's own context is used. */
        public Toolkit build() {
            return new Toolkit(contextModule != null ? contextModule.getContext() : context,
                    defaultModule != null ? defaultModule : new DefaultModule());
        }
    }
}
