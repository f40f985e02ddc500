/*
 * Builds, once at class initialization, a fixed set of shared adapter objects. Each BuiltinAdapter
 * is created with an integer selector and is either kept bare in a public static field or wrapped
 * in a factory. A factory pairs it with one Java type, with a primitive and its wrapper, or with
 * Calendar and GregorianCalendar. The two helper methods always pass 0 as the factory's last
 * argument, while the InetAddress, Calendar and JsonNode factories are built directly to pass 1.
 * Some adapters are wrapped with nullSafe() before registration and others are not, and the class
 * has only static members, so it is used through its fields.
 */
package json.adapters;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Currency;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

import jsoncore.BuiltinAdapter;
import jsoncore.JsonNode;
import jsoncore.ValueAdapter;

public abstract class StandardAdapters {

    /**
     * Wraps one adapter with the single type it serves, always passing 0 as the last constructor
     * argument.
     */
    public static SingleTypeFactory singleTypeFactory(
            final Class typeToMatch, final ValueAdapter typeAdapter) {
        return new SingleTypeFactory(typeToMatch, typeAdapter, 0);
    }

    /**
     * Lets one adapter serve both a primitive type and its wrapper class, again passing 0 as the
     * last argument.
     */
    public static PairTypeFactory primitiveAndWrapperFactory(
            final Class primitiveType, final Class wrapperType, final ValueAdapter adapter) {
        return new PairTypeFactory(primitiveType, wrapperType, adapter, 0);
    }

    /**
     * Field initializers like this one run before the static block below, in textual order, so
     * classAdapter and bitSetAdapter are assigned before any other field.
     */
    public static final SingleTypeFactory classAdapter =
            singleTypeFactory(Class.class, new BuiltinAdapter(11).nullSafe());

    public static final SingleTypeFactory bitSetAdapter =
            singleTypeFactory(BitSet.class, new BuiltinAdapter(21).nullSafe());

    /**
     * Assigned in the static block but never handed to a factory there, so it stays a bare
     * adapter.
     */
    public static final BuiltinAdapter numberAdapter;

    public static final PairTypeFactory booleanFactory;

    public static final PairTypeFactory byteAdapter;

    public static final PairTypeFactory shortAdapter;

    public static final PairTypeFactory intAdapter;

    public static final SingleTypeFactory atomicIntegerAdapter;

    public static final SingleTypeFactory atomicBooleanAdapter;

    public static final SingleTypeFactory atomicIntegerArrayAdapter;

    public static final BuiltinAdapter longAdapter;

    public static final PairTypeFactory charAdapter;

    public static final BuiltinAdapter bigDecimalAdapter;

    public static final BuiltinAdapter bigIntegerAdapter;

    public static final BuiltinAdapter lazilyParsedNumberAdapter;

    public static final SingleTypeFactory stringAdapter;

    public static final SingleTypeFactory stringBuilderAdapter;

    public static final SingleTypeFactory stringBufferAdapter;

    public static final SingleTypeFactory urlAdapter;

    public static final SingleTypeFactory uriAdapter;

    public static final SingleTypeFactory inetAddressAdapter;

    public static final SingleTypeFactory uuidAdapter;

    public static final SingleTypeFactory currencyAdapter;

    public static final PairTypeFactory calendarAdapter;

    public static final SingleTypeFactory localeAdapter;

    public static final BuiltinAdapter jsonElementFactory;

    public static final SingleTypeFactory jsonElementAdapter;

    public static final BuiltinFactory enumFactory;

    static {
        // Kept as a local because its only use is inside booleanFactory, so no field exposes the
        // bare boolean adapter.
        BuiltinAdapter booleanAdapter = new BuiltinAdapter(22);
        numberAdapter = new BuiltinAdapter(23);
        booleanFactory = primitiveAndWrapperFactory(boolean.class, Boolean.class, booleanAdapter);
        byteAdapter = primitiveAndWrapperFactory(byte.class, Byte.class, new BuiltinAdapter(24));
        shortAdapter = primitiveAndWrapperFactory(short.class, Short.class, new BuiltinAdapter(25));
        intAdapter = primitiveAndWrapperFactory(int.class, Integer.class, new BuiltinAdapter(26));
        atomicIntegerAdapter = singleTypeFactory(AtomicInteger.class, new BuiltinAdapter(27).nullSafe());
        atomicBooleanAdapter = singleTypeFactory(AtomicBoolean.class, new BuiltinAdapter(28).nullSafe());
        atomicIntegerArrayAdapter =
                singleTypeFactory(AtomicIntegerArray.class, new BuiltinAdapter(1).nullSafe());
        // longAdapter, bigDecimalAdapter, bigIntegerAdapter and lazilyParsedNumberAdapter stay
        // bare BuiltinAdapters, unlike the neighbours wrapped in factories.
        longAdapter = new BuiltinAdapter(2);
        // Built but not kept in a field.
        new BuiltinAdapter(3);
        new BuiltinAdapter(4);
        charAdapter = primitiveAndWrapperFactory(char.class, Character.class, new BuiltinAdapter(5));
        // Created ahead of the number adapters but registered only later, as the adapter behind
        // stringAdapter.
        BuiltinAdapter stringValueAdapter = new BuiltinAdapter(6);
        bigDecimalAdapter = new BuiltinAdapter(7);
        bigIntegerAdapter = new BuiltinAdapter(8);
        lazilyParsedNumberAdapter = new BuiltinAdapter(9);
        // The String, StringBuilder, StringBuffer, URL, URI, InetAddress, UUID, Calendar and
        // Locale adapters are registered without nullSafe(), while the Currency, Class, BitSet and
        // atomic ones are wrapped.
        stringAdapter = singleTypeFactory(String.class, stringValueAdapter);
        stringBuilderAdapter = singleTypeFactory(StringBuilder.class, new BuiltinAdapter(10));
        stringBufferAdapter = singleTypeFactory(StringBuffer.class, new BuiltinAdapter(12));
        urlAdapter = singleTypeFactory(URL.class, new BuiltinAdapter(13));
        uriAdapter = singleTypeFactory(URI.class, new BuiltinAdapter(14));
        // Built with the constructor directly so the last argument is 1 instead of the 0 that the
        // helper passes.
        inetAddressAdapter = new SingleTypeFactory(InetAddress.class, new BuiltinAdapter(15), 1);
        uuidAdapter = singleTypeFactory(UUID.class, new BuiltinAdapter(16));
        currencyAdapter = singleTypeFactory(Currency.class, new BuiltinAdapter(17).nullSafe());
        // One factory covers both Calendar and GregorianCalendar, also with 1 as the last
        // argument.
        calendarAdapter =
                new PairTypeFactory(Calendar.class, GregorianCalendar.class, new BuiltinAdapter(18), 1);
        localeAdapter = singleTypeFactory(Locale.class, new BuiltinAdapter(19));
        jsonElementFactory = new BuiltinAdapter(20);
        // The same instance stored in jsonElementFactory becomes this factory's adapter, so both
        // fields refer to one object.
        jsonElementAdapter = new SingleTypeFactory(JsonNode.class, jsonElementFactory, 1);
        // The only BuiltinFactory here; it is constructed with just an integer selector and no
        // type.
        enumFactory = new BuiltinFactory(2);
    }
}
