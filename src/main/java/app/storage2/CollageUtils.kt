@file:JvmName("CollageUtils")

package app.storage2

import analytics.AnalyticsBridge
import analytics.AnalyticsBridgeImpl
import android.animation.TimeInterpolator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.q_2
import box.ValueBox
import cache.CapacityCache
import collage.CollageLayout
import collage.view.CollageCell
import com.google.android.gms.common.internal.s_2
import com.google.android.gms.internal.base.zau
import com.google.android.gms.internal.firebase_auth_api.zzafq
import com.google.android.gms.tasks.Tasks
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.google.common.base.Verify
import com.google.common.base.VerifyException
import com.google.firebase.auth.MultiFactorInfo
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.TotpMultiFactorInfo
import com.google.firebase.messaging.FirebaseMessaging
import com.velradex.neonbackgroundchanger.drip.collageFrames.TemplateItem
import components.ComponentInfo
import components.ComponentKey
import components.ComponentNode
import components.CyclicDependencyException
import core.IndexedCallback
import core.ViewRegistry
import coroutines.ElementContext
import delivery.TransportProvider
import app.dispatch2.CallbackDispatcher
import drawable.DrawableTint
import easing.EasingInterpolators
import firebase.FirebaseAppHolder
import functions.ElementToString
import index.IndexEncoder
import installations.InstallationsApi
import installations.InstallationsClient
import messaging.MessageBundles
import metrics.ClientPlatform
import metrics.DeliveryEvent
import metrics.DeliveryEventWrapper
import metrics.MessageType
import metrics.MetricEvent
import model.ResourcePaths
import model.ValueKinds
import naming.TypeNames
import rpc.Checks
import rpc.ParsedConfig
import rpc.ProviderRegistry
import rpc.RpcStatus
import rpc.StatusCode
import support.FlagUtils
import theme.DrawableUtils
import threadcontext.ThreadElementsState
import transport.EventPriority
import transport.EventTransportFactory
import transport.PayloadEncoding
import transport.ProductInfo
import transport.TransportEvent
import values.StoredValue
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.math.RoundingMode
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.EnumSet
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.logging.Level
import java.util.logging.Logger
import java.util.regex.Pattern

/**
 * Parallel-array lookup that returns values[i] for the first keys[i] equal to value, or null when
 * nothing matches.
 */
fun lookupMappedValue(value: String?, keys: Array<String?>, values: Array<String?>): String? {
    // Only the shorter length is scanned, so surplus keys or values are ignored instead of
    // overrunning.
    for (i in 0 until kotlin.math.min(keys.size, values.size)) {
        // A null value matches a null key. A null return can mean either no match or a matched
        // null value.
        if (if (value == null) keys[i] == null else value == keys[i]) {
            return values[i]
        }
    }
    return null
}

/**
 * 4 has no case, so it falls to CENTER like every other unlisted value.
 */
fun toScaleType(i: Int): ImageView.ScaleType {
    return when (i) {
        0 -> ImageView.ScaleType.FIT_XY
        1 -> ImageView.ScaleType.FIT_START
        2 -> ImageView.ScaleType.FIT_CENTER
        3 -> ImageView.ScaleType.FIT_END
        5 -> ImageView.ScaleType.CENTER_CROP
        6 -> ImageView.ScaleType.CENTER_INSIDE
        else -> ImageView.ScaleType.CENTER
    }
}

/**
 * Copies until end of stream and returns the number of bytes copied. With closeStreams false, both
 * streams stay open and remain the caller's to close.
 */
fun copyStream(inputStream: InputStream, outputStream: OutputStream, closeStreams: Boolean): Long {
    var total = 0L
    try {
        val buffer = ByteArray(1024)
        while (true) {
            val read = inputStream.read(buffer, 0, 1024)
            // read returns -1 only at end of stream. A zero-length read just loops again.
            if (read == -1) break
            total += read.toLong()
            outputStream.write(buffer, 0, read)
        }
    } finally {
        if (closeStreams) {
            closeQuietly(inputStream)
            closeQuietly(outputStream)
        }
    }
    return total
}

fun createDefaultLogger(): LogSink {
    // A new PrimaryLogSink is returned only while PrimaryLogSink.instance is null; after that,
    // IndexedLogSink(0) is returned.
    if (PrimaryLogSink.instance == null) return PrimaryLogSink()
    return IndexedLogSink(0)
}

fun isBigQueryExportEnabled(): Boolean {
    // getDefault throws IllegalStateException before the app is initialized. Probing first turns
    // that case into a plain false.
    try {
        FirebaseAppHolder.getDefault()
    } catch (e: IllegalStateException) {
        Log.i("FirebaseMessaging", "FirebaseApp has not being initialized. Device might be in direct boot mode. Skip exporting delivery metrics to Big Query")
        return false
    }
    val app = FirebaseAppHolder.getDefault()
    app.ensureActive()
    val context = app.context
    // Mode 0 is Context.MODE_PRIVATE. A stored preference takes precedence over manifest
    // meta-data, so a value saved at runtime overrides the manifest setting.
    val prefs = context.getSharedPreferences("com.google.firebase.messaging", 0)
    if (prefs.contains("export_to_big_query")) {
        return prefs.getBoolean("export_to_big_query", false)
    }
    try {
        val packageManager = context.packageManager
        if (packageManager != null) {
            // Flag 128 is PackageManager.GET_META_DATA. Without it, metaData would be null and the
            // manifest setting would never be read.
            val applicationInfo = packageManager.getApplicationInfo(context.packageName, 128)
            if (applicationInfo != null) {
                val bundle = applicationInfo.metaData
                if (bundle != null && bundle.containsKey("delivery_metrics_exported_to_big_query_enabled")) {
                    // Read only when the key exists. A missing key, a missing bundle or an unknown
                    // package all end at false.
                    return applicationInfo.metaData.getBoolean("delivery_metrics_exported_to_big_query_enabled", false)
                }
            }
        }
    } catch (e: PackageManager.NameNotFoundException) {
    }
    return false
}

// Links every component to the ones it depends on and throws if the graph has a cycle.
fun resolveComponentGraph(components: ArrayList<ComponentInfo>) {
    // Nodes are keyed by provided type plus a set flag. A component providing several types gets
    // one node shared by all of its keys, so later steps deduplicate through a HashSet.
    val size = components.size
    val hashMap = HashMap<ComponentKey, HashSet<ComponentNode>>(size)
    for (componentInfo in components) {
        val componentNode = ComponentNode(componentInfo)
        for (cls in componentInfo.providedTypes) {
            // Any type other than 0 makes the key a set key, which may collect several providers.
            val z = !(componentInfo.type == 0)
            val componentKey = ComponentKey(cls, z)
            if (!hashMap.containsKey(componentKey)) {
                hashMap[componentKey] = HashSet<ComponentNode>()
            }
            val hashSet = hashMap[componentKey]!!
            // A non-set key allows one provider. A second component offering the same type throws
            // here, before any edges are built.
            if (!hashSet.isEmpty() && !z) {
                throw IllegalArgumentException(String.format("Multiple components provide %s.", cls))
            }
            hashSet.add(componentNode)
        }
    }
    for (hashSet in hashMap.values) {
        for (componentNode in hashSet) {
            for (dependency in componentNode.component.dependencies) {
                // Only dependencies whose injection value is 0 create edges. All others take no
                // part in ordering or cycle detection.
                if (dependency.injection != 0) continue
                // A dependency of kind 2 looks up the set key, and every provider in that set
                // becomes one of its dependencies.
                val componentKey = ComponentKey(dependency.type, dependency.kind == 2)
                // A dependency that nothing provides is skipped rather than reported, because this
                // pass only builds the graph.
                val hashSet2: HashSet<ComponentNode> = hashMap[componentKey] ?: continue
                for (componentNode2 in hashSet2) {
                    // Edges are stored in both directions so that the peeling loop can remove a
                    // node from its dependencies' dependents sets.
                    componentNode.dependencies.add(componentNode2)
                    componentNode2.dependents.add(componentNode)
                }
            }
        }
    }
    // Flattening into a HashSet removes the repeated entries left by a component registered under
    // several keys.
    val hashSet3 = HashSet<ComponentNode>()
    for (set in hashMap.values) {
        hashSet3.addAll(set)
    }
    // Peeling starts from nodes that nothing depends on. The loop removes them and queues each
    // dependency once its last dependent is gone.
    val hashSet4 = HashSet<ComponentNode>()
    for (componentNode in hashSet3) {
        if (componentNode.dependents.isEmpty()) hashSet4.add(componentNode)
    }
    var i = 0
    while (!hashSet4.isEmpty()) {
        val componentNode = hashSet4.iterator().next()
        hashSet4.remove(componentNode)
        // i counts peeled nodes. A node on a cycle keeps a dependent on that same cycle, so it is
        // never peeled and i stays below components.size.
        i++
        for (componentNode2 in componentNode.dependencies) {
            // Removing entries mutates the dependents sets of the nodes, so the linked graph is
            // consumed by this check.
            componentNode2.dependents.remove(componentNode)
            if (componentNode2.dependents.isEmpty()) {
                hashSet4.add(componentNode2)
            }
        }
    }
    // Equality means every node was peeled, so the graph has no cycle.
    if (i == components.size) return
    val arrayList = ArrayList<ComponentInfo>()
    for (componentNode3 in hashSet3) {
        // Reports every unpeeled node that still has both dependents and dependencies. That covers
        // each cycle member and can include a node whose only dependents lie on a cycle.
        if (!componentNode3.dependents.isEmpty() && !componentNode3.dependencies.isEmpty()) {
            arrayList.add(componentNode3.component)
        }
    }
    throw CyclicDependencyException(arrayList)
}

