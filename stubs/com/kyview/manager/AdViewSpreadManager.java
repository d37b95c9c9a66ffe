// Stand-in (stubs/): not the real code; the class comment and README.md say what it replaces.
package com.kyview.manager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyview.InitConfiguration;
import com.kyview.interfaces.AdViewSpreadListener;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Plain stand-in for the ad SDK's splash ads, an ad service that is not rebuilt here. A request
 * for a key given to init fills later on the main thread with a placeholder block, which a click on
 * the skip view closes; any other key fails.
 */
public class AdViewSpreadManager {

    private static AdViewSpreadManager instance;
    private final Context app;
    private final Set<String> keys = new HashSet<>();

    private AdViewSpreadManager(Context app) {
        this.app = app;
    }

    /** One manager per process, whichever of its contexts asks. */
    public static synchronized AdViewSpreadManager getInstance(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new AdViewSpreadManager(context.getApplicationContext());
        }
        return instance;
    }

    public void init(InitConfiguration config, String[] adKeys) {
        keys.addAll(Arrays.asList(adKeys));
    }

    public void request(final Context context, final String key, final AdViewSpreadListener listener,
                        final RelativeLayout container, RelativeLayout skipView) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!keys.contains(key)) {
            main.post(() -> listener.onAdFailed(key));
            return;
        }
        main.post(() -> {
            listener.onAdRecieved(key);
            final TextView ad = new TextView(context);
            ad.setText("广告");
            ad.setTextSize(48);
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(Color.rgb(25, 118, 210));
            ad.setGravity(Gravity.CENTER);
            container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onAdDisplay(key);
            skipView.setOnClickListener(v -> {
                container.removeView(ad);
                listener.onAdClose(key);
            });
        });
    }
}
