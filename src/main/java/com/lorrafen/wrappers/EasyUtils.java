/*
 * Static helpers that Unity calls for device facts, locale lists, status bar styling and runtime
 * permissions; the class also acts as an activity listener. OnCreate caches the Unity activity and
 * registers the permission launcher that RequestPermission later uses, and until then GetActivity
 * falls back to UnityPlayer.currentActivity. Every permission outcome goes through
 * SendPermissionRequestResult. It stores a declined flag per permission in private shared
 * preferences named by _Tag and sends an EPermissionRequestResult message to Unity.
 * RequestPermission reads that flag, so a recorded decline is reported again without showing the
 * system dialog.
 */
package com.lorrafen.wrappers;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorInt;
import androidx.annotation.Keep;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.lorrafen.unity.UnityMessage;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("unused")
@Keep
public class EasyUtils implements IActivityListener {
    /**
     * Evaluates to "[EasyUtils]" and serves as both the log tag and the shared preferences file
     * name, so the stored decline flags live under this name.
     */
    public static final String _Tag = "[" + EasyUtils.class.getSimpleName() + "]";
    /**
     * API level of Android 13, compared with both the device SDK and the target SDK.
     */
    private static final int TIRAMISU = 33;
    private static final String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";
    /**
     * Used as both the id and the name of the channel that RequestNotificationPermission creates
     * and then deletes.
     */
    private static final String _PermissionChannel = "request_permission_channel";

    /**
     * Gates every debug log in this class; it starts out false.
     */
    private static boolean _isLogs = false;

    /**
     * Permission name that the launcher callback reports its result under; each RequestPermission
     * call overwrites it, so the latest request wins.
     */
    private static String _requestedPermission;

    /**
     * Set by OnCreate for the Unity activity, or lazily by the first GetActivity call.
     */
    private static Activity _unityActivity;
    /**
     * Registered in OnCreate only when the Unity activity is a ComponentActivity; while it is
     * null, RequestPermission reports false instead of showing a dialog.
     */
    private static ActivityResultLauncher<String> launcher;

    /**
     * After the given delay, sleeps on the main thread for a random 5 to 29 seconds, which stalls
     * the UI for that long. nextInt(30) yields 0..29, and max lifts 0..4 to 5, so a draw of 3
     * gives 5 s and a draw of 17 gives 17 s.
     */
    public static void Anr(int seconds) {
        Random r = new Random();
        int randomTime = Math.max(r.nextInt(30), 5);
        Completable.timer(seconds, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> SystemClock.sleep(randomTime * 1000L)).subscribe();
    }

    /**
     * After the first fallback to UnityPlayer.currentActivity, the cache is replaced only by
     * OnCreate.
     */
    private static Activity GetActivity() {
        if (_unityActivity == null) {
            _unityActivity = UnityPlayer.currentActivity;
        }
        return _unityActivity;
    }

    /**
     * Uses the application context, so resources and configuration are read app-wide rather than
     * from one activity.
     */
    private static Context GetContext() {
        return GetActivity().getApplicationContext();
    }

    @Keep
    public static String GetDeeplink() {
        return DeeplinkActivityListener.GetDeeplink();
    }

    @Keep
    public static float GetDeviceScale() {
        return GetActivity().getResources().getDisplayMetrics().density;
    }

    /**
     * Returns PackageInfo.firstInstallTime for this app's own package, in milliseconds since the
     * epoch, or -1 when the package manager cannot find the package.
     */
    @Keep
    public static long GetInstallDate() {
        final Context applicationContext = GetContext();
        try {
            return GetContext()
                    .getPackageManager()
                    .getPackageInfo(applicationContext.getPackageName(), 0)
                    .firstInstallTime;
        } catch (PackageManager.NameNotFoundException ignored) {
            return -1;
        }
    }

    @Keep
    public static boolean GetIsDarkMode() {
        // Masks uiMode down to its night bits, so both UI_MODE_NIGHT_NO and
        // UI_MODE_NIGHT_UNDEFINED give false.
        int nightModeFlags =
                GetContext().getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;

        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
    }

    @Keep
    public static String GetLaunchParameters() {
        return IntentExtrasReader.GetExtras();
    }

