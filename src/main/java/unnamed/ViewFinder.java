/*
 * Lets callers look up a view by id, typed to whatever View subclass they expect.
 */
package unnamed;

import android.view.View;

public interface ViewFinder {
    <T extends View> T findViewById(int id);
}
