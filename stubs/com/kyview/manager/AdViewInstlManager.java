// Stand-in (stubs/): not the real code; the class comment and README.md say what it replaces.
package com.kyview.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kyview.InitConfiguration;
import com.kyview.interfaces.AdViewInstlListener;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Plain stand-in for the ad SDK's interstitial ads, an ad service that is not rebuilt here. A
 * request for a key given to init loads later on the main thread, any other key fails; showAd shows
 * a placeholder dialog whose closing dismisses the ad.
 */
public class AdViewInstlManager {

    private static AdViewInstlManager instance;
    private final Context app;
    private final Set<String> keys = new HashSet<>();
    private AdViewInstlListener listener;

    private AdViewInstlManager(Context app) {
        this.app = app;
    }

    /** One manager per process, whichever of its contexts asks. */
    public static synchronized AdViewInstlManager getInstance(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new AdViewInstlManager(context.getApplicationContext());
        }
        return instance;
    }

    public void init(InitConfiguration config, String[] adKeys) {
        keys.addAll(Arrays.asList(adKeys));
    }

    public void requestAd(Context context, final String key, final AdViewInstlListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (keys.contains(key)) listener.onAdRecieved(key);
            else listener.onAdFailed(key);
        });
    }

    public void showAd(Context context, final String key) {
        new AlertDialog.Builder(context)
                .setMessage("广告")
                .setPositiveButton("关闭", null)
                .setOnDismissListener(dialog -> listener.onAdDismiss(key))
                .show();
        listener.onAdDisplay(key);
    }
}
