// Stand-in for the old ads SDK's rewarded video ad (not served).
package unnamed;

public interface asc {
    /** Whether an ad is loaded. */
    boolean a();

    /** Loads an ad for the unit id. */
    void a(String adUnitId, ale request);
}
