// Stand-in for the unidentified library media source that app.sources.SourcePair pairs (its audio and video sources).
package t9;

public interface b_2 {
}
