// Stand-in for datatransport's TransportFactory under the three-argument form app.storage2.CollageUtils calls (name, encoding, transformer).
package delivery;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;

public interface TransportProvider {
    Transport getTransport(String name, Encoding encoding, Transformer transformer);
}
