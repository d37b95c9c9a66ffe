package zhangshangjuhe.example.mylibrary;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import zhangshangjuhe.example.mylibrary.util.UmUtils;

/**
 * The channel lead-in screen. It reports its resume and pause, and the user's market choice, to
 * the listener, which may be set only after the screen opens.
 */
public class RegulateActivity extends Activity {

    protected static UmUtils listener;

    public static void setListener(UmUtils umUtils) {
        listener = umUtils;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listener != null) listener.umResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (listener != null) listener.umPause();
    }

    /**
     * Opens this app's market page.
     */
    protected void goToMarket() {
        if (listener != null) listener.sureGoToMarket();
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    protected void notGoToMarket() {
        if (listener != null) listener.unGoToMarket();
        finish();
    }
}
