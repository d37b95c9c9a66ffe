// Stand-in (stubs/): not the real code; the class comment and README.md say what it replaces.
package com.kyview.interfaces;

/**
 * Plain stand-in for the ad SDK's interstitial callbacks.
 */
public interface AdViewInstlListener {

    void onAdDismiss(String key);

    void onAdDisplay(String key);

    void onAdClick(String key);

    void onAdRecieved(String key);

    void onAdFailed(String key);
}
