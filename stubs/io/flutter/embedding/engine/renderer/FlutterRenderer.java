/* Stand-in for the Flutter embedding (not served by the registries here): only the members the app calls. */
package io.flutter.embedding.engine.renderer;

import java.util.ArrayList;
import java.util.List;

/** Stand-in: renders nothing; tells its listeners when a Flutter view shows or stops showing. */
public class FlutterRenderer {
    private final List<FlutterUiDisplayListener> listeners = new ArrayList<>();
    private boolean displaying;

    public void addIsDisplayingFlutterUiListener(FlutterUiDisplayListener listener) {
        listeners.add(listener);
        if (displaying) listener.onFlutterUiDisplayed();
    }

    public void removeIsDisplayingFlutterUiListener(FlutterUiDisplayListener listener) { listeners.remove(listener); }

    public boolean isDisplayingFlutterUi() { return displaying; }

    public void setDisplaying(boolean displaying) {
        if (this.displaying == displaying) return;
        this.displaying = displaying;
        for (FlutterUiDisplayListener l : new ArrayList<>(listeners)) {
            if (displaying) l.onFlutterUiDisplayed(); else l.onFlutterUiNoLongerDisplayed();
        }
    }
}
