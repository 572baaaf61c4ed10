/*
 * Helpers that reach the app's MyApp settings and build a share chooser. The chooser uses a
 * FileProvider content URI for files in the app's own folder and a plain file URI otherwise.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.obnonor.videolibrary.application.MyApp;

import java.io.File;

public final class AppUtils {

    private AppUtils() {
    }

    public static MyApp getApplication(Context context) {
        // The cast throws ClassCastException if the application class is not a MyApp.
        return (MyApp) context.getApplicationContext();
    }

    /** The app's folder under the shared Movies folder, where rotated videos go; the FileProvider serves it. */
    public static String getStoragePrefix(Context context) {
        return new File(Environment.getExternalStorageDirectory(),
                Environment.DIRECTORY_MOVIES + "/" + getApplication(context).getFolderName()).getAbsolutePath();
    }

    public static String getFileProviderAuthority(Context context) {
        return getApplication(context).getFileProviderName();
    }

    /** A chooser over ACTION_SEND of the file, as a FileProvider URI when it is the app's own. */
    public static Intent createShareIntent(Context context, String filePath, String mimeType, String title) {
        File file = new File(filePath);
        // This is a substring test: any path that contains the app folder's absolute path counts
        // as the app's own.
        Uri uri = filePath.contains(getStoragePrefix(context))
                ? FileProvider.getUriForFile(context, getFileProviderAuthority(context), file)
                : Uri.fromFile(file);
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType(mimeType)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return Intent.createChooser(send, title);
    }
}
