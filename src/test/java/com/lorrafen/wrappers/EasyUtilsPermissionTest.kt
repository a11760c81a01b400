package com.lorrafen.wrappers

import android.Manifest
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityMessaging
import com.unity3d.player.UnityPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EasyUtilsPermissionTest {

    @Test
    fun permissionResultsReachUnityAndADeclinedOneIsNotAskedAgain() {
        val got = ArrayList<String>()
        UnityMessaging.handler = Handler(Looper.getMainLooper())
        UnityMessaging.messageHandler = JavaMessageHandler { method, message -> got.add("$method $message") }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        UnityPlayer.currentActivity = controller.get()
        controller.create()
        WrapperAndroid.OnCreate(controller.get(), null)
        controller.start().resume()

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        EasyUtils.RequestPermission(Manifest.permission.CAMERA)
        // A permission taken back is asked again; once declined, the next request is answered at once.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        EasyUtils.RequestPermission(Manifest.permission.CAMERA)
        val asked = shadowOf(controller.get()).lastRequestedPermission
        controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        EasyUtils.RequestPermission(Manifest.permission.CAMERA)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            listOf(
                "EPermissionRequestResult {\"result\":true,\"permission\":\"android.permission.CAMERA\"}",
                "EPermissionRequestResult {\"result\":false,\"permission\":\"android.permission.CAMERA\"}",
                "EPermissionRequestResult {\"result\":false,\"permission\":\"android.permission.CAMERA\"}"
            ),
            got
        )
    }

    /** The notification permission Unity asks for is one the manifest declares (a phone denies any other without asking). */
    @Test
    fun theNotificationPermissionAskedForIsDeclared() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        UnityPlayer.currentActivity = controller.get()
        controller.create()
        WrapperAndroid.OnCreate(controller.get(), null)
        controller.start().resume()

        EasyUtils.RequestNotificationPermission()

        val app = RuntimeEnvironment.getApplication()
        val asked = shadowOf(controller.get()).lastRequestedPermission.requestedPermissions.toList()
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!.toList()
        controller.pause().stop().destroy()
        assertEquals(listOf("android.permission.POST_NOTIFICATIONS"), asked)
        assertTrue(declared.toString(), declared.containsAll(asked))
    }
}
