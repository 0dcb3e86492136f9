/* Stand-in for the Flutter embedding (not served by the registries here): only the members the app calls. */
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

/** Stand-in: an activity that would run a new engine at the given initial route; it shows an empty view. */
public class FlutterActivity extends Activity {
    public static final String EXTRA_INITIAL_ROUTE = "route";

    public static NewEngineIntentBuilder withNewEngine() { return new NewEngineIntentBuilder(); }

    public static class NewEngineIntentBuilder {
        private String initialRoute = "/";

        public NewEngineIntentBuilder initialRoute(String initialRoute) {
            this.initialRoute = initialRoute;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, FlutterActivity.class).putExtra(EXTRA_INITIAL_ROUTE, initialRoute);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
