// Stand-in for the old ads SDK's interstitial listener (not served).
package unnamed;

public interface alc {
    /** Failed to load with an error code. */
    void a(int errorCode);

    /** Loaded. */
    void c();

    /** Ad event the app answers by showing the interstitial. */
    void a();
}
