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
import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity
import components.ComponentInfo
import components.ComponentKey
import components.ComponentNode
import components.CyclicDependencyException
import core.IndexedCallback
import core.ViewRegistry
import kotlin.coroutines.CoroutineContext as ElementContext
import delivery.TransportProvider
import app.dispatch2.CallbackDispatcher
import firebase.FirebaseAppHolder
import functions.ElementToString
import index.IndexEncoder
import com.google.firebase.installations.FirebaseInstallationsApi as InstallationsApi
import com.google.firebase.installations.FirebaseInstallationsApi as InstallationsClient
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
import io.grpc.NameResolver.ConfigOrError as ParsedConfig
import io.grpc.LoadBalancerRegistry as ProviderRegistry
import io.grpc.Status as RpcStatus
import io.grpc.Status.Code as StatusCode
import io.grpc.internal.ServiceConfigUtil.PolicySelection as SelectedPolicy
import util.FlagUtils
import threadcontext.ThreadElementsState
import com.google.android.datatransport.Priority as EventPriority
import com.google.android.datatransport.TransportFactory as EventTransportFactory
import com.google.android.datatransport.Encoding as PayloadEncoding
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

// Library internals that came in app.storage2.CollageUtils: Firebase Messaging delivery metrics
// and analytics, Firebase components, gRPC service-config parsing, kotlinx-coroutines thread
// context, the Firestore index encoder and Firebase Auth multi-factor conversion. Nothing in the
// app calls them; they compile against the real gRPC, Guava and datatransport types and against
// stand-ins (stubs/) for the private types of libraries that are not served here.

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
            Verify.verify(intValue.toDouble() == doubleValue, "Status code %s is not integral", code)
            status = RpcStatus.fromCodeValue(intValue).code
            // The code found must have the same value as the number given, so a number with no
            // matching code fails this check.
            Verify.verify(status.value() == intValue, "Status code %s is not valid", code)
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
    val transportFactory = FirebaseMessaging.getTransportFactory() as EventTransportFactory?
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
            val encoding = PayloadEncoding.of("proto")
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
            val parsed = provider.parseLoadBalancingPolicyConfig(entry.rawConfig)
            // A parse error from the chosen provider is returned at once. Later entries are not
            // tried as fallbacks.
            if (parsed.error != null) {
                return parsed
            }
            val selected = SelectedPolicy(provider, parsed.config)
            return ParsedConfig.fromConfig(selected)
        }
    }
    // Reached when no name has a provider, including an empty list, which reports "None of []".
    return ParsedConfig.fromError(RpcStatus.UNKNOWN.withDescription("None of $arrayList specified by Service Config are available."))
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
            // Seconds are written before nanos. Swapping the two lines changes the order in which
            // timestamps sort.
            encoder.writeLong(timestamp.seconds)
            encoder.writeLong(timestamp.nanos.toLong())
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
        // zza() is passed third to PhoneMultiFactorInfo, as it is to TotpMultiFactorInfo below.
        // Keep each constructor's argument order as written.
        return PhoneMultiFactorInfo(uid, displayName, enrolledAt, phoneNumber)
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

val removedTaskMarker = s_2("REMOVED_TASK")

val closedEmptyMarker = s_2("CLOSED_EMPTY")

val BoundedCache = CapacityCache(5)

/**
 * Compared by identity in restoreThreadContext, so this must stay a single shared instance.
 */
val noThreadElementsMarker = s_2("NO_THREAD_ELEMENTS")

val defaultHolder = q_2()


