/*
 * Collects view-binding listeners into whichever helper is current and later hands each of them
 * one view finder. register silently drops a listener while no helper is current, so a helper must
 * be made current before its listeners register. replaceCurrent returns the helper it displaced,
 * so that one can be put back.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Keeps the listeners registered while it is current; inject() lets each bind its views. */
public class InjectionHelper {
    private static InjectionHelper current;
    private final List<ViewInjectionListener> listeners = new ArrayList<>();

    /** Makes helper current and returns the one it replaces. */
    public static InjectionHelper replaceCurrent(InjectionHelper helper) {
        InjectionHelper previous = current;
        current = helper;
        return previous;
    }

    public static void register(ViewInjectionListener listener) {
        if (current != null) current.listeners.add(listener);
    }

    public void inject(ViewFinder viewFinder) {
        // Listeners bind in registration order, and one that throws stops the ones after it.
        for (ViewInjectionListener listener : listeners) listener.bindViews(viewFinder);
    }
}
