// Stand-in for Glide's UnitTranscoder as transcode.TranscoderRegistry reads it: b hands the resource back unchanged.
package androidx.appcompat.widget;

import transcode.ResourceTranscoder;

public final class q_2 {
    public static final ResourceTranscoder b = (toTranscode, options) -> toTranscode;

    private q_2() {
    }
}
