/*
 * One stateless class supplies many small strategy objects: it implements each listed interface
 * with a short method, and callers share its sixteen constant instances. Its larger pieces persist
 * a preferences map to and from a protobuf message, and readFrom and writeTo cover the same seven
 * value types. Other pieces build process-detail records from running processes that share the
 * app's uid, decode numeric error codes from ASCII digits and register JSON encoders for report
 * models. The remaining methods give fixed answers, such as an empty tree node, a string
 * converter, bitmap creation and Task continuations that filter or unwrap Bundle results.
 */
package app.auth2;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.base.Charsets;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import model.AdapterHolder;
import model.BinaryImage;
import model.BuildIdMapping;
import model.ChooserStatics;
import model.CustomAttribute;
import model.Event;
import model.EventApplication;
import model.EventDevice;
import model.EventDeviceValue;
import model.EventLog;
import model.EventLogValue;
import model.ExceptionInfo;
import model.Execution;
import model.ExitInfo;
import model.FilesPayload;
import model.Frame;
import model.FrameImageView;
import model.OperatingSystem;
import model.OperatingSystemValue;
import model.Organization;
import model.PayloadFile;
import model.PhotoItem;
import model.PhotoItemViews;
import model.PositionListener;
import model.ProcessDetails;
import model.ProcessDetailsValue;
import model.Report;
import model.RolloutAssignment;
import model.RolloutVariant;
import model.RolloutsState;
import model.RolloutsStateValue;
import model.Session;
import model.Signal;
import model.User;

import common.ErrorCode;
import common.GestureListener;
import common.IndexListener;

import app.storage2.StringResolver;

/**
 * The class declares no instance fields, so every instance behaves identically; the instances
 * differ only in which static field holds them.
 */
public class SessionHelper implements TransportRuntime, androidx.lifecycle.o0_2, datastore.StoreSerializer, capability.Capability, text.DirectionAlgorithm, parser.ValueParser, bitmap.BitmapRecycler, app.coroutines.Hook, Continuation, SuccessContinuation, IndexListener, component.Component, StringResolver, loader.LoaderFactory, encoding.EncoderSetup, tree.TreeNode {
    /**
     * QueryParamConverter takes instanceA as its converter, so its values are turned into strings
     * by convert below.
     */
    public static final SessionHelper instanceA = new SessionHelper();
    public static final SessionHelper instanceB = new SessionHelper();
    public static final SessionHelper instanceC = new SessionHelper();
    public static final SessionHelper instanceD = new SessionHelper();
    public static final SessionHelper instanceE = new SessionHelper();
    public static final SessionHelper instanceF = new SessionHelper();
    public static final SessionHelper instanceG = new SessionHelper();
    public static final SessionHelper instanceH = new SessionHelper();
    public static final SessionHelper instanceI = new SessionHelper();
    public static final SessionHelper instanceJ = new SessionHelper();
    public static final SessionHelper instanceK = new SessionHelper();
    public static final SessionHelper instanceL = new SessionHelper();
    public static final SessionHelper instanceM = new SessionHelper();
    public static final SessionHelper instanceN = new SessionHelper();
    public static final SessionHelper instanceO = new SessionHelper();
    public static final SessionHelper instanceP = new SessionHelper();

    /**
     * Each value of str selects its own preferences file: str "abc" opens the file whose name ends
     * in ".browserSignInSessionStore.abc". Mode 0 is Context.MODE_PRIVATE.
     */
    public static SharedPreferences getSessionStore(Context context, String str) {
        return context.getSharedPreferences(String.format("com.google.firebase.auth.internal.browserSignInSessionStore.%s", str), 0);
    }

    public static void clearPreferences(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // All removals go into one editor and are committed together by apply(), which writes to
        // disk asynchronously.
        for (String key : sharedPreferences.getAll().keySet()) {
            edit.remove(key);
        }
        edit.apply();
    }

