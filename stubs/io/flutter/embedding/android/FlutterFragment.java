/* Stand-in for the Flutter embedding (not served by the registries here): only the members the app calls. */
package io.flutter.embedding.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

/**
 * Stand-in: shows an empty view in place of the Flutter UI, attaches the cached engine to its activity and
 * passes the activity's results and intents to the engine.
 */
public class FlutterFragment extends Fragment {
    private static final String ARG_ENGINE_ID = "cached_engine_id";
    private static final String ARG_ATTACH = "should_attach_engine_to_activity";
    private static final String ARG_TRANSPARENT = "transparent";
    private FlutterEngine engine;

    public static CachedEngineFragmentBuilder withCachedEngine(String engineId) {
        return new CachedEngineFragmentBuilder(engineId);
    }

    public static class CachedEngineFragmentBuilder {
        private final String engineId;
        private boolean shouldAttachEngineToActivity = true;
        private TransparencyMode transparencyMode = TransparencyMode.transparent;

        CachedEngineFragmentBuilder(String engineId) { this.engineId = engineId; }

        public CachedEngineFragmentBuilder shouldAttachEngineToActivity(boolean attach) {
            this.shouldAttachEngineToActivity = attach;
            return this;
        }

        public CachedEngineFragmentBuilder transparencyMode(TransparencyMode mode) {
            this.transparencyMode = mode;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterFragment> T build() {
            FlutterFragment fragment = new FlutterFragment();
            Bundle args = new Bundle();
            args.putString(ARG_ENGINE_ID, engineId);
            args.putBoolean(ARG_ATTACH, shouldAttachEngineToActivity);
            args.putBoolean(ARG_TRANSPARENT, transparencyMode == TransparencyMode.transparent);
            fragment.setArguments(args);
            return (T) fragment;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        String engineId = requireArguments().getString(ARG_ENGINE_ID);
        engine = FlutterEngineCache.getInstance().get(engineId);
        if (engine == null) {
            throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '" + engineId + "'");
        }
        if (requireArguments().getBoolean(ARG_ATTACH)) {
            engine.getActivityControlSurface().attachToActivity(requireActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(requireArguments().getBoolean(ARG_TRANSPARENT) ? Color.TRANSPARENT : Color.WHITE);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        engine.getRenderer().setDisplaying(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        engine.getRenderer().setDisplaying(false);
    }

    @Override
    public void onDetach() {
        if (requireArguments().getBoolean(ARG_ATTACH) && engine.getAttachedActivity() == getActivity()) {
            engine.getActivityControlSurface().detachFromActivity();
        }
        super.onDetach();
    }

    public FlutterEngine getFlutterEngine() { return engine; }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (engine != null) engine.getActivityControlSurface().onActivityResult(requestCode, resultCode, data);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (engine != null) engine.getActivityControlSurface().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onNewIntent(Intent intent) {
        io.flutter.Log.d("FlutterFragment", "onNewIntent " + intent);
    }
}
