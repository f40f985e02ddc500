/*
 * Serves several unrelated interfaces from one class, with the integer kind choosing what each
 * override does. The secondary constructors fix that kind: 26 with no arguments, 27 when given a
 * dependency, 21 for the photo-launch constructor, or a clamped value. Kind-dependent behavior
 * includes the collection built by construct, the action on touch release, the contract that
 * checkState and getCount cast to, the read mode and toString. The remaining methods ignore kind.
 * They parse a settings JSON into CachedSettings, wrap a registrar's named components with
 * LazyProvider factories, and fetch an installation id and token.
 */
package app.sessions

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.MotionEvent
import app.media.ActivityLauncher
import app.media.PhotoDataResultHandler
import com.google.firebase.FirebaseApp
import app.storage2.ByteReader
import app.storage2.ByteWritable
import com.google.firebase.components.ComponentRegistrar
import com.velradex.neonbackgroundchanger.drip.data.PhotoCollageData
import com.velradex.neonbackgroundchanger.drip.data.PhotoData
import com.velradex.neonbackgroundchanger.drip.gallery.GalleryActivity
import com.velradex.neonbackgroundchanger.drip.photoPicker.activity.PickImageActivity
import com.velradex.neonbackgroundchanger.drip.textStickerView.TextStickerView
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentRegistrarProcessor
import concurrency.CoroutineUtils
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.LinkedTreeMap
import features.FeatureFlags
import installations.FirebaseInstallationsClient
import installations.InstallationToken
import installations.InstallationsSource
import java.util.ArrayDeque
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentSkipListMap
import limits.SessionLimits
import org.json.JSONObject
import providers.LazyProvider
import clock.TimeProvider
import sessiondata.InstallationIdResult
import sessiondata.SessionGenerator
import states.Componentized
import states.Countable
import states.Stateful
import app.stickers.FrameState
import app.stickers.FrameStateListener
import stickers.StickerListener

/**
 * Multi-purpose implementation whose behaviour in each interface method is selected by [kind].
 */
