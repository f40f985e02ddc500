// Stand-in for Crashlytics' internal report thread record (name kept as the code uses it; not the
// app's frame.PhotoChooserHolder): the values that app.dispatch2.CallbackDispatcher kind 3 parses.
package app.report;

import java.util.List;

public final class PhotoChooserHolder {
    public final String name;
    public final int importance;
    public final List frames;

    public PhotoChooserHolder(String name, int importance, List frames) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }
}
