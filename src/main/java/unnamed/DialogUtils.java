/*
 * Shows simple alert dialogs with a title, a message, an icon and an OK button, and dismisses
 * dialogs without failing on null or hidden ones. showWarning and showInfo differ only in the
 * icon.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public final class DialogUtils {

    private DialogUtils() {
    }

    /** Dismisses the dialog if it is showing. */
    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showWarning(Context context, int titleRes, int messageRes) {
        show(context, titleRes, messageRes, android.R.drawable.ic_dialog_alert);
    }

    public static void showInfo(Context context, int titleRes, int messageRes) {
        show(context, titleRes, messageRes, android.R.drawable.ic_dialog_info);
    }

    private static void show(Context context, int titleRes, int messageRes, int iconRes) {
        new AlertDialog.Builder(context)
                .setIcon(iconRes)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
