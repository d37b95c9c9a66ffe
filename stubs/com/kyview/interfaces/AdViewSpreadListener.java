// Stand-in (stubs/): not the real code; the class comment and README.md say what it replaces.
package com.kyview.interfaces;

import android.view.ViewGroup;

/**
 * Plain stand-in for the ad SDK's splash ad callbacks.
 */
public interface AdViewSpreadListener {

    void onAdClose(String key);

    void onAdDisplay(String key);

    void onAdFailed(String key);

    void onAdRecieved(String key);

    void onAdSpreadNotifyCallback(String key, ViewGroup view, int ruleTime, int delayTime);

    void onAdClick(String key);
}