/**
 * Divides with an explicit rounding mode. A zero divisor throws ArithmeticException before any
 * rounding is considered, whatever the mode.
 */
fun divideRounded(dividend: Int, divisor: Int, roundingMode: RoundingMode): Int {
    if (divisor == 0) {
        throw ArithmeticException("/ by zero")
    }
    // Integer division truncates toward zero, so div is already the DOWN result and rem carries
    // the dividend's sign: -7 / 2 gives div = -3 and rem = -1.
    val div = dividend / divisor
    val rem = dividend - (divisor * div)
    // An exact quotient needs no rounding, so every mode returns the same value here.
    if (rem == 0) return div

    // This parses as ((divisor xor dividend) shr 31) or 1. It is -1 when exactly one operand is
    // negative and 1 otherwise. That is the sign of the true quotient and the step added when
    // rounding away from zero.
    val signum = (divisor xor dividend) shr 31 or 1
    val increment = when (roundingMode) {
        RoundingMode.UNNECESSARY, RoundingMode.DOWN -> false
        RoundingMode.UP -> true
        // CEILING moves only positive quotients, because truncating a negative quotient toward
        // zero already rounded it up: 7 / 2 gives 4, -7 / 2 gives -3.
        RoundingMode.CEILING -> signum > 0
        // FLOOR mirrors CEILING: -7 / 2 becomes -4 while 7 / 2 stays 3.
        RoundingMode.FLOOR -> signum < 0
        RoundingMode.HALF_EVEN, RoundingMode.HALF_DOWN, RoundingMode.HALF_UP -> {
            val absRem = Math.abs(rem)
            // Compares |rem| with the distance to the next multiple instead of doubling |rem|.
            // Zero means exactly half way: 7 / 2 has absRem 1 against 2 - 1 = 1, so compareResult
            // is 0.
            val compareResult = absRem - (Math.abs(divisor) - absRem)
            if (compareResult == 0) {
                // On a tie, HALF_UP rounds away from zero and HALF_DOWN keeps the truncated value.
                // HALF_EVEN rounds only when div is odd: 7 / 2 gives 4 and 5 / 2 gives 2, while
                // HALF_DOWN gives 3 and 2.
                roundingMode == RoundingMode.HALF_UP || (roundingMode == RoundingMode.HALF_EVEN && (div and 1) != 0)
            } else {
                // Off the tie, all three HALF modes pick the nearer value: 8 / 3 has absRem 2
                // against 1 and becomes 3.
                compareResult > 0
            }
        }
        else -> throw AssertionError()
    }
    // Adding signum steps one unit away from zero in the quotient's direction: -1 / 2 under UP
    // gives -1.
    return if (increment) div + signum else div
}

/**
 * Reads control point i. A non-numeric value makes toFloat throw NumberFormatException.
 * Surrounding spaces are accepted, so values split from "0.4, 0, 0.2, 1" parse.
 */
fun parseControlPoint(i: Int, values: Array<String>): Float {
    val parseFloat = values[i].toFloat()
    // Both bounds are inclusive, so 0.0 and 1.0 pass.
    if (parseFloat < 0.0f || parseFloat > 1.0f) {
        throw IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: $parseFloat")
    }
    return parseFloat
}

/**
 * An absent key returns null rather than an empty set, so "not configured" stays distinct from
 * "configured empty".
 */
fun parseStatusCodes(str: String, map: Map<String, *>): Set<StatusCode>? {
    val list = JsonMaps.getList(str, map) ?: return null
    val set: EnumSet<StatusCode> = EnumSet.noneOf(StatusCode::class.java)
    list.forEach { code ->
        val status: StatusCode
        // JSON numbers arrive as Double, so 14 is read as 14.0.
        if (code is Double) {
            val doubleValue = code.toDouble()
            val intValue = doubleValue.toInt()
            // Converting to Int and back detects fractions: 14.0 survives the round trip, while
            // 14.5 becomes 14 and fails this check.
            Verify.a(code, "Status code %s is not integral", intValue.toDouble() == doubleValue)
            status = RpcStatus.fromCodeValue(intValue).code
            // The code found must have the same value as the number given, so a number with no
            // matching code fails this check.
            Verify.a(code, "Status code %s is not valid", status.value == intValue)
        } else if (code is String) {
            try {
                // Names must match an enum constant exactly, because valueOf is case-sensitive.
                status = StatusCode.valueOf(code)
            } catch (e: IllegalArgumentException) {
                throw VerifyException("Status code $code is not valid", e)
            }
        } else {
            // Any other type, such as a Boolean, fails here. A null entry fails on code!! with a
            // NullPointerException instead.
            throw VerifyException("Can not convert status code $code to Status.Code, because its type is ${code!!.javaClass}")
        }
        set.add(status)
    }
    // The EnumSet counts a code only once, even when it is listed twice as a number and as a name.
    // The returned set is read-only.
    return Collections.unmodifiableSet(set)
}

/**
 * "loadBalancingConfig" takes precedence. "loadBalancingPolicy" is consulted only when that list
 * is absent or empty.
 */
fun parseLoadBalancingConfigs(map: Map<String, *>): List<*> {
    val arrayList = mutableListOf<Any?>()
    if (map.containsKey("loadBalancingConfig")) {
        val c: List<Any?>? = JsonMaps.getList("loadBalancingConfig", map)
        if (c != null) {
            // The whole list is checked as a list of objects before any entry is copied.
            JsonMaps.checkObjectList(c)
        }
        arrayList.addAll(c!!)
    }
    if (arrayList.isEmpty()) {
        val h = JsonMaps.getString("loadBalancingPolicy", map)
        if (h != null) {
            // A bare policy name becomes a one-entry map with an empty config, the same shape as a
            // loadBalancingConfig entry: "ROUND_ROBIN" becomes {round_robin={}}. Locale.ROOT keeps
            // the lowercasing the same on every device locale.
            arrayList.add(Collections.singletonMap(h.lowercase(Locale.ROOT), Collections.emptyMap<Any, Any>()))
        }
    }
    return Collections.unmodifiableList(arrayList)
}

/**
 * Only direct children are checked; nested views are not searched. TextUtils.equals compares
 * contents and treats two nulls as equal.
 */
fun findTextViewsWithText(toolbar: Toolbar, charSequence: CharSequence): ArrayList<View> {
    val arrayList = ArrayList<View>()
    for (i in 0 until toolbar.childCount) {
        val childAt = toolbar.getChildAt(i)
        if (childAt is TextView) {
            val textView = childAt
            if (TextUtils.equals(textView.text, charSequence)) {
                arrayList.add(textView)
            }
        }
    }
    return arrayList
}

/**
 * Tints the button's drawable. With a stateful list, the color is resolved once from the combined
 * layout and button states, so the tint does not follow later state changes until this runs again.
 */
fun applyIconTint(textInputLayout: TextInputLayout, checkableImageButton: CheckableImageButton, colorStateList: ColorStateList?, mode: PorterDuff.Mode?) {
    var drawable: Drawable? = checkableImageButton.getDrawable()
    if (drawable != null) {
        // mutate() gives this drawable its own state, so the tint does not spread to other
        // drawables sharing the same resource.
        val mutate: Drawable = drawable.mutate()
        if (colorStateList != null && colorStateList.isStateful) {
            val drawableState: IntArray = textInputLayout.getDrawableState()
            val drawableState2: IntArray = checkableImageButton.getDrawableState()
            val length: Int = drawableState.size
            // The layout's states come first and the button's are appended: [a, b] and [c] give
            // [a, b, c].
            val copyOf: IntArray = Arrays.copyOf(drawableState, length + drawableState2.size)
            drawableState2.copyInto(copyOf, length, 0, drawableState2.size)
            // The resolved color is wrapped in a single-color list because it already reflects the
            // current state.
            DrawableTint.setTintList(mutate, ColorStateList.valueOf(colorStateList.getColorForState(copyOf, colorStateList.defaultColor)))
        } else {
            DrawableTint.setTintList(mutate, colorStateList)
        }
        if (mode != null) {
            DrawableTint.setTintMode(mutate, mode)
        }
        drawable = mutate
    }
    // The drawable is set again only when mutate() returned a different object. A null drawable
    // leaves the button unchanged.
    if (checkableImageButton.getDrawable() !== drawable) {
        checkableImageButton.setImageDrawable(drawable)
    }
}

/**
 * Matches only name(...): "path(M 0,0)" matches "path", but "pathx(1)" and an unclosed "path(M" do
 * not. "path()" matches with empty content.
 */
fun startsWithFunction(str: String, str2: String): Boolean {
    return str.startsWith("$str2(") && str.endsWith(")")
}