class ConfigDispatcher(
    @JvmField var kind: Int,
) : SettingsParser, ComponentRegistrarProcessor, ObjectConstructor<Any?>, StickerListener, Componentized,
    ByteWritable {

    /**
     * Kind 26 makes checkState and getCount treat their argument as Countable.
     */
    constructor() : this(26)

    // Only kinds 3 to 7 are taken over; every other value falls back to kind 2.
    constructor(kind: Int, extra: Int) : this(if (kind in 3..7) kind else 2)

    constructor(dependency: Any?) : this(27)

    /**
     * Launches a picker as a side effect of construction and hands the result to
     * PhotoDataResultHandler along with the three lists.
     */
    constructor(
        activityLauncher: ActivityLauncher,
        context: Context,
        data: PhotoData,
        firstList: ArrayList<*>,
        secondList: ArrayList<*>,
        thirdList: ArrayList<*>,
    ) : this(21) {
        val intent: Intent
        if (data.getName().startsWith("Collage_")) {
            intent = Intent(context, PickImageActivity::class.java)
            // The maximum comes from the file name before its first dot, so "4.png" gives 4; a
            // non-numeric prefix throws NumberFormatException.
            intent.putExtra("max_size", (data as PhotoCollageData).fileName.split(".")[0].toInt())
        } else {
            intent = Intent(context, GalleryActivity::class.java)
        }
        activityLauncher.launch(intent, PhotoDataResultHandler(data, context, firstList, secondList, thirdList))
    }

    /**
     * Every field except features has a default; a missing "session" object becomes an empty one,
     * so the session limits fall back to their defaults.
     */
    override fun parse(timeProvider: TimeProvider, jSONObject: JSONObject): CachedSettings {
        val optLong: Long
        // The version is read but its value is discarded.
        jSONObject.optInt("settings_version", 0)
        val optInt: Int = jSONObject.optInt("cache_duration", 3600)
        val optDouble = jSONObject.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val optDouble2 = jSONObject.optDouble("on_demand_backoff_base", 1.2)
        val optInt2: Int = jSONObject.optInt("on_demand_backoff_step_duration_seconds", 60)
        val forwardToRequest: SessionLimits = parseSessionSettings(
            if (jSONObject.has("session")) jSONObject.getJSONObject("session") else JSONObject()
        )
        // Unlike session, features is required: getJSONObject throws JSONException when it is
        // absent.
        val jSONObject2: JSONObject = jSONObject.getJSONObject("features")
        val booleanValue2: Boolean = jSONObject2.optBoolean("collect_reports", true)
        val booleanValue3: Boolean = jSONObject2.optBoolean("collect_anrs", false)
        val booleanValue4: Boolean = jSONObject2.optBoolean("collect_build_ids", false)
        val featureFlags = FeatureFlags(booleanValue2, booleanValue3, booleanValue4)
        val cacheDuration: Long = optInt.toLong()
        if (jSONObject.has("expires_at")) {
            optLong = jSONObject.optLong("expires_at")
        } else {
            // Without an explicit expiry, the expiry becomes now plus the cache duration,
            // converted to milliseconds in Long arithmetic; the default 3600 gives 3,600,000 ms
            // from the current time.
            optLong = cacheDuration * 1000L + System.currentTimeMillis()
        }
        return CachedSettings(
            optLong,
            forwardToRequest,
            featureFlags,
            optDouble,
            optDouble2,
            optInt2
        )
    }

    override fun construct(): Any? {
        // Kinds 15 to 18 each choose a sorted or deque structure. Every other kind gets a
        // LinkedTreeMap.
        return when (this.kind) {
            15 -> TreeSet<Any>()
            16 -> ArrayDeque<Any?>()
            17 -> ConcurrentSkipListMap<Any, Any?>()
            18 -> TreeMap<Any?, Any?>()
            else -> LinkedTreeMap<Any?, Any?>(true)
        }
    }


    /**
     * Keeps the registrar's component order; only components with a non-null name get their
     * factory replaced by a LazyProvider around the original, and unnamed ones pass through as
     * they are.
     */
    override fun processRegistrar(componentRegistrar: ComponentRegistrar): List<Component<*>> {
        val arrayList = ArrayList<Component<*>>()
        val it = componentRegistrar.components.iterator()
        while (it.hasNext()) {
            var next: Component<*> = it.next()
            val type: String? = next.name
            if (type != null) {
                val lazyProvider = LazyProvider(type, next, 1)
                next = (next as Component<Any?>).withFactory(lazyProvider as ComponentFactory<Any?>)
            }
            arrayList.add(next)
        }
        return arrayList
    }

    companion object {
        @JvmField
        var instance: ConfigDispatcher? = null

        @JvmStatic
        fun parseSessionSettings(jSONObject: JSONObject): SessionLimits {
            // Only the event cap is read from JSON, defaulting to 8; the other two limits are
            // fixed at 4 and 1.
            return SessionLimits(jSONObject.optInt("max_custom_exception_events", 8), 4, 1)
        }

        @JvmStatic
        fun sessionGenerator(): SessionGenerator {
            // FirebaseApp.getInstance throws IllegalStateException if the default app has not been
            // initialized.
            return FirebaseApp.getInstance()
                .get(SessionGenerator::class.java) as SessionGenerator
        }
    }

    /**
     * The token is awaited first, then the id. Each failure is logged and leaves that field as an
     * empty string, so the call always returns a result instead of throwing.
     */
    suspend fun fetchInstallationId(firebaseInstallationsClient: InstallationsSource): InstallationIdResult {
        var authToken = ""
        try {
            authToken = (CoroutineUtils.await(
                (firebaseInstallationsClient as FirebaseInstallationsClient).getToken()
            ) as InstallationToken).token
        } catch (e: Exception) {
            Log.w("InstallationId", "Error getting authentication token.", e)
            authToken = ""
        }
        var installationId = ""
        try {
            installationId = CoroutineUtils.await(
                (firebaseInstallationsClient as FirebaseInstallationsClient).getId()
            ) as String
        } catch (e: Exception) {
            Log.w("InstallationId", "Error getting Firebase installation id .", e)
        }
        return InstallationIdResult(installationId,
            authToken
        )
    }

    override fun onActionDown(
        stickerView: TextStickerView?,
        motionEvent: MotionEvent?
    ) {}

    /**
     * Kind 22 deletes the selected sticker on release; every other kind reports an icon tap, and
     * only when a sticker is selected.
     */
    override fun onActionUp(stickerView: TextStickerView, motionEvent: MotionEvent) {
        val i: Int = this.kind
        if (i == 22) {
            val sticker: FrameState? = stickerView.currentSticker
            var stickerArrayList: ArrayList<FrameState?> = stickerView.stickers

            if (stickerArrayList.contains(sticker)) {
                try {
                    stickerArrayList.remove(sticker)
                    val stickerListener: FrameStateListener? = stickerView.stickerListener
                    if (stickerListener != null) {
                        stickerListener.onStickerDeleted(sticker)
                    }
                    // The selection is cleared only if the listener callback has not already
                    // changed it.
                    if (stickerView.currentSticker === sticker) {
                        stickerView.currentSticker = null
                    }
                    // Redraws so the removed sticker disappears.
                    stickerView.invalidate()
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            } else {
                Log.d("StickerView", "remove: the sticker is not in this StickerView")
            }
            return
        }
        try {
            if (stickerView.currentSticker != null) {
                val frameStateListener: FrameStateListener? = stickerView.stickerListener
                if (frameStateListener != null) {
                    frameStateListener.onIconTapped()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActionMove(stickerView: TextStickerView?, motionEvent: MotionEvent?) {}

    /**
     * Kind 26 casts the argument to Countable and any other kind to Stateful; an argument of the
     * wrong type throws ClassCastException.
     */
    override fun checkState(any: Any) : Boolean {
        val i = this.kind
        if (i == 26) {
            return (any as Countable).checkState()
        }
        return (any as Stateful).checkState()
    }

    override fun getCount(any: Any) : Int {
        val i = this.kind
        if (i == 26) {
            return (any as Countable).getCount()
        }
        return (any as Stateful).getCount()
    }

    /**
     * Kind 28 reads one unsigned byte and returns its value, 0 to 255. Other kinds pass offset,
     * the dependency array and length to readBytes. They return the position after the block, for
     * example offset 4 with length 6 gives 10.
     */
    override fun read(byteReader: ByteReader, length: kotlin.Int, dependency: Any?, offset: kotlin.Int): kotlin.Int {
        val i: Int = this.kind
        if (i == 28) {
            return byteReader.readUnsignedByte()
        }
        byteReader.readBytes(offset, dependency as ByteArray, length)
        return offset + length
    }

    override fun toString(): String {
        val i: Int = this.kind
        // Only kind 25 replaces the default identity string with fixed text.
        return if (i != 25) super.toString() else "service config is unused"
    }
}
