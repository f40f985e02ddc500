// Stand-in for the unidentified library wrapper that app.sources.SourcePair builds: a source with its track tag (1 audio, 0 video).
package y8;

import t9.b_2;

public final class a_2 {
    public final b_2 source;
    public final int tag;

    public a_2(b_2 source, int tag) {
        this.source = source;
        this.tag = tag;
    }
}