fun checkArgument(z: Boolean) {
    if (!z) {
        throw IllegalArgumentException()
    }
}

/**
 * Runs two independent steps. It logs an "_nr" analytics event when the message asks for one, then
 * sends a delivery record through the transport when export is enabled.
 */
fun exportDeliveryMetrics(intent: Intent?) {
    if (hasAnalyticsFlag(intent)) {
        logEventToScion(intent?.extras, "_nr")
    }
    var exportToBigQuery = false
    // Direct-boot intents never export, and isBigQueryExportEnabled is not consulted for them. A
    // null intent also exports nothing.
    if ((intent != null) && ("com.google.firebase.messaging.RECEIVE_DIRECT_BOOT" != intent.action)) {
        exportToBigQuery = isBigQueryExportEnabled()
    }
    if (!exportToBigQuery) return
    val metricEvent = MetricEvent.MESSAGE_DELIVERED
    // Without a transport factory, the export is skipped with an error log instead of throwing.
    val transportFactory = FirebaseMessaging.l.get() as EventTransportFactory?
    if (transportFactory == null) {
        Log.e("FirebaseMessaging", "TransportFactory is null. Skip exporting message delivery metrics to Big Query")
        return
    }
    val deliveryEvent = if (intent == null) {
        null
    } else {
        val extras = intent.extras ?: Bundle.EMPTY
        // 1. Get Time-to-Live (ttl)
        val ttlValue = extras.get("google.ttl")
        // "google.ttl" may be stored as an Int or a String. Any other type, or a string that is
        // not a number, gives 0.
        val ttl = when (ttlValue) {
            is Int -> ttlValue
            is String -> {
                try {
                    ttlValue.toInt()
                } catch (e: NumberFormatException) {
                    Log.w("FirebaseMessaging", "Invalid TTL: $ttlValue")
                    0
                }
            }
            else -> 0
        }

        // 2. Get Destination
        val deviceId = extras.getString("google.to")
        // Without "google.to", the installation ID is fetched synchronously. Tasks.await blocks
        // the calling thread and throws on the main thread. Its failures are rethrown as
        // RuntimeException from here, outside the try further down, so they reach the caller.
        val currentToken = if (TextUtils.isEmpty(deviceId)) {
            try {
                Tasks.await((FirebaseAppHolder.getDefault().getComponent(InstallationsApi::class.java) as InstallationsClient).getId()) as String
            } catch (e: ExecutionException) {
                throw RuntimeException(e)
            } catch (e: InterruptedException) {
                throw RuntimeException(e)
            }
        } else {
            deviceId
        }

        // 3. Package name
        val app = FirebaseAppHolder.getDefault()
        app.ensureActive()
        val packageName = app.context.packageName

        // 4. Platform and message type
        val platform = ClientPlatform.ANDROID
        val messageType = if (MessageBundles.isDisplayMessage(extras)) {
            MessageType.DISPLAY_NOTIFICATION
        } else {
            MessageType.DATA_MESSAGE
        }

        // 5. Priority
        var deliveredPriority = extras.getString("google.delivered_priority")
        // When no delivered priority is present and "google.priority_reduced" is "1", the message
        // counts as normal (2), whatever "google.priority" says.
        val rawPriority = if (deliveredPriority == null &&
            "1" == extras.getString("google.priority_reduced")) {
            2
        } else {
            // "google.priority" is used only as a fallback when no delivered priority is present.
            if (deliveredPriority == null) {
                deliveredPriority = extras.getString("google.priority")
            }
            when (deliveredPriority) {
                "high" -> 1
                "normal" -> 2
                else -> 0
            }
        }
        // Turns the raw level into the reported value: "high" becomes 1 and then 10, "normal"
        // becomes 2 and then 5, and anything else gives 0.
        val priority = when (rawPriority) {
            1 -> 10
            2 -> 5
            else -> 0
        }

        // 6. Message ID (using elvis)
        val messageId = extras.getString("google.message_id")
            ?: extras.getString("message_id")
            ?: ""

        // 7. Topic Name
        val topicName = extras.getString("from")
            ?.takeIf { it.startsWith("/topics/") }
            ?: ""

        // 8. Collapse Key
        val collapseKey = extras.getString("collapse_key") ?: ""

        // 9. Message Label
        val messageLabel = extras.getString("google.c.a.m_l") ?: ""

        // 10. Message Channel ID
        val channelId = extras.getString("google.c.a.c_l") ?: ""

        // 11. Get Sender ID (Project Number) with multi-level fallback
        val senderId = run {
            // Try 1: Get from extras
            if (extras.containsKey("google.c.sender.id")) {
                try {
                    // A malformed sender ID in the extras is logged and falls through to the app
                    // options instead of failing.
                    return@run java.lang.Long.parseLong(extras.getString("google.c.sender.id"))
                } catch (e: NumberFormatException) {
                    Log.w("FirebaseMessaging", "error parsing project number", e)
                }
            }

            // Try 2: Get from Firebase app options
            val fbApp = FirebaseAppHolder.getDefault()
            fbApp.ensureActive()
            val options = fbApp.options
            val gcmSenderId = options.senderId
            if (gcmSenderId != null) {
                try {
                    return@run java.lang.Long.parseLong(gcmSenderId)
                } catch (e1: NumberFormatException) {
                    Log.w("FirebaseMessaging", "error parsing sender ID", e1)
                }
            }

            // Try 3: Parse from app ID
            fbApp.ensureActive()
            var applicationId = options.appId
            // App IDs starting with "1:" use their second field, so "1:1234:android:abcd" gives
            // 1234. Other IDs are parsed whole, and one that is not a number ends at 0.
            if (applicationId.startsWith("1:")) {
                val parts = applicationId.split(":")
                if (parts.size < 2) return@run 0L
                applicationId = parts[1]
                // An empty second field, as in "1::x", gives 0.
                if (applicationId.isEmpty()) return@run 0L
            }
            try {
                java.lang.Long.parseLong(applicationId)
            } catch (e1: NumberFormatException) {
                Log.w("FirebaseMessaging", "error parsing app ID", e1)
                0L
            }
        }

        // Clamp sender ID to a non-negative value
        val finalSenderId = if (senderId > 0) senderId else 0L

        // 12. Construct the notification metric data structure
        DeliveryEvent(finalSenderId, messageId, currentToken, messageType, platform, packageName, collapseKey, priority,
            ttl, topicName, metricEvent, messageLabel, channelId)
    }

    if (deliveryEvent != null) {
        try {
            // "google.product_id" from the intent overrides the product sent with the event.
            // 111881503 is used when the intent lacks it.
            val targetOptions = intent!!.getIntExtra("google.product_id", 111881503)
            val priority = ProductInfo(targetOptions)
            val encoding = PayloadEncoding("proto")
            val dispatcher = CallbackDispatcher(15)
            val dataTransport = (transportFactory as TransportProvider).getTransport("FCM_CLIENT_EVENT_LOGGING", encoding, dispatcher)
            val eventProxy = DeliveryEventWrapper.eventIndex
            val box = ValueBox(4)
            box.value = deliveryEvent
            val event = DeliveryEventWrapper(box.value as DeliveryEvent)
            val metricGoogleEvent = TransportEvent(event, EventPriority.DEFAULT, priority)
            val completionListener = IndexedCallback(8)
            dataTransport.schedule(metricGoogleEvent, completionListener)
        } catch (e: RuntimeException) {
            // A RuntimeException while building or scheduling the event is logged and dropped, so
            // a failed export does not reach the caller.
            Log.w("FirebaseMessaging", "Failed to send big query analytics payload.", e)
        }
    }
}

fun checkArgumentWithMessage(z: Boolean, str: String) {
    if (!z) {
        throw IllegalArgumentException(str)
    }
}

/**
 * Maps message extras onto analytics parameters and logs them under origin "fcm" with str as the
 * event name. Nothing is logged when the default app is missing.
 */
