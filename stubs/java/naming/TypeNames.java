// Stand-in for the proto enum's name lookup that app.storage2.CollageUtils puts in its error: the name of a Firestore value type case.
package naming;

public final class TypeNames {
    private static final String[] NAMES = {"NULL_VALUE", "BOOLEAN_VALUE", "INTEGER_VALUE", "DOUBLE_VALUE", "TIMESTAMP_VALUE",
            "STRING_VALUE", "BYTES_VALUE", "REFERENCE_VALUE", "GEO_POINT_VALUE", "ARRAY_VALUE", "MAP_VALUE"};

    private TypeNames() {
    }

    public static String describe(int typeCase) {
        return typeCase >= 1 && typeCase <= NAMES.length ? NAMES[typeCase - 1] : "VALUETYPE_NOT_SET";
    }
}
