/*
 * Inflates the small_button merge layout into a parent and looks up its icon, title and button
 * there.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/** View binding of the merge layout small_button, as the view binding compiler writes it. */
public final class SmallButtonBinding implements ViewBinding {
    private final ViewGroup rootView;
    public final AppCompatImageView icon;
    public final TextView videoTitle;
    public final View button;

    private SmallButtonBinding(ViewGroup rootView) {
        this.rootView = rootView;
        // findViewById searches the whole parent, so an earlier view there with the same id would
        // be found instead.
        icon = rootView.findViewById(R.id.icon);
        videoTitle = rootView.findViewById(R.id.videoTitle);
        button = rootView.findViewById(R.id.button);
    }

    public static SmallButtonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A merge layout attaches its children straight to parent, so parent itself serves as the
        // root.
        inflater.inflate(R.layout.small_button, parent);
        return new SmallButtonBinding(parent);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