fun logEventToScion(bundle: Bundle?, str: String) {
    try {
        FirebaseAppHolder.getDefault()
    } catch (e: IllegalStateException) {
        Log.e("FirebaseMessaging", "Default FirebaseApp has not been initialized. Skip logging event to GA.")
        return
    }
    // A null bundle is treated as empty, so the event is still logged with whatever parameters
    // apply.
    val bundle2 = bundle ?: Bundle()
    val bundle3 = Bundle()
    val string = bundle2.getString("google.c.a.c_id")
    if (string != null) {
        // Id and name are copied whenever present, even if empty. Label and channel below are
        // copied only when non-empty.
        bundle3.putString("_nmid", string)
    }
    val string2 = bundle2.getString("google.c.a.c_l")
    if (string2 != null) {
        bundle3.putString("_nmn", string2)
    }
    val string3 = bundle2.getString("google.c.a.m_l")
    if (!TextUtils.isEmpty(string3)) {
        bundle3.putString("label", string3)
    }
    val string4 = bundle2.getString("google.c.a.m_c")
    if (!TextUtils.isEmpty(string4)) {
        bundle3.putString("message_channel", string4)
    }

    var string5 = bundle2.getString("from")
    // Only topic senders are recorded. A "from" value without the "/topics/" prefix leaves "_nt"
    // out.
    if (string5 == null || !string5.startsWith("/topics/")) {
        string5 = null
    }
    if (string5 != null) {
        bundle3.putString("_nt", string5)
    }
    val string6 = bundle2.getString("google.c.a.ts")
    if (string6 != null) {
        try {
            // A timestamp that does not parse as an Int is logged and left out, and the event is
            // still sent. Values beyond Int range, such as "3000000000", also fail here.
            bundle3.putInt("_nmt", string6.toInt())
        } catch (e: NumberFormatException) {
            Log.w("FirebaseMessaging", "Error while parsing timestamp in GCM event", e)
        }
    }
    val string7 = if (bundle2.containsKey("google.c.a.udt")) {
        bundle2.getString("google.c.a.udt")
    } else {
        null
    }
    if (string7 != null) {
        try {
            bundle3.putInt("_ndt", string7.toInt())
        } catch (e2: NumberFormatException) {
            Log.w("FirebaseMessaging", "Error while parsing use_device_time in GCM event", e2)
        }
    }
    val str2 = if (MessageBundles.isDisplayMessage(bundle2)) "display" else "data"
    // The message type, "display" or "data", is attached only to "_nr" and "_nf" events.
    if ("_nr" == str || "_nf" == str) {
        bundle3.putString("_nmc", str2)
    }
    // Level 3 is Log.DEBUG, so the payload is printed only when debug logging is enabled for the
    // tag.
    if (Log.isLoggable("FirebaseMessaging", 3)) {
        Log.d("FirebaseMessaging", "Logging to scion event=$str scionPayload=$bundle3")
    }
    // Without the analytics component, the event is dropped with a warning and nothing is thrown.
    val analytics = FirebaseAppHolder.getDefault().getComponent(AnalyticsBridge::class.java) as AnalyticsBridge?
    if (analytics != null) {
        (analytics as AnalyticsBridgeImpl).logEvent("fcm", str, bundle3)
    } else {
        Log.w("FirebaseMessaging", "Unable to log event: analytics library is missing")
    }
}

/**
 * Throws unless the current thread's looper is zau's looper. A thread with no looper also fails,
 * named "null current looper" in the message.
 */
fun checkCalledOnLooper(zau: zau) {
    val myLooper = Looper.myLooper()
    if (myLooper != zau.looper) {
        val name = myLooper?.thread?.name ?: "null current looper"
        throw IllegalStateException("Must be called on ${zau.looper.thread.name} thread, but got $name.")
    }
}

/**
 * Recolors only when a drawable exists and the list is stateful. A null or stateless list leaves
 * the current tint in place.
 */
fun applyIconStateColor(textInputLayout: TextInputLayout, checkableImageButton: CheckableImageButton, colorStateList: ColorStateList?) {
    val drawable: Drawable? = checkableImageButton.getDrawable()
    if (checkableImageButton.getDrawable() == null || colorStateList == null || !colorStateList.isStateful) {
        return
    }
    val drawableState: IntArray = textInputLayout.getDrawableState()
    val drawableState2: IntArray = checkableImageButton.getDrawableState()
    val length: Int = drawableState.size
    val copyOf: IntArray = Arrays.copyOf(drawableState, length + drawableState2.size)
    drawableState2.copyInto(copyOf, length, 0, drawableState2.size)

    // Falls back to the list's default color when no entry matches the combined states.
    val colorForState: Int = colorStateList.getColorForState(copyOf, colorStateList.defaultColor)
    val mutate: Drawable = drawable!!.mutate()
    DrawableTint.setTintList(mutate, ColorStateList.valueOf(colorForState))
    // Always sets the drawable again, even when mutate() returned the same object.
    checkableImageButton.setImageDrawable(mutate)
}

/**
 * Throws on any thread other than the main one, including threads with no looper. str becomes the
 * exception message.
 */
fun checkOnMainThread(str: String) {
    if (Looper.getMainLooper() != Looper.myLooper()) {
        throw IllegalStateException(str)
    }
}

/**
 * Returns the attribute's data only when the resolved type is 16, which TypedValue defines as
 * TYPE_INT_DEC. An unresolved attribute or any other type, hex integers included, gives i2.
 */
fun getAttrValueOrDefault(context: Context, i: Int, i2: Int): Int {
    val resolveAttribute = DrawableUtils.resolveAttribute(context, i)
    return if (resolveAttribute == null || resolveAttribute.type != 16) i2 else resolveAttribute.data
}

/**
 * null and "" both throw, but whitespace such as " " passes.
 */
fun checkNotEmpty(str: String?) {
    if (TextUtils.isEmpty(str)) {
        throw IllegalArgumentException("Given String is empty or null")
    }
}

/**
 * Resolves a motion easing theme attribute. An attribute missing from the theme returns the given
 * fallback interpolator; a resolved one must be a string.
 */
fun resolveMotionInterpolator(context: Context, i: Int, interpolator: Interpolator?): TimeInterpolator? {
    val typedValue = TypedValue()
    // Passing true follows references, so an @interpolator reference also arrives here with its
    // resourceId filled in.
    if (!context.theme.resolveAttribute(i, typedValue, true)) {
        return interpolator
    }
    // Type 3 is TypedValue.TYPE_STRING. Both inline easing strings and resolved @interpolator
    // references carry it, so any other type throws.
    if (typedValue.type != 3) {
        throw IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.")
    }
    val obj = "${typedValue.string}"
    // Only the exact form name(...) counts as an easing function. Any other string is loaded as an
    // interpolator resource.
    return if (startsWithFunction(obj, "cubic-bezier") || startsWithFunction(obj, "path")) {
        if (startsWithFunction(obj, "cubic-bezier")) {
            // 13 is the length of "cubic-bezier(", and the last character is the closing ")". So
            // "cubic-bezier(0.4,0,0.2,1)" leaves "0.4,0,0.2,1", which splits into four values.
            val split = Pattern.compile(",").split(obj.substring(13, obj.length - 1))
            // Exactly four values are required: "cubic-bezier(0.4,0,0.2)" throws with a count of
            // 3.
            if (split.size != 4) {
                throw IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: ${split.size}")
            }
            // Each of the four values must lie in [0, 1]. A value such as 1.2 throws
            // IllegalArgumentException.
            EasingInterpolators.cubicBezier(parseControlPoint(0, split), parseControlPoint(1, split), parseControlPoint(2, split), parseControlPoint(3, split))
        } else if (startsWithFunction(obj, "path")) {
            // 5 is the length of "path(", so only the text inside the parentheses reaches the path
            // parser.
            EasingInterpolators.fromPath(com.bumptech.glide.e_2.g(obj.substring(5, obj.length - 1)))
        } else {
            throw IllegalArgumentException("Invalid motion easing type: $obj")
        }
    } else {
        // Reached for any string that is not an easing function. The resource is loaded through
        // its resourceId, and loading fails there if no interpolator resource lies behind it.
        AnimationUtils.loadInterpolator(context, typedValue.resourceId)
    }
}

fun checkNotEmptyWithMessage(str: String?, str2: String) {
    if (TextUtils.isEmpty(str)) {
        throw IllegalArgumentException(str2)
    }
}

// Restores the thread state saved by updateThreadState; every path that is not the empty marker fails.
fun restoreThreadContext(coroutineContext: ElementContext, obj: Any?) {
    // This is an identity comparison. Only the noThreadElementsMarker instance returned by
    // updateThreadState skips the restore.
    if (obj === noThreadElementsMarker) {
        return
    }
    if (obj !is ThreadElementsState) {
        val element = coroutineContext.fold(null, ElementToString.findElement)
        Checks.notNull(element, "null cannot be cast to non-null type kotlinx.coroutines.ThreadContextElement<kotlin.Any?>")
        CollageLayout.rejectValue(element)
        throw NullPointerException()
    }
    val elements = obj.elements
    val last = elements.size - 1
    // A ThreadElementsState holding no elements returns normally without throwing.
    if (last >= 0) {
        val element = elements[last]
        Checks.notNullValue(null)
        throw NullPointerException()
    }
}

/**
 * Threads without a looper pass. Only a looper thread named exactly "GoogleApiHandler" is
 * rejected.
 */
fun checkNotOnGoogleApiThread() {
    val myLooper = Looper.myLooper()
    if (myLooper != null) {
        val name = myLooper.thread.name
        if (name == "GoogleApiHandler" || "GoogleApiHandler" == name) {
            throw IllegalStateException("Must not be called on GoogleApiHandler thread.")
        }
    }
}

/**
 * Picks the first entry whose name has a registered provider. Earlier entries without a provider
 * are skipped.
 */
fun selectFirstAvailableProvider(list: List<PolicyConfigEntry>, registry: ProviderRegistry): ParsedConfig {
    val arrayList = ArrayList<String>()
    for (entry in list) {
        val str = entry.name
        val provider = registry.getProvider(str)
        if (provider == null) {
            arrayList.add(str)
        } else {
            // The skipped names are logged at FINEST, and only when a later entry has a provider.
            if (!arrayList.isEmpty()) {
                Logger.getLogger("util.CollageUtilsKt")
                    .log(Level.FINEST, "{0} specified by Service Config are not available", arrayList)
            }
            val parsed = provider.parseConfig(entry.rawConfig)
            // A parse error from the chosen provider is returned at once. Later entries are not
            // tried as fallbacks.
            if (parsed.error != null) {
                return parsed
            }
            val selected = SelectedPolicy(provider, parsed.config)
            return ParsedConfig(selected)
        }
    }
    // Reached when no name has a provider, including an empty list, which reports "None of []".
    return ParsedConfig(RpcStatus.errorStatus.withDescription("None of $arrayList specified by Service Config are available."))
}

