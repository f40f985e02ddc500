// Stand-in for datatransport's ProductData.withProductId under the constructor app.storage2.CollageUtils calls: it is that class.
package transport;

import com.google.android.datatransport.ProductData;

public final class ProductInfo extends ProductData {
    private final Integer productId;

    public ProductInfo(int productId) {
        this.productId = productId;
    }

    @Override
    public Integer getProductId() {
        return productId;
    }
}
