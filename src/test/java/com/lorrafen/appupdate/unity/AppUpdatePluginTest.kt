package com.lorrafen.appupdate.unity

import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import app.config2.ConfigManager
import app.init.AppStart
import app.init.awaitMain
import appupdate.AppUpdate
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppUpdatePluginTest {

    private lateinit var fake: FakeAppUpdateManager
    private val appUpdate get() = AppUpdate.FACTORY.getInstance()

    private val launcher = object : ActivityResultLauncher<IntentSenderRequest>() {
        override fun launch(input: IntentSenderRequest, options: ActivityOptionsCompat?) {}
        override fun unregister() {}
        override fun getContract(): ActivityResultContract<IntentSenderRequest, *> = throw UnsupportedOperationException()
    }

    /** The Play update manager AppUpdate makes is replaced by Play's fake one. */
    @Before
    fun fakePlay() {
        AppStart.components()
        fake = FakeAppUpdateManager(RuntimeEnvironment.getApplication())
        AppUpdate::class.java.getDeclaredField("appUpdateManagerLazy").apply { isAccessible = true }.set(appUpdate, lazyOf(fake))
    }

    private fun config(type: Int, count: Int) {
        ConfigManager.instance.update("""{"update":{"type":$type,"query_interval_days":$count}}""", "") {}
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun startUpdate(): Boolean {
        val result = GlobalScope.async(Dispatchers.Main) { appUpdate.startUpdate(launcher) }
        awaitMain { result.isCompleted }
        return result.getCompleted()
    }

    @Test
    fun aFlexibleUpdateDownloadedAfterTheOfferIsInstalledOnceFromUnity() {
        config(type = 0, count = 5)
        config(type = 1, count = 5)
        fake.setUpdateAvailable(2, AppUpdateType.FLEXIBLE)
        assertFalse(AppUpdatePlugin.InstallUpdate())

        assertTrue(startUpdate())
        fake.userAcceptsUpdate()
        fake.downloadStarts()
        fake.downloadCompletes()

        assertTrue(AppUpdatePlugin.IsUpdateReadyToInstall())
        assertTrue(AppUpdatePlugin.InstallUpdate())
        assertTrue(fake.isInstallSplashScreenVisible)
        assertFalse(AppUpdatePlugin.InstallUpdate())
    }

    @Test
    fun theOfferIsShownUpToTheConfigsCountAndNoUpdateClearsTheCount() {
        config(type = 0, count = 1)
        fake.setUpdateAvailable(2, AppUpdateType.FLEXIBLE)
        assertFalse(startUpdate())

        config(type = 1, count = 1)
        assertTrue(startUpdate())
        fake.userRejectsUpdate()
        assertFalse(startUpdate())

        config(type = 0, count = 1)
        config(type = 1, count = 1)
        assertTrue(startUpdate())
    }
}