fun checkNotOnMainThread(str: String) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        throw IllegalStateException(str)
    }
}

/**
 * The button is focusable when either a click or a long-click listener exists, but clickable and
 * pressable only with click listeners.
 */
fun updateClickableState(checkableImageButton: CheckableImageButton, onLongClickListener: View.OnLongClickListener?) {
    val accessibilityViewCommands = ViewRegistry.viewMap
    val hasOnClickListeners = checkableImageButton.hasOnClickListeners()
    val z = onLongClickListener != null
    val z2 = hasOnClickListeners || z
    checkableImageButton.setFocusable(z2)
    checkableImageButton.setClickable(hasOnClickListeners)
    checkableImageButton.setPressable(hasOnClickListeners)
    checkableImageButton.setLongClickable(z)
    // 1 is IMPORTANT_FOR_ACCESSIBILITY_YES and 2 is IMPORTANT_FOR_ACCESSIBILITY_NO. A button with
    // no listeners is hidden from accessibility services.
    checkableImageButton.setImportantForAccessibility(if (!z2) 2 else 1)
}

fun checkNotNull(obj: Any?) {
    if (obj == null) {
        throw NullPointerException("null reference")
    }
}

/**
 * True only when the extras hold "google.c.a.e" equal to "1". Null intents, direct-boot intents
 * and missing extras give false.
 */
fun hasAnalyticsFlag(intent: Intent?): Boolean {
    return if (intent == null || "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT" == intent.action) {
        false
    } else {
        val extras = intent.extras
        if (extras == null) false else "1" == extras.getString("google.c.a.e")
    }
}

fun checkNotNullWithMessage(obj: Any?, str: String) {
    if (obj == null) {
        throw NullPointerException(str)
    }
}

/**
 * Turns each one-key map into a PolicyConfigEntry of name and config. A null list passes through
 * as null, and the result is read-only.
 */
fun toLoadBalancingConfigs(map: List<*>?): List<PolicyConfigEntry>? {
    if (map == null) return null
    val arrayList = ArrayList<PolicyConfigEntry>()
    for (obj in map) {
        // An entry that is not a map throws ClassCastException.
        val map2 = obj as Map<*, *>
        // Each entry needs exactly one field: {} and {"a":{},"b":{}} both throw.
        if (map2.size != 1) {
            throw RuntimeException("There are ${map2.size} fields in a LoadBalancingConfig object. Exactly one is expected. Config=$obj")
        }
        // The sole key is the policy name, and its value is the raw config.
        val obj2 = map2.entries.iterator().next().key as String
        arrayList.add(PolicyConfigEntry(obj2, JsonMaps.getObject(obj2, map2)))
    }
    return Collections.unmodifiableList(arrayList)
}

fun checkState(z: Boolean) {
    if (!z) {
        throw IllegalStateException()
    }
}

// Returns the empty marker when the context has no thread elements, otherwise the updated thread state.
fun updateThreadState(coroutineContext: ElementContext, state: Any?): Any? {
    // A null state means the elements have not been counted yet. Folding from 0 counts them.
    var obj = state
    if (obj == null) {
        obj = coroutineContext.fold(0, ElementToString.countElements)
        Checks.notNullValue(obj)
    }
    // With no elements, the shared marker is returned instead of a state object.
    // restoreThreadContext returns early only for that identical instance.
    return if (obj == 0) noThreadElementsMarker
    else {
        // A non-null state must be the Int count from an earlier call. Anything else goes to
        // CollageLayout.rejectValue and ends in a NullPointerException.
        if (obj !is Int) {
            CollageLayout.rejectValue(obj)
            throw NullPointerException()
        }
        // The count sizes the ThreadElementsState before the fold fills it in.
        coroutineContext.fold(ThreadElementsState(coroutineContext, obj.toInt()), ElementToString.updateState)
    }
}

/**
 * A null message becomes the text "null".
 */
fun checkStateWithMessage(z: Boolean, str: String?) {
    if (!z) {
        throw IllegalStateException(str.toString())
    }
}

// Writes a type label followed by the value's contents so that encoded values sort by type first.
fun encodeFirestoreValue(value: StoredValue, encoder: IndexEncoder) {
    // Branches on the ordinal of the value type case. The first number written for each value is a
    // label that is compared before any content, so a lower label sorts ahead regardless of the
    // value itself.
    when (FlagUtils.ordinalOf(value.getValueTypeCase())) {
        0 -> encoder.writeLong(5L)
        1 -> {
            encoder.writeLong(10)
            encoder.writeLong(if (value.getBooleanValue()) 1L else 0L)
        }
        2 -> {
            encoder.writeLong(15)
            // Integers are written as doubles under label 15, the same as doubles. 1 and 1.0
            // therefore produce identical output and sort together.
            encoder.writeDouble(value.getIntegerValue().toDouble())
        }
        3 -> {
            val doubleValue = value.getDoubleValue()
            // NaN gets label 13 and no payload. It sorts below every other number (label 15), and
            // all NaNs encode alike.
            if (doubleValue.isNaN()) encoder.writeLong(13L)
            else {
                encoder.writeLong(15)
                // -0.0 == 0.0 is true, so negative zero is rewritten to 0.0 and both zeros encode
                // the same.
                encoder.writeDouble(if (doubleValue == -0.0) 0.0 else doubleValue)
            }
        }
        4 -> {
            val timestamp = value.getTimestampValue()
            encoder.writeLong(20)
            // B() is written before A(). Swapping the two lines changes the order in which
            // timestamps sort.
            encoder.writeLong(timestamp.B().toLong())
            encoder.writeLong(timestamp.A().toLong())
        }
        5 -> {
            val stringValue = value.getStringValue()
            encoder.writeLong(25)
            encoder.writeString(stringValue)
            // A trailing 2 closes variable-length content. Strings, bytes, arrays and plain maps
            // all end with it.
            encoder.writeLong(2L)
        }
        6 -> {
            val bytes = value.getBytesValue()
            encoder.writeLong(30)
            encoder.writeBytes(bytes)
            encoder.writeLong(2L)
        }
        7 -> {
            val reference = value.getReferenceValue()
            encoder.writeLong(37)
            val segments = ResourcePaths.parse(reference)
            // Segments before index 5 are not written. Each later segment goes out under label 60,
            // in path order.
            for (i in 5 until segments.length()) {
                val segment = segments.segmentAt(i)
                encoder.writeLong(60)
                encoder.writeString(segment)
            }
        }
        8 -> {
            val coordinates = value.getGeoPointValue()
            encoder.writeLong(45)
            encoder.writeDouble(coordinates.getLatitude())
            encoder.writeDouble(coordinates.getLongitude())
        }
        9 -> {
            val array = value.getArrayValue()
            encoder.writeLong(50)
            for (other in array.getValues()) {
                encodeFirestoreValue(other, encoder)
            }
            encoder.writeLong(2L)
        }
        10 -> {
            // A map whose "__type__" field equals ValueKinds.maxValueType writes only
            // Int.MAX_VALUE. That label is above every other one, and none of the map's contents
            // is written.
            if (ValueKinds.maxValueType == value.getMapValue().getFields().get("__type__")) encoder.writeLong(Int.MAX_VALUE.toLong())
            else if (ValueKinds.hasValueWrapper(value)) {
                val fields = value.getMapValue().getFields()
                encoder.writeLong(53)
                // The element count is written before the "value" field, so wrapped arrays of
                // different lengths compare by length first. A missing "value" field makes the
                // cast throw.
                val count = (fields.get("value") as StoredValue).getArrayValue().getCount()
                encoder.writeLong(15)
                encoder.writeLong(count.toLong())
                encoder.writeLong(25)
                encoder.writeString("value")
                encodeFirestoreValue(fields.get("value") as StoredValue, encoder)
            } else {
                val mapValue = value.getMapValue()
                encoder.writeLong(55)
                // Fields go out in getFields() iteration order. Each key is labelled 25, the same
                // label as a string value.
                for (entry in mapValue.getFields().entries) {
                    val key: String = entry.key as String
                    val entryValue = entry.value as StoredValue
                    encoder.writeLong(25)
                    encoder.writeString(key)
                    encodeFirestoreValue(entryValue, encoder)
                }
                encoder.writeLong(2L)
            }
        }
        else -> throw IllegalArgumentException("unknown index value type ".plus(TypeNames.describe(value.getValueTypeCase())))
    }
}

/**
 * A null closeable is ignored. Only IOException is swallowed; other exceptions from close still
 * propagate.
 */
fun closeQuietly(closeable: Closeable?) {
    if (closeable != null) {
        try {
            closeable.close()
        } catch (e: IOException) {
            // Quietly ignored
        }
    }
}