    /**
     * Serialises the configured locales in preference order as JSON under the key Languages. For
     * en-US the entry is {"Code":"en","Country":"US","Script":"","Variant":""}, though HashMap may
     * order the keys differently, and an empty locale list gives {"Languages":[]}.
     */
    @Keep
    public static String GetPreferredLanguages() {
        LocaleListCompat locales = ConfigurationCompat.getLocales(GetContext().getResources().getConfiguration());
        HashMap[] jLocales = new HashMap[locales.size()];

        for (int i = 0; i < locales.size(); i++) {

            Locale locale = locales.get(i);
            HashMap<String, String> map = new HashMap<>();
            map.put("Code", locale.getLanguage());
            map.put("Country", locale.getCountry());
            map.put("Script", locale.getScript());
            map.put("Variant", locale.getVariant());
            jLocales[i] = map;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("Languages", jLocales);

        Gson gson = new Gson();

        return gson.toJson(map);
    }

    /**
     * Returns the same locale list as comma-separated BCP 47 tags, such as "en-US,fr-FR".
     */
    @Keep
    public static String GetPreferredLanguagesObsolete() {
        return ConfigurationCompat.getLocales(GetContext().getResources().getConfiguration()).toLanguageTags();
    }

    /**
     * Returns height of the statusbar in pixels.
     *
     * @return status bar height, 0 in case of error
     */
    public static int GetStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when that resource does not exist.
        Resources resources = UnityPlayer.currentActivity.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Target SDK declared by the app; RequestNotificationPermission uses it to choose between a
     * runtime request and the channel path.
     */
    @Keep
    public static int GetTargetSdk() {
        return GetContext().getApplicationInfo().targetSdkVersion;
    }

    public static boolean IsEmojiSafe() {
        return true;
    }

    @Keep
    public static boolean IsNotificationPermissionGranted() {
        // Below Android 13, notifications need no runtime permission, so the method returns true
        // without a check.
        if (Build.VERSION.SDK_INT < TIRAMISU) {
            if (_isLogs) {
                Log.d(_Tag, "IsNotificationPermissionGranted: android<13 return true");
            }
            return true;
        }

        // On Android 13 and above, the answer is the current grant state of POST_NOTIFICATIONS.
        if (Build.VERSION.SDK_INT >= TIRAMISU) {
            boolean isGranted = IsPermissionGranted(POST_NOTIFICATIONS);
            if (_isLogs) Log.d(_Tag, "IsNotificationPermissionGranted: " + isGranted);
            return isGranted;
        }

        NotificationManager notManager = (NotificationManager) GetActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notManager != null) {
            if (_isLogs) Log.d(_Tag, "IsNotificationPermissionGranted: true");

            return true;
        } else {
            if (_isLogs) Log.d(_Tag, "IsNotificationPermissionGranted: no NotificationManager");

            return false;
        }
    }

    @Keep
    public static boolean IsPermissionGranted(String permission) {
        return GetContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Takes one of three paths. On a device below Android 13 it reports granted at once. With a
     * device at 13 or above and a target SDK at 13 or above it goes through RequestPermission.
     * With a newer device and a lower target, it creates and deletes a channel and reports
     * granted; for example, device SDK 34 with target 31 takes this channel path.
     */
    @Keep
    public static void RequestNotificationPermission() {
        int targetSdk = GetTargetSdk();
        int deviceSdk = Build.VERSION.SDK_INT;

        if (_isLogs)
            Log.d(_Tag, "TargetSdk: " + targetSdk + "DeviceSdk: " + deviceSdk);

        if (deviceSdk < TIRAMISU) {
            if (_isLogs)
                Log.d(_Tag, "RequestNotificationPermission: android<13 return true");

            SendPermissionRequestResult(POST_NOTIFICATIONS, true);

            return;
        }

        if (targetSdk >= TIRAMISU) {
            if (_isLogs) Log.d(_Tag, "RequestNotificationPermission: android 13 target sdk");

            RequestPermission(POST_NOTIFICATIONS);
        } else {
            if (_isLogs) Log.d(_Tag, "RequestNotificationPermission: android 12 target sdk");

            NotificationManager notificationManager =
                    (NotificationManager) UnityPlayer.currentActivity.getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(
                        new NotificationChannel(_PermissionChannel, _PermissionChannel, NotificationManager.IMPORTANCE_DEFAULT)
                );
                // Deleting the channel right after creating it leaves no channel behind.
                notificationManager.deleteNotificationChannel(_PermissionChannel);

                if (_isLogs) Log.d(_Tag, "RequestNotificationPermission: create and delete channel");

                SendPermissionRequestResult(POST_NOTIFICATIONS, true);

            } else {
                // On this branch no result message is sent, so Unity hears nothing for this
                // request.
                if (_isLogs) Log.d(_Tag, "RequestNotificationPermission: no NotificationManager");
            }
        }
    }

