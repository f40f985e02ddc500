// Stand-in for Glide's UnitTranscoder as transcode.TranscoderRegistry and app.storage2.CollageUtils use it: it hands the resource back unchanged.
package androidx.appcompat.widget;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import transcode.ResourceTranscoder;

public final class q_2 implements ResourceTranscoder {
    public static final q_2 b = new q_2();

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        return toTranscode;
    }
}
