// Stand-in for datatransport's Event.ofData(payload, priority, product) under the constructor app.storage2.CollageUtils calls: it is that class.
package transport;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.ProductData;

public final class TransportEvent extends Event<Object> {
    private final Object payload;
    private final Priority priority;
    private final ProductData productData;

    public TransportEvent(Object payload, Priority priority, ProductData productData) {
        this.payload = payload;
        this.priority = priority;
        this.productData = productData;
    }

    @Override
    public Integer getCode() {
        return null;
    }

    @Override
    public Object getPayload() {
        return payload;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public ProductData getProductData() {
        return productData;
    }
}
