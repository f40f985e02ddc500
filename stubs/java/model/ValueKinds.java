// Stand-in for Firestore's Values helpers as app.storage2.CollageUtils' index encoder uses them: the maximum-value marker and wrapped (vector) values.
package model;

import java.util.Map;

import values.StoredValue;

public final class ValueKinds {
    /** The "__type__" of the value that sorts above all others. */
    public static final StoredValue maxValueType = new StoredValue(StoredValue.STRING, "__max__");

    private ValueKinds() {
    }

    /** A map marked "__type__": "__vector__" that holds its elements under "value". */
    public static boolean hasValueWrapper(StoredValue value) {
        Map<String, StoredValue> fields = value.getMapValue().getFields();
        StoredValue type = fields.get("__type__");
        return type != null && type.getValueTypeCase() == StoredValue.STRING && "__vector__".equals(type.getStringValue())
                && fields.containsKey("value");
    }
}
