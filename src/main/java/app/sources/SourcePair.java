/*
 * Builds an a_2 per source (audio with 1, video with 0), storing nothing.
 */
package app.sources;

import java.util.HashMap;

import t9.b_2;
import y8.a_2;

public final class SourcePair {

    public SourcePair(b_2 audioSource, b_2 videoSource) {
        new HashMap();
        new a_2(audioSource, 1);
        new a_2(videoSource, 0);
    }
}
