/*
 * Callback handed a ViewFinder so an implementer can bind its views through it.
 */
package unnamed;

public interface ViewInjectionListener {
    void bindViews(ViewFinder viewFinder);
}
