// Stand-in for the old ads SDK's ad listener (not served).
package com.google.android.gms.ads;

/**
 * An interface here; the library's AdListener is an abstract class whose callbacks default to
 * empty.
 */
public interface AdListener {
    void onAdFailedToLoad(int errorCode);

    void onAdClosed();

    void onAdLoaded();
}