    /**
     * Builds a record with isDefaultProcess forced to false. Bit 2 of defaultsMask zeroes pid and
     * bit 4 zeroes importance; for example, mask 12 (8|4) keeps pid and zeroes importance, which
     * is the mask getCurrentProcessInfo passes.
     */
    public static ProcessDetailsValue buildProcessInfo(SessionHelper helper, String processName, int pid, int importance, int defaultsMask) {
        if ((defaultsMask & 2) != 0) {
            pid = 0;
        }
        if ((defaultsMask & 4) != 0) {
            importance = 0;
        }
        PhotoItem builder = new PhotoItem();
        builder.processName = processName;
        builder.pid = pid;
        byte setBits = (byte) (builder.setBits | 1);
        builder.importance = importance;
        builder.isDefaultProcess = false;
        // setBits ends as 1|2|4, the same value getSameUidProcesses reaches by setting one bit
        // after each field it assigns.
        builder.setBits = (byte) ((byte) (setBits | 2) | 4);
        return builder.build();
    }

    /**
     * Returns one record per running process whose uid matches this app's uid. isDefaultProcess is
     * true only for the process whose name equals the app's own process name. A missing
     * ActivityManager or a null process list gives an empty list rather than an error.
     */
    public static ArrayList getSameUidProcesses(Context context) {
        int myUid = context.getApplicationInfo().uid;
        String ownProcessName = context.getApplicationInfo().processName;
        Object systemService = context.getSystemService("activity");
        ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager == null ? null : activityManager.getRunningAppProcesses();
        ArrayList allProcesses = collections.CollectionOps.toArrayList((Iterable) (runningProcesses == null ? collections.EmptyList.INSTANCE : runningProcesses));
        ArrayList sameUidProcesses = new ArrayList();
        Iterator iterator = allProcesses.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            // Filtering runs first, so records are built only for same-uid processes, in the order
            // the system listed them.
            if (((ActivityManager.RunningAppProcessInfo) next).uid == myUid) {
                sameUidProcesses.add(next);
            }
        }
        ArrayList result = new ArrayList(collections.CollectionSizes.sizeOrDefault(sameUidProcesses));
        Iterator processIterator = sameUidProcesses.iterator();
        while (processIterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) processIterator.next();
            PhotoItem builder = new PhotoItem();
            String processName = info.processName;
            // A same-uid process without a name aborts the whole call with NullPointerException
            // instead of being skipped.
            if (processName == null) {
                throw new NullPointerException("Null processName");
            }
            builder.processName = processName;
            builder.pid = info.pid;
            byte setBits = (byte) (builder.setBits | 1);
            builder.importance = info.importance;
            builder.setBits = (byte) (setBits | 2);
            builder.isDefaultProcess = GestureListener.areEqual(processName, ownProcessName);
            builder.setBits = (byte) (builder.setBits | 4);
            result.add(builder.build());
        }
        return result;
    }

    /**
     * Decodes a protobuf preferences map from the stream into a new store. Each entry's value case
     * picks the typed value, which is stored under a key with the entry's name. Malformed protobuf
     * and values with no case set become CorruptDataException, and any throwable leaves through
     * rethrow.
     */
    public preferences.MutablePreferenceStore readFrom(FileInputStream inputStream) {
        try {
            proto.PreferenceMapProto preferencesProto;
            try {
                preferencesProto = proto.PreferenceMapProto.parseFrom(inputStream);
            } catch (androidx.datastore.preferences.protobuf.i0_2 parseError) {
                throw new datastore.CorruptDataException(parseError);
            }
            preferences.PreferencePair[] pairs = new preferences.PreferencePair[0];
            preferences.MutablePreferenceStore store = new preferences.MutablePreferenceStore(false);
            preferences.PreferencePair[] pairsCopy = Arrays.copyOf(pairs, 0);
            store.checkNotFrozen();
            // No initial pairs are ever supplied, so this branch is never taken.
            if (pairsCopy.length > 0) {
                preferences.PreferencePair firstPair = pairsCopy[0];
                throw null;
            }
            Map preferencesMap = preferencesProto.getPreferencesMap();
            for (Map.Entry entry : (Set<Map.Entry>) preferencesMap.entrySet()) {
                String name = (String) entry.getKey();
                proto.PreferenceValue value = (proto.PreferenceValue) entry.getValue();
                int valueCase = value.getValueCase();
                preferences.PreferenceKey key;
                Object typedValue;
                // valueCase 0 goes straight to -1. Any other case is mapped through SWITCH_MAP by
                // its ordinal, so the branch numbers below are that table's entries, not the raw
                // protobuf case numbers.
                switch (valueCase == 0 ? -1 : preferences.ValueCases.SWITCH_MAP[util.FlagUtils.ordinalOf(valueCase)]) {
                    case -1:
                        throw new datastore.CorruptDataException("Value case is null.");
                    case 1:
                        key = new preferences.PreferenceKey(name);
                        typedValue = value.getBoolean();
                        break;
                    case 2:
                        key = new preferences.PreferenceKey(name);
                        typedValue = value.getFloat();
                        break;
                    case 3:
                        key = new preferences.PreferenceKey(name);
                        typedValue = value.getDouble();
                        break;
                    case 4:
                        key = new preferences.PreferenceKey(name);
                        typedValue = value.getInteger();
                        break;
                    case 5:
                        key = new preferences.PreferenceKey(name);
                        typedValue = value.getLong();
                        break;
                    case 6:
                        key = new preferences.PreferenceKey(name);
                        typedValue = value.getString();
                        break;
                    case 7: {
                        key = new preferences.PreferenceKey(name);
                        // String sets arrive as a protobuf list and are stored as a Set, which
                        // writeTo later handles in its Set branch.
                        androidx.datastore.preferences.protobuf.f0_2 strings = value.getStringSet().getStringsList();
                        typedValue = collections.CollectionOps.toSet(strings);
                        break;
                    }
                    case 8:
                        throw new datastore.CorruptDataException("Value not set.");
                    default:
                        throw new androidx.fragment.app.v_2(9);
                }
                store.set(key, typedValue);
            }
            // The returned store gets its own LinkedHashMap copy of the entries, so it shares no
            // map with the working store above.
            Map unmodifiableMap = Collections.unmodifiableMap(store.preferencesMap);
            return new preferences.MutablePreferenceStore(new LinkedHashMap(unmodifiableMap), true);
        } catch (Throwable thrown) {
            // Any exception, checked or not, propagates as the same object; rethrow only hides its
            // checked type from the compiler.
            throw rethrow(thrown);
        }
    }

    /**
     * Serializes each entry to a protobuf value according to its Java type, checked in the order
     * Boolean, Float, Double, Integer, Long, String, Set, then writes the whole map to
     * outputStream. Set elements are handed on as strings. Any other type, such as a Short, throws
     * IllegalStateException naming its class, and a null value reaches getClass() and throws
     * NullPointerException.
     */
    public void writeTo(Object obj, datastore.StoreOutputStream outputStream) throws IOException {
        Map unmodifiableMap = Collections.unmodifiableMap(((preferences.MutablePreferenceStore) obj).preferencesMap);
        androidx.datastore.preferences.protobuf.a0_2 mapBuilder = proto.PreferenceMapProto.newBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) unmodifiableMap.entrySet()) {
            preferences.PreferenceKey key = (preferences.PreferenceKey) entry.getKey();
            Object value = entry.getValue();
            String name = key.name;
            androidx.datastore.preferences.protobuf.a0_2 valueBuilder;
            if (value instanceof Boolean) {
                valueBuilder = proto.PreferenceValue.newBuilder();
                boolean booleanValue = ((Boolean) value).booleanValue();
                valueBuilder.c();
                proto.PreferenceValue.setBoolean((proto.PreferenceValue) valueBuilder.b, booleanValue);
            } else if (value instanceof Float) {
                valueBuilder = proto.PreferenceValue.newBuilder();
                float floatValue = ((Number) value).floatValue();
                valueBuilder.c();
                proto.PreferenceValue.setFloat((proto.PreferenceValue) valueBuilder.b, floatValue);
            } else if (value instanceof Double) {
                valueBuilder = proto.PreferenceValue.newBuilder();
                double doubleValue = ((Number) value).doubleValue();
                valueBuilder.c();
                proto.PreferenceValue.setDouble((proto.PreferenceValue) valueBuilder.b, doubleValue);
            } else if (value instanceof Integer) {
                valueBuilder = proto.PreferenceValue.newBuilder();
                int intValue = ((Number) value).intValue();
                valueBuilder.c();
                proto.PreferenceValue.setInteger((proto.PreferenceValue) valueBuilder.b, intValue);
            } else if (value instanceof Long) {
                valueBuilder = proto.PreferenceValue.newBuilder();
                long longValue = ((Number) value).longValue();
                valueBuilder.c();
                proto.PreferenceValue.setLong((proto.PreferenceValue) valueBuilder.b, longValue);
            } else if (value instanceof String) {
                valueBuilder = proto.PreferenceValue.newBuilder();
                String stringValue = (String) value;
                valueBuilder.c();
                proto.PreferenceValue.setString((proto.PreferenceValue) valueBuilder.b, stringValue);
            } else if (value instanceof Set) {
                valueBuilder = proto.PreferenceValue.newBuilder();
                proto.StringSetBuilder setBuilder = proto.StringSetProto.newBuilder();
                Iterable strings = (Iterable) value;
                setBuilder.c();
                proto.StringSetProto.addAllStrings((proto.StringSetProto) setBuilder.b, strings);
                valueBuilder.c();
                proto.PreferenceValue.setStringSet((proto.PreferenceValue) valueBuilder.b, setBuilder);
            } else {
                throw new IllegalStateException(GestureListener.prefixed(value.getClass().getName(), "PreferencesSerializer does not support type: "));
            }
            proto.PreferenceValue builtValue = (proto.PreferenceValue) valueBuilder.a();
            mapBuilder.c();
            // Entries are put by the key's name, so two keys with the same name would leave only
            // the later value.
            Map mutableMap = proto.PreferenceMapProto.mutablePreferencesMap((proto.PreferenceMapProto) mapBuilder.b);
            mutableMap.put(name, builtValue);
        }
        proto.PreferenceMapProto preferenceMap = (proto.PreferenceMapProto) mapBuilder.a();
        int size = preferenceMap.a();
        Logger logger = androidx.datastore.preferences.protobuf.q_2.d;
        // The output buffer never grows beyond 4096 bytes.
        int bufferSize = size > 4096 ? 4096 : size;
        // bufferSize is a()'s result capped as above: 100 stays 100, and 10000 becomes 4096.
        androidx.datastore.preferences.protobuf.p_2 codedOutput = new androidx.datastore.preferences.protobuf.p_2(outputStream, bufferSize);
        preferenceMap.c(codedOutput);
        if (codedOutput.h > 0) {
            codedOutput.e0();
        }
    }

    @Override
    public void recycle(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public String lookupString(String kind, String str) {
        // Every lookup returns null, whatever kind and str are.
        return null;
    }

    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public Object convert(Object value) {
        // A null value throws NullPointerException here, which QueryParamConverter avoids by
        // checking for null first.
        return value.toString();
    }

    @Override
    public androidx.lifecycle.n0_2 d(Class cls) {
        return new androidx.fragment.app.s0_2(true);
    }

    /**
     * Besides its other roles, this class acts as an empty tree node: it reports size 0 and
     * isEmpty true, returns a null key and value, and its self, copy, empty, default, comparator
     * and range methods all return this instance.
     */
    @Override
    public tree.TreeNode getSelf() {
        return this;
    }

    @Override
    public tree.TreeNode newPair(Object key, Object value, Comparator comparator) {
        // Inserting into the empty node yields a fresh ValueNode holding the pair; the comparator
        // is not used.
        return new tree.ValueNode(key, value);
    }

    /**
     * Scans at most count characters and stops at the first one that decides the direction. It
     * returns 0 for R, AL, RLE or RLO, 1 for L, LRE or LRO, and 2 if no character decides. For
     * "12a", the digits leave the state undecided and 'a' gives 1; a count of 0 returns 2.
     */
    @Override
    public int detectDirectionality(CharSequence charSequence, int count) {
        int end = count;
        // 0: right-to-left, 1: left-to-right, 2: not yet known
        int state = 2;
        for (int index = 0; index < end && state == 2; index++) {
            // These are Character.getDirectionality codes: 0 is left-to-right, 1 and 2 are
            // right-to-left and Arabic, 14 and 15 are LRE and LRO, and 16 and 17 are RLE and RLO.
            // Every other code, such as a digit or a space, keeps the scan going.
            byte directionality = Character.getDirectionality(charSequence.charAt(index));
            text.TextDirection defaultDirection = text.TextDirections.DEFAULT;
            // Code 0 skips every check and reaches state = 1.
            if (directionality != 0) {
                if (directionality == 1 || directionality == 2) {
                    state = 0;
                    continue;
                }
                switch (directionality) {
                    case 14:
                    case 15:
                        // This break leaves only the switch, so LRE and LRO reach state = 1 like a
                        // plain left-to-right character.
                        break;
                    case 16:
                    case 17:
                        state = 0;
                        continue;
                    default:
                        state = 2;
                        continue;
                }
            }
            state = 1;
        }
        return state;
    }

    @Override
    public Object getKey() {
        return null;
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public Bitmap allocBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public byte[] getBytes(Serializable serializable) {
        // Expects an ErrorCode; any other Serializable fails the cast with ClassCastException.
        return ((ErrorCode) (Object) serializable).code.bytes;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public tree.TreeNode withComparator(Object key, Comparator comparator) {
        return this;
    }

    @Override
    public loader.Loader invoke(loader.LoaderRegistry registry) {
        // Every registry receives the same no-op loader.
        return loader.NoOpLoader.INSTANCE;
    }

    @Override
    public androidx.lifecycle.n0_2 l(Class cls, lifecycle.CreationArgs args) {
        // Ignores args and returns a new object from d.
        return d(cls);
    }

    /**
     * Reads three color components, optionally wrapped in an array when peek() returns 1, and
     * packs them with Color.argb. A fourth value is read as alpha only when peek() returns 7 after
     * blue; otherwise alpha defaults to 1.0. The scale argument is not used.
     */
    @Override
    public Object parse(reader.TokenReader jsonReader, float scale) throws reader.ReadException {
        boolean inArray = jsonReader.peek() == 1;
        if (inArray) {
            jsonReader.beginArray();
        }
        double red = jsonReader.nextDouble();
        double green = jsonReader.nextDouble();
        double blue = jsonReader.nextDouble();
        double alpha = jsonReader.peek() == 7 ? jsonReader.nextDouble() : 1.0d;
        if (inArray) {
            jsonReader.endArray();
        }
        // Components given in the 0..1 range are scaled to 0..255.
        if (red <= 1.0d && green <= 1.0d && blue <= 1.0d) {
            // Example: [1, 0.5, 0, 1] becomes 255, 127.5, 0 and 255. The int casts below truncate
            // 127.5 to 127, giving argb(255, 255, 127, 0).
            red *= 255.0d;
            green *= 255.0d;
            blue *= 255.0d;
            if (alpha <= 1.0d) {
                alpha *= 255.0d;
            }
        }
        return Color.argb((int) alpha, (int) red, (int) green, (int) blue);
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public tree.TreeNode withRange(tree.NodeColor color, tree.NodeRef left, tree.NodeRef right) {
        return this;
    }

    /**
     * Decodes an ASCII status code. "0" gives OK directly, and one digit d or two digits ab index
     * ErrorCode.CODES at d or 10*a+b. Anything else, including an empty array, three bytes or an
     * index past the end of the list, becomes UNKNOWN, with the bytes in its description.
     */
    @Override
    public Object parseCode(byte[] bytes) {
        int offset = 0;
        ErrorCode result;
        // The single byte 48, ASCII '0', short-circuits to OK without touching CODES.
        if (bytes.length == 1 && bytes[0] == 48) {
            result = ErrorCode.OK;
        } else {
            // Only one or two ASCII digits form a known code.
            lookup:
            {
                int tens;
                if (bytes.length != 1) {
                    if (bytes.length != 2) {
                        break lookup;
                    }
                    byte first = bytes[0];
                    // 48 to 57 are ASCII '0' to '9', so a non-digit first byte goes straight to
                    // UNKNOWN.
                    if (first < 48 || first > 57) {
                        break lookup;
                    }
                    tens = (first - 48) * 10;
                    offset = 1;
                } else {
                    tens = 0;
                }
                byte digit = bytes[offset];
                if (digit >= 48 && digit <= 57) {
                    // Both paths meet here. "7" uses tens 0 and offset 0, giving index 7. "14"
                    // uses tens 10 and offset 1, giving index 14, which is returned only if CODES
                    // has more than 14 entries.
                    int index = (digit - 48) + tens;
                    List codes = ErrorCode.CODES;
                    if (index < codes.size()) {
                        return (ErrorCode) codes.get(index);
                    }
                }
            }
            // For example, "99" gives "Unknown code 99" when CODES has fewer than 100 entries.
            result = ErrorCode.UNKNOWN.withDescription("Unknown code ".concat(new String(bytes, Charsets.a)));
        }
        return result;
    }

    @Override
    public tree.TreeNode getEmpty() {
        return this;
    }

    @Override
    public void ensureCapacity(int level) {
    }

    @Override
    public tree.TreeNode copy() {
        return this;
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public void reset() {
    }

    /**
     * Passes a result Bundle through unchanged unless it contains the key "google.messenger", in
     * which case the next Task gets null. A null bundle also passes through as null, and the
     * returned Task is already complete.
     */
    @Override
    public Task then(Object result) {
        BaseBundle bundle = (Bundle) result;
        int counter = rpc.RpcSupport.counter;
        return Tasks.forResult(bundle != null && bundle.containsKey("google.messenger") ? null : bundle);
    }

    @Override
    public tree.TreeNode getDefault() {
        return this;
    }

    /**
     * Registers one shared encoder instance per model under two classes, so a lookup by either
     * class of a pair finds the same encoder. The config must be a JsonEncoderRegistry, or the
     * cast throws ClassCastException.
     */
    public void configure(encoder.EncoderRegistry config) {
        model.ReportEncoder reportEncoder = model.ReportEncoder.INSTANCE;
        json.JsonEncoderRegistry registry = (json.JsonEncoderRegistry) config;
        registry.register(Report.class, reportEncoder);
        registry.register(model.ReportValue.class, reportEncoder);
        model.SessionEncoder sessionEncoder = model.SessionEncoder.INSTANCE;
        registry.register(Session.class, sessionEncoder);
        registry.register(model.SessionValue.class, sessionEncoder);
        model.SessionApplicationEncoder sessionApplicationEncoder = model.SessionApplicationEncoder.INSTANCE;
        registry.register(PhotoItemViews.class, sessionApplicationEncoder);
        registry.register(model.SessionApplicationValue.class, sessionApplicationEncoder);
        model.OrganizationEncoder organizationEncoder = model.OrganizationEncoder.INSTANCE;
        registry.register(Organization.class, organizationEncoder);
        registry.register(model.OrganizationValue.class, organizationEncoder);
        model.UserEncoder userEncoder = model.UserEncoder.INSTANCE;
        registry.register(User.class, userEncoder);
        registry.register(model.IndexListener.class, userEncoder);
        model.OperatingSystemEncoder operatingSystemEncoder = model.OperatingSystemEncoder.INSTANCE;
        registry.register(OperatingSystem.class, operatingSystemEncoder);
        registry.register(OperatingSystemValue.class, operatingSystemEncoder);
        model.DeviceEncoder deviceEncoder = model.DeviceEncoder.INSTANCE;
        registry.register(AdapterHolder.class, deviceEncoder);
        registry.register(model.DeviceValue.class, deviceEncoder);
        model.EventEncoder eventEncoder = model.EventEncoder.INSTANCE;
        registry.register(Event.class, eventEncoder);
        registry.register(model.EventValue.class, eventEncoder);
        model.TransportRuntime eventApplicationEncoder = model.TransportRuntime.INSTANCE;
        registry.register(EventApplication.class, eventApplicationEncoder);
        registry.register(model.EventApplicationValue.class, eventApplicationEncoder);
        model.ExecutionEncoder executionEncoder = model.ExecutionEncoder.INSTANCE;
        registry.register(Execution.class, executionEncoder);
        registry.register(model.ExecutionValue.class, executionEncoder);
        model.ThreadInfoEncoder threadInfoEncoder = model.ThreadInfoEncoder.INSTANCE;
        registry.register(model.ThreadInfo.class, threadInfoEncoder);
        registry.register(model.ThreadInfoValue.class, threadInfoEncoder);
        model.FrameEncoder frameEncoder = model.FrameEncoder.INSTANCE;
        registry.register(Frame.class, frameEncoder);
        registry.register(FrameImageView.class, frameEncoder);
        model.ExceptionInfoEncoder exceptionInfoEncoder = model.ExceptionInfoEncoder.INSTANCE;
        registry.register(ExceptionInfo.class, exceptionInfoEncoder);
        registry.register(model.ExceptionInfoValue.class, exceptionInfoEncoder);
        model.ExitInfoEncoder exitInfoEncoder = model.ExitInfoEncoder.INSTANCE;
        registry.register(ExitInfo.class, exitInfoEncoder);
        registry.register(model.ExitInfoValue.class, exitInfoEncoder);
        model.BuildIdMappingEncoder buildIdMappingEncoder = model.BuildIdMappingEncoder.INSTANCE;
        registry.register(BuildIdMapping.class, buildIdMappingEncoder);
        registry.register(model.BuildIdMappingValue.class, buildIdMappingEncoder);
        model.SignalEncoder signalEncoder = model.SignalEncoder.INSTANCE;
        registry.register(Signal.class, signalEncoder);
        registry.register(model.SignalValue.class, signalEncoder);
        model.BinaryImageEncoder binaryImageEncoder = model.BinaryImageEncoder.INSTANCE;
        registry.register(BinaryImage.class, binaryImageEncoder);
        registry.register(model.BinaryImageValue.class, binaryImageEncoder);
        model.CustomAttributeEncoder customAttributeEncoder = model.CustomAttributeEncoder.INSTANCE;
        registry.register(CustomAttribute.class, customAttributeEncoder);
        registry.register(model.CustomAttributeValue.class, customAttributeEncoder);
        model.ProcessDetailsEncoder processDetailsEncoder = model.ProcessDetailsEncoder.INSTANCE;
        registry.register(ProcessDetails.class, processDetailsEncoder);
        registry.register(ProcessDetailsValue.class, processDetailsEncoder);
        model.EventDeviceEncoder eventDeviceEncoder = model.EventDeviceEncoder.INSTANCE;
        registry.register(EventDevice.class, eventDeviceEncoder);
        registry.register(EventDeviceValue.class, eventDeviceEncoder);
        model.EventLogEncoder eventLogEncoder = model.EventLogEncoder.INSTANCE;
        registry.register(EventLog.class, eventLogEncoder);
        registry.register(EventLogValue.class, eventLogEncoder);
        model.RolloutsStateEncoder rolloutsStateEncoder = model.RolloutsStateEncoder.INSTANCE;
        registry.register(RolloutsState.class, rolloutsStateEncoder);
        registry.register(RolloutsStateValue.class, rolloutsStateEncoder);
        model.RolloutAssignmentEncoder rolloutAssignmentEncoder = model.RolloutAssignmentEncoder.INSTANCE;
        registry.register(RolloutAssignment.class, rolloutAssignmentEncoder);
        registry.register(PositionListener.class, rolloutAssignmentEncoder);
        model.RolloutVariantEncoder rolloutVariantEncoder = model.RolloutVariantEncoder.INSTANCE;
        registry.register(RolloutVariant.class, rolloutVariantEncoder);
        registry.register(ChooserStatics.class, rolloutVariantEncoder);
        model.FilesPayloadEncoder filesPayloadEncoder = model.FilesPayloadEncoder.INSTANCE;
        registry.register(FilesPayload.class, filesPayloadEncoder);
        registry.register(model.FilesPayloadValue.class, filesPayloadEncoder);
        model.PayloadFileEncoder payloadFileEncoder = model.PayloadFileEncoder.INSTANCE;
        registry.register(PayloadFile.class, payloadFileEncoder);
        registry.register(model.PayloadFileValue.class, payloadFileEncoder);
    }

    /**
     * Wall-clock time at millisecond resolution, scaled to nanoseconds: 1,500 ms becomes
     * 1,500,000,000 ns, so the last six digits are zero.
     */
    public long currentTimeNanos() {
        return TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis());
    }

    /**
     * Finds this process's record among the same-uid processes by matching pid. When no record
     * matches, a fallback is built from the name the platform reports: Process.myProcessName on
     * API 33 and above, Application.getProcessName on API 28 to 32, and the empty string
     * otherwise. Mask 12 keeps the pid, zeroes importance and leaves isDefaultProcess false.
     */
    public ProcessDetails getCurrentProcessInfo(Context context) {
        int myPid = android.os.Process.myPid();
        Iterator iterator = getSameUidProcesses(context).iterator();
        Object current;
        while (true) {
            if (!iterator.hasNext()) {
                current = null;
                break;
            }
            Object next = iterator.next();
            if (((ProcessDetailsValue) next).pid == myPid) {
                current = next;
                break;
            }
        }
        ProcessDetails details = (ProcessDetails) current;
        if (details == null) {
            int sdkInt = Build.VERSION.SDK_INT;
            String processName = "";
            if (sdkInt >= 33) {
                processName = android.os.Process.myProcessName();
            } else if (sdkInt >= 28) {
                processName = Application.getProcessName();
                if (processName == null) {
                    processName = "";
                }
            }
            details = buildProcessInfo(this, processName, myPid, 0, 12);
        }
        return details;
    }

    /**
     * Unwraps a finished Task: on success it returns the Bundle result. On failure it logs at
     * DEBUG (level 3) when the "Rpc" tag allows it, then throws IOException
     * "SERVICE_NOT_AVAILABLE" with the task's exception as the cause.
     */
    @Override
    public Object then(Task task) throws IOException {
        if (task.isSuccessful()) {
            return (Bundle) task.getResult();
        }
        if (Log.isLoggable("Rpc", 3)) {
            Log.d("Rpc", "Error making request: ".concat(String.valueOf(task.getException())));
        }
        throw new IOException("SERVICE_NOT_AVAILABLE", task.getException());
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the cast erases to Throwable, so
        // it never fails and callers can write throw rethrow(e) to end a branch.
        throw (T) thrown;
    }
}
