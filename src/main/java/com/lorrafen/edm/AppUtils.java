package com.lorrafen.edm;

import bom.BomInfo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import tracking.EventTracker;

@Keep
public final class AppUtils {
    @Keep
    private static final boolean IS_DELETE = true;
    @Keep
    private static final boolean IS_LOG = false;
    @Keep
    private static final String TAG = "[EDM]";

    @Keep
    private static void DeleteApplicationData(@NonNull Context context) {
        ArrayList arrayList = new ArrayList();
        // The parent of the cache directory is the app's data directory, so everything in it
        // except lib is removed.
        arrayList.add(context.getCacheDir().getParentFile());
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            // External storage may be absent, in which case only internal data is cleared.
            arrayList.add(externalCacheDir.getParentFile());
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            File file = (File) it.next();
            if (file.exists()) {
                String[] list = file.list();
                for (String str : list) {
                    // Entries named lib are kept so native libraries loaded from there stay in
                    // place.
                    if (!str.equals("lib")) {
                        DeleteFile(new File(file, str));
                    }
                }
            }
        }
    }

    @Keep
    private static boolean DeleteFile(File file) {
        boolean z = true;
        if (file != null) {
            // Children are deleted first because a directory that still has entries cannot be
            // deleted.
            if (file.isDirectory()) {
                String[] list = file.list();
                boolean z2 = true;
                for (String str : list) {
                    z2 = DeleteFile(new File(file, str)) && z2;
                }
                z = z2;
                file.delete();
            } else {
                file.delete();
            }
        }
        return z;
    }

    @Keep
    public static int GetVersionCode() {
        Context application = UnityPlayer.currentActivity.getApplicationContext();
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.toString());
            // -1 means the package info lookup failed.
            return -1;
        }
    }

    @Keep
    public static void ClearData() {
        Log.i(TAG, "Native clear app user data.");
        ((ActivityManager) UnityPlayer.currentActivity.getApplicationContext().getSystemService("activity")).clearApplicationUserData();
        Log.i(TAG, "Native clear data finished.");
    }

    @Keep
    public static String GetAdjustId() {
        String str;
        try {
            boolean z = false;
            Field field;
            try {
                // Prefers BOM_VERSION and falls back to BOM_VERSION_SHORT; if neither field
                // exists, the result is null.
                field = BomInfo.class.getField("BOM_VERSION");
            } catch (NoSuchFieldException unused) {
                try {
                    field = BomInfo.class.getField("BOM_VERSION_SHORT");
                } catch (NoSuchFieldException unused2) {
                    return null;
                }
            }
            String[] split = ((String) field.get(null)).split("\\.");
            // Encodes major.minor.patch as major*100000000 + minor*10000 + patch, so "4.13.3"
            // gives 400130003. Versions at or below that use source as is; later versions, or
            // strings without exactly three parts, call firstOrError first.
            if (split.length == 3 && (Long.parseLong(split[0]) * 100000000) + (Long.parseLong(split[1]) * 10000) + Long.parseLong(split[2]) <= 400130003) {
                z = true;
            }
            Object observable = EventTracker.holder.getInstance().adjustIdStream;
            if (!z) {
                observable = observable.getClass().getMethod("firstOrError", new Class[0]).invoke(observable, new Object[0]);
            }
            // Every call goes through reflection, so no compile-time type is needed for source. A
            // wait longer than one second, a parse error or a missing method all end in the catch
            // and return null.
            Object invoke = observable.getClass().getMethod("timeout", Long.TYPE, TimeUnit.class).invoke(observable, 1, TimeUnit.SECONDS);
            str = (String) invoke.getClass().getMethod("blockingGet", new Class[0]).invoke(invoke, new Object[0]);
        } catch (Exception e) {
            Log.w(TAG, "GetAdjustId error:" + e);
            str = null;
        }
        return str;
    }
}
