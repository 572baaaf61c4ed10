package unnamed;

import android.content.Context;

/** The toolkit's module that provides the app's context. */
public class ContextModule {

    private final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
