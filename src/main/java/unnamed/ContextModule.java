/*
 * The constructor takes a context but stores no state.
 */
package unnamed;

import android.content.Context;

/** The toolkit's context module, named at start-up; nothing reads from it. */
public class ContextModule {

    public ContextModule(Context context) {
    }
}
