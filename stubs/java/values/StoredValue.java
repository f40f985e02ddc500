// Stand-in for Firestore's proto Value (not served) as app.storage2.CollageUtils' index encoder reads it: one value of one type case (1 null ... 11 map).
package values;

import com.google.protobuf.ByteString;
import com.google.protobuf.Timestamp;

import java.util.List;
import java.util.Map;

public final class StoredValue {
    public static final int NULL = 1, BOOLEAN = 2, INTEGER = 3, DOUBLE = 4, TIMESTAMP = 5, STRING = 6, BYTES = 7, REFERENCE = 8,
            GEO_POINT = 9, ARRAY = 10, MAP = 11;

    private final int typeCase;
    private final Object value;

    public StoredValue(int typeCase, Object value) {
        this.typeCase = typeCase;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StoredValue && ((StoredValue) other).typeCase == typeCase
                && java.util.Objects.equals(((StoredValue) other).value, value);
    }

    @Override
    public int hashCode() {
        return typeCase * 31 + java.util.Objects.hashCode(value);
    }

    public int getValueTypeCase() {
        return typeCase;
    }

    public boolean getBooleanValue() {
        return (Boolean) value;
    }

    public long getIntegerValue() {
        return (Long) value;
    }

    public double getDoubleValue() {
        return (Double) value;
    }

    public Timestamp getTimestampValue() {
        return (Timestamp) value;
    }

    public String getStringValue() {
        return (String) value;
    }

    public ByteString getBytesValue() {
        return (ByteString) value;
    }

    public String getReferenceValue() {
        return (String) value;
    }

    public LatLng getGeoPointValue() {
        return (LatLng) value;
    }

    public ArrayValue getArrayValue() {
        return (ArrayValue) value;
    }

    public MapValue getMapValue() {
        return (MapValue) value;
    }

    public static final class LatLng {
        private final double latitude;
        private final double longitude;

        public LatLng(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }

    public static final class ArrayValue {
        private final List<StoredValue> values;

        public ArrayValue(List<StoredValue> values) {
            this.values = values;
        }

        public List<StoredValue> getValues() {
            return values;
        }

        public int getCount() {
            return values.size();
        }
    }

    public static final class MapValue {
        private final Map<String, StoredValue> fields;

        public MapValue(Map<String, StoredValue> fields) {
            this.fields = fields;
        }

        public Map<String, StoredValue> getFields() {
            return fields;
        }
    }
}
