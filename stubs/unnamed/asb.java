// Stand-in for the old ads SDK's rewarded-video reward (not served).
package unnamed;

public interface asb {
    /** Reward type. */
    String a();

    /** Reward amount. */
    int b();
}
