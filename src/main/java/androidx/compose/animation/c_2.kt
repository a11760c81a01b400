/*
 * Builds a version collector from every registered version entry plus a shared registry that is
 * created on demand. The class also forwards two callbacks and offers inline helpers for inspector
 * info, lists, maps, paths and warning logs. Each create call returns a new collector, but all of
 * them share the one registry instance.
 */
package androidx.compose.animation

import android.os.Bundle

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence

import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.HeartRating

import go.VersionCollector
import go.VersionEntry
import go.VersionRegistry

import io.bidmachine.media3.common.util.Log

import java.util.ArrayList
import java.util.HashMap

import xm.DependencyContainer
import xm.DependencyKey
import singleton.InstanceFactory

class c_2 : InstanceFactory, Bundleable.Creator<Bundleable>, FeatureManager.Callback {

    companion object {

        /** Sets the inspector name and returns its properties; [prefix] is not used otherwise. */
        @JvmStatic
        inline fun InspectorInfo.a(prefix: String, name: String): ValueElementSequence {
            this.name = name
            return properties
        }

        /** Returns the element [offset] places from the end of the list. */
        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun ArrayList<Any?>.b(offset: Int): Any? {
            // An offset of 1 gives the last element; for [a, b, c], offset 2 reads index 1 and
            // returns b. An offset of 0 or one larger than size throws IndexOutOfBoundsException.
            return this[size - offset]
        }

        /** Puts two key/value pairs into [map]. */
        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun d(first: Int, map: HashMap<Any?, Any?>, firstKey: String, second: Int, secondKey: String) {
            // If firstKey equals secondKey, the second value overwrites the first.
            map[firstKey] = first
            map[secondKey] = second
        }

        /** Moves to a point, then draws a relative horizontal line followed by a relative vertical line. */
        @JvmStatic
        inline fun PathBuilder.e(
            lineToX: Float,
            lineToY: Float,
            horizontal: Float,
            vertical: Float,
        ) {
            // Starting from (0, 0) with horizontal 5 and vertical 3, the path ends at (5, 3).
            moveTo(lineToX, lineToY)
            horizontalLineToRelative(horizontal)
            verticalLineToRelative(vertical)
        }

        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun f(prefix: String, detail: String, tag: String) {
            // Prefix and detail are joined with no separator.
            Log.w(tag, "$prefix$detail")
        }
    }

    override fun fromBundle_2(bundle: Bundle): Bundleable = HeartRating.b(bundle)

    override fun onCompleted(success: Boolean) {
        FacebookSdk.h(success)
    }

    override fun create(container: DependencyContainer): Any {
        // All entries bound to the version entry key are fetched; the result may be empty.
        val entries = container.getAll(DependencyKey.of(VersionEntry::class.java))
        var registry = VersionRegistry.instance
        // The first unlocked read skips locking once the registry exists. The second read inside
        // the lock stops two threads that both saw null from each creating a registry.
        if (registry == null) {
            synchronized(VersionRegistry::class.java) {
                registry = VersionRegistry.instance
                if (registry == null) {
                    registry = VersionRegistry()
                    VersionRegistry.instance = registry
                }
            }
        }
        // A new collector is built on every call, and each one holds the same registry.
        return VersionCollector(entries, registry)
    }
}
