/*
 * Writes one named value into a request under construction: kind 0 sends it as a query parameter,
 * any other kind as a form field. The value becomes a string through SessionHelper.instanceA,
 * whose convert calls toString().
 */
package app.auth2;

import java.util.Objects;

public final class QueryParamConverter extends params.ParamHandler {
    public final int kind;
    public final String name;
    public final TransportRuntime converter;
    public final boolean encoded;

    /**
     * A null name throws NullPointerException with the message "name == null". Kind is stored
     * without any range check.
     */
    public QueryParamConverter(String name, boolean encoded, int kind) {
        super();
        SessionHelper toStringConverter = SessionHelper.instanceA;
        this.kind = kind;
        if (kind != 1) {
            Objects.requireNonNull(name, "name == null");
            this.name = name;
            this.converter = toStringConverter;
            this.encoded = encoded;
            return;
        }
        Objects.requireNonNull(name, "name == null");
        this.name = name;
        this.converter = toStringConverter;
        this.encoded = encoded;
    }

    /**
     * A null value is skipped before conversion, because convert would throw on it. A null
     * conversion result is also skipped, and encoded is passed to the builder unchanged.
     */
    @Override
    public final void writeValue(RequestBuilder builder, Object value) {
        int kind = this.kind;
        boolean encoded = this.encoded;
        String name = this.name;
        TransportRuntime converter = this.converter;
        switch (kind) {
            case 0:
                if (value != null) {
                    String converted = (String) converter.convert(value);
                    if (converted != null) {
                        builder.addQueryParam(name, converted, encoded);
                    }
                }
                return;
            default:
                if (value != null) {
                    String converted = (String) converter.convert(value);
                    if (converted != null) {
                        builder.addFormField(name, converted, encoded);
                    }
                }
                return;
        }
    }
}
