/*
 * Fetches the binder from a JobIntentService engine, and abandons audio focus held under an
 * AudioFocusRequest, which must be the same request object that gained focus.
 */
package androidx.compose.ui.graphics;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.IBinder;

import androidx.core.app.JobIntentService;

public final class j {

    public static IBinder c(JobIntentService.JobServiceEngineImpl jobServiceEngineImpl) {
        return jobServiceEngineImpl.getBinder();
    }

    public static void f(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }
}