/**
 * A null input gives null. A non-empty zze() selects PhoneMultiFactorInfo before the TOTP branch
 * is considered.
 */
fun toMultiFactorInfo(zzafq: zzafq?): MultiFactorInfo? {
    var info: TotpMultiFactorInfo? = null
    if (zzafq == null) {
        return null
    }
    if (!TextUtils.isEmpty(zzafq.zze())) {
        val uid = zzafq.zzd()
        val displayName = zzafq.zzc()
        val enrolledAt = zzafq.zza()
        val phoneNumber = zzafq.zze()
        checkNotEmpty(phoneNumber)
        // zza() is passed first to PhoneMultiFactorInfo but third to TotpMultiFactorInfo below.
        // Keep each constructor's argument order as written.
        return PhoneMultiFactorInfo(enrolledAt, uid, displayName, phoneNumber)
    } else if (zzafq.zzb() == null) {
        return null
    } else {
        val uid = zzafq.zzd()
        val displayName = zzafq.zzc()
        val enrolledAt = zzafq.zza()
        val totpInfo = zzafq.zzb()
        checkNotNullWithMessage(totpInfo, "totpInfo cannot be null.")
        info = TotpMultiFactorInfo(uid, displayName, enrolledAt, totpInfo)
        return info
    }
}

/**
 * Never returns null. Null or empty input gives an empty list, and entries that convert to null
 * are dropped, so the result can be shorter than the input.
 */
fun toMultiFactorInfoList(list: List<zzafq?>?): ArrayList<MultiFactorInfo?> {
    var arrayList: ArrayList<MultiFactorInfo?> = ArrayList<MultiFactorInfo?>()
    if (list != null && !list.isEmpty()) {
        for (next in list) {
            val multiFactorInfo = toMultiFactorInfo(next)
            if (multiFactorInfo != null) {
                arrayList.add(multiFactorInfo)
            }
        }
        return arrayList
    }
    return arrayList
}

/**
 * The folder saved pictures go under (app-specific external storage, or internal files), resolved
 * once by the share screen.
 */
@JvmField
var basePath: String? = null

val removedTaskMarker = s_2("REMOVED_TASK")

val closedEmptyMarker = s_2("CLOSED_EMPTY")

val BoundedCache = CapacityCache(5)

/**
 * Compared by identity in restoreThreadContext, so this must stay a single shared instance.
 */
val noThreadElementsMarker = s_2("NO_THREAD_ELEMENTS")

val defaultHolder = q_2()


/**
 * Bounds are (left, top, right, bottom) fractions of the template. A left column 0–0.3333 holds
 * three rows, the top right splits at 0.5555 and the lower right at 0.7777, tiling the square
 * without overlap.
 */
