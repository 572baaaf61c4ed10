// Stand-in for the store's billing service (Play billing, not served): nothing is ever bought, so
// every query and purchase answers "not purchased". Answers arrive on the UI thread, later.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class BillingClient {
    public interface PurchasesListener {
        void onPurchases(List<String> ownedProducts);
    }

    public interface PurchaseListener {
        void onPurchaseResult(boolean purchased);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The key would verify the store's signed answers; there are none here. */
    public BillingClient(Context context, String base64PublicKey) {
    }

    public void queryPurchases(PurchasesListener listener) {
        handler.post(() -> listener.onPurchases(Collections.emptyList()));
    }

    public void purchase(Activity activity, String productId, PurchaseListener listener) {
        handler.post(() -> listener.onPurchaseResult(false));
    }
}