    @Keep
    public static void RequestPermission(String permission) {
        // Stored before any branch runs, because the asynchronous launcher callback reports under
        // this name.
        _requestedPermission = permission;

        // An existing grant is reported as true, which also clears any stored decline flag.
        if (IsPermissionGranted(permission)) {
            if (_isLogs) Log.d(_Tag, "RequestPermission: already granted");

            SendPermissionRequestResult(true);

        } else {
            // A true flag means the last recorded result for this permission was a denial. The
            // dialog is then skipped and false is reported until a later result, such as an
            // existing grant, clears the flag.
            boolean isPermissionDeclined = GetActivity()
                    .getSharedPreferences(_Tag, Context.MODE_PRIVATE)
                    .getBoolean(permission, false);

            if (isPermissionDeclined) {
                if (_isLogs) Log.d(_Tag, "RequestPermission: already declined");

                SendPermissionRequestResult(false);

            } else {
                if (launcher != null) {
                    if (_isLogs) Log.d(_Tag, "RequestPermission: show request");

                    // The result arrives later through onPermissionResult.
                    launcher.launch(permission);
                } else {
                    if (_isLogs) Log.d(_Tag, "RequestPermission: no launcher");

                    SendPermissionRequestResult(false);
                }
            }
        }
    }

    @Keep
    public static void ResetDeeplink() {
        DeeplinkActivityListener.ResetDeeplink();
    }

    /**
     * Reports under the permission that was last passed to RequestPermission.
     */
    private static void SendPermissionRequestResult(boolean isGranted) {
        SendPermissionRequestResult(_requestedPermission, isGranted);
    }

    @Keep
    public static void SetStatusBarStyle(boolean isDark) {
        // Inverts isDark into the light flag and uses a transparent bar color; for example, isDark
        // true turns the light status bar appearance off.
        SetStatusBarStyle(UnityPlayer.currentActivity, !isDark, Color.TRANSPARENT);
    }

    /**
     * Launcher callback registered in OnCreate; it passes the grant state on to
     * SendPermissionRequestResult.
     */
    public static void onPermissionResult(Boolean isGranted) {
        notifyPermissionResult(isGranted);
    }

    private static void notifyPermissionResult(Boolean isGranted) {
        SendPermissionRequestResult(isGranted);
    }

    @Override
    public void OnCreate(Activity activity, Bundle bundle) {
        // Only the Unity activity is handled; any other activity passing through this listener is
        // ignored.
        if (activity != UnityPlayer.currentActivity) {
            return;
        }

        _unityActivity = activity;

        if (activity instanceof ComponentActivity) {
            ComponentActivity componentActivity = (ComponentActivity) activity;
            ActivityResultCallback<Boolean> callback = EasyUtils::onPermissionResult;
            // Registration happens in OnCreate because AndroidX requires registerForActivityResult
            // to be called before the activity reaches STARTED; a later call throws.
            launcher = componentActivity.registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    callback
            );
        }
    }

    @Override
    public void OnNewIntent(Activity activity, Intent data) {

    }

    @Override
    public void OnPause(Activity activity) {

    }

    @Override
    public void OnResume(Activity activity) {

    }

    /**
     * Stores the inverse of the result as the decline flag, so a denial makes later
     * RequestPermission calls skip the dialog and a grant clears the flag. It then sends the
     * permission name and the result to Unity; apply writes the preference asynchronously.
     */
    private static void SendPermissionRequestResult(String permission, boolean isGranted) {
        if (_isLogs) Log.d(_Tag, permission + " granted: " + isGranted);

        GetActivity()
                .getSharedPreferences(_Tag, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(permission, !isGranted)
                .apply();

        new UnityMessage("EPermissionRequestResult")
                .put("permission", permission)
                .put("result", isGranted)
                .send();
    }

    /**
     * Runs on the UI thread, where window changes must be made; if the activity has no window, it
     * does nothing.
     */
    @Keep
    public static void SetStatusBarStyle(final Activity activity, final boolean light, @ColorInt final int color) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Window window = activity.getWindow();
                if (window == null) {
                    return;
                }

                window.setStatusBarColor(color);
                // An opaque color clears FLAG_LAYOUT_NO_LIMITS so that color can show; a
                // transparent color leaves that flag untouched.
                if (color != Color.TRANSPARENT) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                }

                int sdkVersion = Build.VERSION.SDK_INT;

                View decorView = window.getDecorView();
                if (decorView != null) {
                    WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, decorView);
                    if (insetsController != null) {
                        // A light value of true asks for dark icons suited to a light bar.
                        insetsController.setAppearanceLightStatusBars(light);
                    }
                }

                // setStatusBarContrastEnforced exists from API 29; passing false stops the system
                // from adding its own contrast scrim behind the bar.
                if (sdkVersion >= Build.VERSION_CODES.Q) {
                    window.setStatusBarContrastEnforced(false);
                }
            }
        });
    }
}
