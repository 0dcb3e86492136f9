package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in shared by the ad-network SDK stand-ins (the networks' ad servers and renderers can't be
 * had). A network fills a slot only when an ad was booked for that slot id with fill(slotId, ecpm);
 * the ad it answers carries that price and the slot's size, and its view has the ad, a skip and a
 * close control that raise the network's click, skip and close callbacks.
 */
public final class StandInAds {
    public static final String TAG_AD = "standin_ad";
    public static final String TAG_SKIP = "standin_skip";
    public static final String TAG_CLOSE = "standin_close";

    private static final Map<String, Double> inventory = new ConcurrentHashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private StandInAds() {
    }

    public interface Events {
        void onClick();

        void onSkip();

        void onClose();
    }

    public static void fill(String slotId, double ecpm) {
        inventory.put(slotId, ecpm);
    }

    public static void clear() {
        inventory.clear();
    }

    public static boolean has(String slotId) {
        return slotId != null && inventory.containsKey(slotId);
    }

    public static double ecpm(String slotId) {
        Double ecpm = slotId == null ? null : inventory.get(slotId);
        return ecpm == null ? 0 : ecpm;
    }

    /**
     * Network answers arrive later on the main thread, as from a real ad server.
     */
    public static void later(Runnable r) {
        main.post(r);
    }

    public static View view(Context context, String slotId, int width, int height, Events events) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.rgb(250, 240, 200));
        root.setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView ad = new TextView(context);
        ad.setText("Ad " + slotId);
        ad.setTextColor(Color.BLACK);
        ad.setTag(TAG_AD);
        ad.setOnClickListener(v -> events.onClick());
        Button skip = new Button(context);
        skip.setText("Skip");
        skip.setTag(TAG_SKIP);
        skip.setOnClickListener(v -> events.onSkip());
        Button close = new Button(context);
        close.setText("Close");
        close.setTag(TAG_CLOSE);
        close.setOnClickListener(v -> {
            if (v.getParent() != null && root.getParent() instanceof ViewGroup) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            events.onClose();
        });
        root.addView(ad);
        root.addView(skip);
        root.addView(close);
        return root;
    }

    /**
     * Runs r once the view is on screen, where a network reports its impression.
     */
    public static void onShown(View view, Runnable r) {
        if (view.isAttachedToWindow()) {
            later(r);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                r.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public static void showIn(ViewGroup container, View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
    }

    public static void showIn(Activity activity, View view) {
        activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