fun buildCollage7_0(): TemplateItem {
    val entityItem = TemplateItem("collage_7_0.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.3333f, 0.3333f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    // Thirds are written as 0.3333 and 0.6666, so the last third is 0.3334 wide. Neighbouring
    // cells share the exact same value, so change both sides of an edge together.
    cell2.bounds.set(0.0f, 0.3333f, 0.3333f, 0.6666f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.0f, 0.6666f, 0.3333f, 1f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.3333f, 0.0f, 0.5555f, 0.3333f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.5555f, 0.0f, 1f, 0.3333f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.3333f, 0.3333f, 0.7777f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.7777f, 0.3333f, 1f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    // The final cell is not passed to splitCell, so it is added to entityItem.cells here directly.
    // Every builder below ends the same way.
    entityItem.cells.add(cell7)
    return entityItem
}

/**
 * Left block 0–0.6666 holds three rows of thirds. The right column 0.6666–1 holds four rows of
 * 0.25.
 */
fun buildCollage7_6(): TemplateItem {
    val entityItem = TemplateItem("collage_7_6.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.6666f, 0.3333f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.0f, 0.3333f, 0.6666f, 0.6666f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.0f, 0.6666f, 0.6666f, 1f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.6666f, 0.0f, 1f, 0.25f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.6666f, 0.25f, 1f, 0.5f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.6666f, 0.5f, 1f, 0.75f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.6666f, 0.75f, 1f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    entityItem.cells.add(cell7)
    return entityItem
}

/**
 * A top row of three thirds. The middle and bottom rows each split at 0.6666 into a wide and a
 * narrow cell.
 */
fun buildCollage7_4(): TemplateItem {
    val entityItem = TemplateItem("collage_7_4.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.3333f, 0.3333f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.3333f, 0.0f, 0.6666f, 0.3333f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.6666f, 0.0f, 1f, 0.3333f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.0f, 0.3333f, 0.6666f, 0.6666f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.6666f, 0.3333f, 1f, 0.6666f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.0f, 0.6666f, 0.6666f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.6666f, 0.6666f, 1f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    entityItem.cells.add(cell7)
    return entityItem
}

/**
 * A full-width top third over two rows of three equal cells.
 */
fun buildCollage7_2(): TemplateItem {
    val entityItem = TemplateItem("collage_7_2.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 1f, 0.3333f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.0f, 0.3333f, 0.3333f, 0.6666f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.3333f, 0.3333f, 0.6666f, 0.6666f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.6666f, 0.3333f, 1f, 0.6666f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.0f, 0.6666f, 0.3333f, 1f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.3333f, 0.6666f, 0.6666f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.6666f, 0.6666f, 1f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    entityItem.cells.add(cell7)
    return entityItem
}

/**
 * A top row of three thirds. The middle and bottom rows each split in half at 0.5.
 */
fun buildCollage7_5(): TemplateItem {
    val entityItem = TemplateItem("collage_7_5.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.3333f, 0.3333f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.3333f, 0.0f, 0.6666f, 0.3333f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.6666f, 0.0f, 1f, 0.3333f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.0f, 0.3333f, 0.5f, 0.6666f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.5f, 0.3333f, 1f, 0.6666f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.0f, 0.6666f, 0.5f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.5f, 0.6666f, 1f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    entityItem.cells.add(cell7)
    return entityItem
}

/**
 * A full-height strip 0–0.25 on the left, then three columns of 0.25 in two rows of 0.5.
 */
fun buildCollage7_1(): TemplateItem {
    val entityItem = TemplateItem("collage_7_1.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.25f, 1f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.25f, 0.0f, 0.5f, 0.5f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.5f, 0.0f, 0.75f, 0.5f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.75f, 0.0f, 1f, 0.5f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.25f, 0.5f, 0.5f, 1f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.5f, 0.5f, 0.75f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.75f, 0.5f, 1f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    entityItem.cells.add(cell7)
    return entityItem
}

/**
 * Rows of three thirds above and below a full-width middle band.
 */
fun buildCollage7_3(): TemplateItem {
    val entityItem = TemplateItem("collage_7_3.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.3333f, 0.3333f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.3333f, 0.0f, 0.6666f, 0.3333f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.6666f, 0.0f, 1f, 0.3333f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.0f, 0.3333f, 1f, 0.6666f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.0f, 0.6666f, 0.3333f, 1f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.3333f, 0.6666f, 0.6666f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.6666f, 0.6666f, 1f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    entityItem.cells.add(cell7)
    return entityItem
}

/**
 * Quadrants of 0.5. Top left splits into two columns, top right and bottom left into two rows, and
 * bottom right into two columns.
 */
fun buildCollage8_0(): TemplateItem {
    val entityItem = TemplateItem("collage_8_0.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.25f, 0.5f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.25f, 0.0f, 0.5f, 0.5f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.5f, 0.0f, 1f, 0.25f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.5f, 0.25f, 1f, 0.5f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.0f, 0.5f, 0.5f, 0.75f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.0f, 0.75f, 0.5f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.5f, 0.5f, 0.75f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.75f, 0.5f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * Three thirds on the top and bottom rows, with the middle row split in half.
 */
fun buildCollage8_1(): TemplateItem {
    val entityItem = TemplateItem("collage_8_1.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.3333f, 0.3333f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.3333f, 0.0f, 0.6666f, 0.3333f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.6666f, 0.0f, 1f, 0.3333f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.0f, 0.3333f, 0.5f, 0.6666f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.5f, 0.3333f, 1f, 0.6666f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.0f, 0.6666f, 0.3333f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.3333f, 0.6666f, 0.6666f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.6666f, 0.6666f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * Outer columns of three thirds each, around a middle column 0.3333–0.6666 split in half at 0.5.
 */
fun buildCollage8_2(): TemplateItem {
    val entityItem = TemplateItem("collage_8_2.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.3333f, 0.3333f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.0f, 0.3333f, 0.3333f, 0.6666f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.0f, 0.6666f, 0.3333f, 1f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.3333f, 0.0f, 0.6666f, 0.5f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.3333f, 0.5f, 0.6666f, 1f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.6666f, 0.0f, 1f, 0.3333f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.6666f, 0.3333f, 1f, 0.6666f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.6666f, 0.6666f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * Top band 0–0.25 splits at 0.25 and 0.5. The middle band 0.25–0.75 splits in half, and the bottom
 * band 0.75–1 splits at 0.5 and 0.75.
 */
fun buildCollage8_3(): TemplateItem {
    val entityItem = TemplateItem("collage_8_3.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.25f, 0.25f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.25f, 0.0f, 0.5f, 0.25f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.5f, 0.0f, 1f, 0.25f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.0f, 0.25f, 0.5f, 0.75f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.5f, 0.25f, 1f, 0.75f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.0f, 0.75f, 0.5f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.5f, 0.75f, 0.75f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.75f, 0.75f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * Four columns of 0.25. Columns one and three split at 0.25, and columns two and four at 0.75.
 */
fun buildCollage8_4(): TemplateItem {
    val entityItem = TemplateItem("collage_8_4.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.25f, 0.25f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.0f, 0.25f, 0.25f, 1f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.25f, 0.0f, 0.5f, 0.75f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.25f, 0.75f, 0.5f, 1f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.5f, 0.0f, 0.75f, 0.25f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.5f, 0.25f, 0.75f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.75f, 0.0f, 1f, 0.75f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.75f, 0.75f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * A 4 × 2 grid of 0.25 by 0.5 cells, filled row by row.
 */
fun buildCollage8_5(): TemplateItem {
    val entityItem = TemplateItem("collage_8_5.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.25f, 0.5f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.25f, 0.0f, 0.5f, 0.5f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.5f, 0.0f, 0.75f, 0.5f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.75f, 0.0f, 1f, 0.5f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.0f, 0.5f, 0.25f, 1f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.25f, 0.5f, 0.5f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.5f, 0.5f, 0.75f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.75f, 0.5f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * A large cell 0–0.6 by 0–0.5 and a right column 0.6–1 of three thirds. Below the large cell sits
 * a 2 × 2 block of 0.3 by 0.25 cells.
 */
fun buildCollage8_6(): TemplateItem {
    val entityItem = TemplateItem("collage_8_6.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.6f, 0.5f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.6f, 0.0f, 1f, 0.3333f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.6f, 0.3333f, 1f, 0.6666f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.6f, 0.6666f, 1f, 1f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.0f, 0.5f, 0.3f, 0.75f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.3f, 0.5f, 0.6f, 0.75f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.0f, 0.75f, 0.3f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.3f, 0.75f, 0.6f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * The left part 0–0.6 holds two rows of two 0.3-wide cells, split at 0.2 and 0.6, then one full
 * 0.6-wide cell down to 1. The right column 0.6–1 holds three thirds.
 */
fun buildCollage8_7(): TemplateItem {
    val entityItem = TemplateItem("collage_8_7.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.3f, 0.2f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.3f, 0.0f, 0.6f, 0.2f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.0f, 0.2f, 0.3f, 0.6f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.3f, 0.2f, 0.6f, 0.6f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.0f, 0.6f, 0.6f, 1f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.6f, 0.0f, 1f, 0.3333f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.6f, 0.3333f, 1f, 0.6666f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.6f, 0.6666f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * The top row splits at 0.6666, the middle row has three thirds, and the bottom row splits at
 * 0.3333.
 */
fun buildCollage7_7(): TemplateItem {
    val entityItem = TemplateItem("collage_7_7.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.6666f, 0.3333f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.6666f, 0.0f, 1f, 0.3333f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.0f, 0.3333f, 0.3333f, 0.6666f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.3333f, 0.3333f, 0.6666f, 0.6666f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.6666f, 0.3333f, 1f, 0.6666f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.0f, 0.6666f, 0.3333f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.3333f, 0.6666f, 1f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    entityItem.cells.add(cell7)
    return entityItem
}

/**
 * The left part 0–0.6 is two 0.3-wide columns, each split at 0.75. The right column 0.6–1 holds
 * three thirds.
 */
fun buildCollage7_8(): TemplateItem {
    val entityItem = TemplateItem("collage_7_8.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.3f, 0.75f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.3f, 0.0f, 0.6f, 0.75f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.0f, 0.75f, 0.3f, 1f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.3f, 0.75f, 0.6f, 1f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.6f, 0.0f, 1f, 0.3333f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.6f, 0.3333f, 1f, 0.6666f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.6f, 0.6666f, 1f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    entityItem.cells.add(cell7)
    return entityItem
}

/**
 * The left part 0–0.6666 has two cells in the top 0.25, then bands 0.25–0.7 and 0.7–1. The right
 * column 0.6666–1 holds four rows of 0.25.
 */
fun buildCollage8_8(): TemplateItem {
    val entityItem = TemplateItem("collage_8_8.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.3333f, 0.25f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.3333f, 0.0f, 0.6666f, 0.25f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.0f, 0.25f, 0.6666f, 0.7f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.0f, 0.7f, 0.6666f, 1f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.6666f, 0.0f, 1f, 0.25f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.6666f, 0.25f, 1f, 0.5f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.6666f, 0.5f, 1f, 0.75f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.6666f, 0.75f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * Three thirds on the top and bottom rows. The middle row is a 0.3333 cell beside a 0.6666-wide
 * one.
 */
fun buildCollage8_14(): TemplateItem {
    val entityItem = TemplateItem("collage_8_14.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.3333f, 0.3333f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.3333f, 0.0f, 0.6666f, 0.3333f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.6666f, 0.0f, 1f, 0.3333f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.0f, 0.3333f, 0.3333f, 0.6666f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.3333f, 0.3333f, 1f, 0.6666f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.0f, 0.6666f, 0.3333f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.3333f, 0.6666f, 0.6666f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.6666f, 0.6666f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * Four bands of 0.25: two halves, two halves, a split at 0.6666, then a split at 0.3333.
 */
fun buildCollage8_11(): TemplateItem {
    val entityItem = TemplateItem("collage_8_11.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.5f, 0.25f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.5f, 0.0f, 1f, 0.25f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.0f, 0.25f, 0.5f, 0.5f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.5f, 0.25f, 1f, 0.5f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.0f, 0.5f, 0.6666f, 0.75f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.6666f, 0.5f, 1f, 0.75f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.0f, 0.75f, 0.3333f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.3333f, 0.75f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * Three thirds in the top and bottom 0.25 bands, with two full-width bands between them.
 */
fun buildCollage8_13(): TemplateItem {
    val entityItem = TemplateItem("collage_8_13.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.3333f, 0.25f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.3333f, 0.0f, 0.6666f, 0.25f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.6666f, 0.0f, 1f, 0.25f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.0f, 0.25f, 1f, 0.5f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.0f, 0.5f, 1f, 0.75f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.0f, 0.75f, 0.3333f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.3333f, 0.75f, 0.6666f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.6666f, 0.75f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * Four bands of 0.25, alternating splits at 0.6666 and 0.3333.
 */
fun buildCollage8_12(): TemplateItem {
    val entityItem = TemplateItem("collage_8_12.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.6666f, 0.25f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.6666f, 0.0f, 1f, 0.25f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.0f, 0.25f, 0.3333f, 0.5f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.3333f, 0.25f, 1f, 0.5f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.0f, 0.5f, 0.6666f, 0.75f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.6666f, 0.5f, 1f, 0.75f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.0f, 0.75f, 0.3333f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.3333f, 0.75f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * A 2 × 4 grid of 0.5 by 0.25 cells, filled row by row.
 */
fun buildCollage8_10(): TemplateItem {
    val entityItem = TemplateItem("collage_8_10.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.5f, 0.25f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.5f, 0.0f, 1f, 0.25f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.0f, 0.25f, 0.5f, 0.5f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.5f, 0.25f, 1f, 0.5f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.0f, 0.5f, 0.5f, 0.75f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.5f, 0.5f, 1f, 0.75f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.0f, 0.75f, 0.5f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.5f, 0.75f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * Three thirds on the top and bottom rows, with the middle row split at 0.6666.
 */
fun buildCollage8_15(): TemplateItem {
    val entityItem = TemplateItem("collage_8_15.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.3333f, 0.3333f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.3333f, 0.0f, 0.6666f, 0.3333f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.6666f, 0.0f, 1f, 0.3333f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.0f, 0.3333f, 0.6666f, 0.6666f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.6666f, 0.3333f, 1f, 0.6666f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.0f, 0.6666f, 0.3333f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.3333f, 0.6666f, 0.6666f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.6666f, 0.6666f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * Eight cells in pairs: each quadrant's bounds is used by two cells, which differ only in their
 * starting points and edge setup.
 */
fun buildCollage8_16(): TemplateItem {
    val entityItem = TemplateItem("collage_8_16.png")

    val cell1 = CollageCell()
    // Every cell here sets type 5 and builds edges with addEdgePoint, unlike the grid templates
    // that use setCurve.
    cell1.type = 5
    cell1.bounds.set(0.0f, 0.0f, 0.5f, 0.5f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    // Only two points are added above, yet points[2] is read below. createEdges must run before
    // the addEdgePoint calls.
    cell1.edges = CollageLayout.createEdges(1.0f, 1.0f, cell1.points)
    CollageLayout.addEdgePoint(1.0f, 2.0f, cell1.edges, cell1.points[0])
    CollageLayout.addEdgePoint(2.0f, 1.0f, cell1.edges, cell1.points[1])
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell1.edges, cell1.points[2])
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.type = 5
    cell2.bounds.set(0.0f, 0.0f, 0.5f, 0.5f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 1.0f))
    cell2.edges = CollageLayout.createEdges(0.0f, 1.0f, cell2.points)
    CollageLayout.addEdgePoint(2.0f, 1.0f, cell2.edges, cell2.points[0])
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell2.edges, cell2.points[1])
    CollageLayout.addEdgePoint(1.0f, 2.0f, cell2.edges, cell2.points[2])
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.type = 5
    cell3.bounds.set(0.5f, 0.0f, 1f, 0.5f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    cell3.edges = CollageLayout.createEdges(0.0f, 1.0f, cell3.points)
    CollageLayout.addEdgePoint(1.0f, 2.0f, cell3.edges, cell3.points[0])
    CollageLayout.addEdgePoint(2.0f, 1.0f, cell3.edges, cell3.points[1])
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell3.edges, cell3.points[2])
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.type = 5
    cell4.bounds.set(0.5f, 0.0f, 1f, 0.5f)
    cell4.points.add(PointF(1.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 1.0f))
    cell4.edges = CollageLayout.createEdges(0.0f, 1.0f, cell4.points)
    CollageLayout.addEdgePoint(1.0f, 2.0f, cell4.edges, cell4.points[0])
    CollageLayout.addEdgePoint(2.0f, 1.0f, cell4.edges, cell4.points[1])
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell4.edges, cell4.points[2])
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.type = 5
    cell5.bounds.set(0.0f, 0.5f, 0.5f, 1f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    cell5.edges = CollageLayout.createEdges(0.0f, 1.0f, cell5.points)
    CollageLayout.addEdgePoint(2.0f, 1.0f, cell5.edges, cell5.points[0])
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell5.edges, cell5.points[1])
    CollageLayout.addEdgePoint(1.0f, 2.0f, cell5.edges, cell5.points[2])
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.type = 5
    cell6.bounds.set(0.0f, 0.5f, 0.5f, 1f)
    cell6.points.add(PointF(1.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 1.0f))
    cell6.edges = CollageLayout.createEdges(0.0f, 1.0f, cell6.points)
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell6.edges, cell6.points[0])
    CollageLayout.addEdgePoint(1.0f, 2.0f, cell6.edges, cell6.points[1])
    CollageLayout.addEdgePoint(2.0f, 1.0f, cell6.edges, cell6.points[2])
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.type = 5
    cell7.bounds.set(0.5f, 0.5f, 1f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 1.0f))
    cell7.edges = CollageLayout.createEdges(0.0f, 1.0f, cell7.points)
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell7.edges, cell7.points[0])
    CollageLayout.addEdgePoint(1.0f, 2.0f, cell7.edges, cell7.points[1])
    CollageLayout.addEdgePoint(2.0f, 1.0f, cell7.edges, cell7.points[2])
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.type = 5
    cell8.bounds.set(0.5f, 0.5f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    cell8.edges = CollageLayout.createEdges(1.0f, 1.0f, cell8.points)
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell8.edges, cell8.points[0])
    CollageLayout.addEdgePoint(1.0f, 2.0f, cell8.edges, cell8.points[1])
    CollageLayout.addEdgePoint(2.0f, 1.0f, cell8.edges, cell8.points[2])
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * Cells overlap here: cell7 spans 0.25–0.75 by 0.2059–0.7941 across the others. Split values come
 * in pairs summing to 1 (0.3529/0.6471, 0.2059/0.7941, 0.2273/0.7727, 0.4118/0.5882), and several
 * appear in more than one cell, so change a pair together.
 */
fun buildCollage7_10(): TemplateItem {
    val entityItem = TemplateItem("collage_7_10.png")

    val cell1 = CollageCell()
    cell1.type = 5
    cell1.bounds.set(0.0f, 0.0f, 0.25f, 0.6471f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    // Cells built with createCurvedEdges index up to points[3], while those built with createEdges
    // index up to points[2]. Each addEdgePoint block must match the edge call before it.
    cell1.edges = CollageLayout.createCurvedEdges(1.0f, 1.0f, cell1.points, 0.0f, 0.7727f)
    CollageLayout.addEdgePoint(2.0f, 2.0f, cell1.edges, cell1.points[0])
    CollageLayout.addEdgePoint(2.0f, 1.0f, cell1.edges, cell1.points[1])
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell1.edges, cell1.points[2])
    CollageLayout.addEdgePoint(1.0f, 2.0f, cell1.edges, cell1.points[3])
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.type = 5
    cell2.bounds.set(0.25f, 0.0f, 0.85f, 0.3529f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    cell2.edges = CollageLayout.createEdges(0.0f, 1.0f, cell2.points)
    CollageLayout.addEdgePoint(1.0f, 2.0f, cell2.edges, cell2.points[0])
    CollageLayout.addEdgePoint(2.0f, 1.0f, cell2.edges, cell2.points[1])
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell2.edges, cell2.points[2])
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.type = 5
    cell3.bounds.set(0.5f, 0.0f, 1f, 0.5f)
    cell3.points.add(PointF(0.7f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    cell3.edges = CollageLayout.createCurvedEdges(1.0f, 1.0f, cell3.points, 0.0f, 0.4118f)
    CollageLayout.addEdgePoint(1.0f, 2.0f, cell3.edges, cell3.points[0])
    CollageLayout.addEdgePoint(2.0f, 2.0f, cell3.edges, cell3.points[1])
    CollageLayout.addEdgePoint(2.0f, 1.0f, cell3.edges, cell3.points[2])
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell3.edges, cell3.points[3])
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.type = 5
    cell4.bounds.set(0.75f, 0.3529f, 1f, 1f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.2273f))
    cell4.edges = CollageLayout.createCurvedEdges(1.0f, 1.0f, cell4.points, 0.0f, 1.0f)
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell4.edges, cell4.points[0])
    CollageLayout.addEdgePoint(1.0f, 2.0f, cell4.edges, cell4.points[1])
    CollageLayout.addEdgePoint(2.0f, 2.0f, cell4.edges, cell4.points[2])
    CollageLayout.addEdgePoint(2.0f, 1.0f, cell4.edges, cell4.points[3])
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.type = 5
    cell5.bounds.set(0.15f, 0.6471f, 0.75f, 1f)
    cell5.points.add(PointF(1.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 1.0f))
    cell5.edges = CollageLayout.createEdges(0.0f, 1.0f, cell5.points)
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell5.edges, cell5.points[0])
    CollageLayout.addEdgePoint(1.0f, 2.0f, cell5.edges, cell5.points[1])
    CollageLayout.addEdgePoint(2.0f, 1.0f, cell5.edges, cell5.points[2])
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.type = 5
    cell6.bounds.set(0.0f, 0.5f, 0.5f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.5882f))
    cell6.edges = CollageLayout.createCurvedEdges(0.3f, 1.0f, cell6.points, 0.0f, 1.0f)
    CollageLayout.addEdgePoint(2.0f, 1.0f, cell6.edges, cell6.points[0])
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell6.edges, cell6.points[1])
    CollageLayout.addEdgePoint(1.0f, 2.0f, cell6.edges, cell6.points[2])
    CollageLayout.addEdgePoint(2.0f, 2.0f, cell6.edges, cell6.points[3])
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.type = 5
    cell7.bounds.set(0.25f, 0.2059f, 0.75f, 0.7941f)
    // Four points are added here, yet points[4] and points[5] are read after createCurvedEdges.
    // All six get the same 1.0, 1.0 arguments.
    cell7.points.add(PointF(0.5f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.25f))
    cell7.points.add(PointF(1.0f, 0.75f))
    cell7.points.add(PointF(0.5f, 1.0f))
    cell7.edges = CollageLayout.createCurvedEdges(0.0f, 0.75f, cell7.points, 0.0f, 0.25f)
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell7.edges, cell7.points[0])
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell7.edges, cell7.points[1])
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell7.edges, cell7.points[2])
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell7.edges, cell7.points[3])
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell7.edges, cell7.points[4])
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell7.edges, cell7.points[5])
    entityItem.cells.add(cell7)
    return entityItem
}

/**
 * The left part 0–0.6 is two 0.3-wide columns split at 0.25. The right column 0.6–1 holds three
 * thirds.
 */
fun buildCollage7_9(): TemplateItem {
    val entityItem = TemplateItem("collage_7_9.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.3f, 0.25f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.3f, 0.0f, 0.6f, 0.25f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.0f, 0.25f, 0.3f, 1f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.3f, 0.25f, 0.6f, 1f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.6f, 0.0f, 1f, 0.3333f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.6f, 0.3333f, 1f, 0.6666f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.6f, 0.6666f, 1f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    entityItem.cells.add(cell7)
    return entityItem
}

/**
 * Two 0.25 bands of three thirds each, above a lower half split at 0.6666.
 */
fun buildCollage8_9(): TemplateItem {
    val entityItem = TemplateItem("collage_8_9.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.3333f, 0.25f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.3333f, 0.0f, 0.6666f, 0.25f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.6666f, 0.0f, 1f, 0.25f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.0f, 0.25f, 0.3333f, 0.5f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.3333f, 0.25f, 0.6666f, 0.5f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.6666f, 0.25f, 1f, 0.5f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.0f, 0.5f, 0.6666f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.6666f, 0.5f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}
