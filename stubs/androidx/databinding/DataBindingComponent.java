// Stand-in for the data binding runtime's androidx.databinding.DataBindingComponent (not served here).
package androidx.databinding;

/** Gives bindings their binding adapters; the app declares none. */
public interface DataBindingComponent {
}
