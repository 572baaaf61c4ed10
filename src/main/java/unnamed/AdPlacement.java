/*
 * Lists the placements an interstitial ad can use; one is declared.
 */
package unnamed;

/** Where an interstitial may show; each name is a remote config key holding how often. */
public enum AdPlacement {
    LOAD_BANNER_PLAY
}
