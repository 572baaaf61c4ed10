/*
 * Stops running ffmpeg work on request and then stops KillNotificationsService.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.obnonor.videolibrary.service.KillNotificationsService;

/** Cancels the command with the given execution id (every running command when null) and stops the service. */
public final class NotificationCanceller {
    private final Context context;
    private final Long executionId;

    public NotificationCanceller(Context context, Long executionId) {
        this.context = context;
        this.executionId = executionId;
    }

    public void cancel() {
        // A null id goes to AppCleaner.clear instead of a single FFmpeg.cancel.
        if (executionId == null) AppCleaner.clear();
        else FFmpeg.cancel(executionId);
        // The service is stopped in both branches, even when nothing was running.
        context.stopService(new Intent(context, KillNotificationsService.class));
    }
}
