/*
 * Drives the app end to end in one Robolectric test. A poll loop advances the main looper in 100
 * ms steps, and open() brings up every activity the app starts on top of a stack of controllers.
 * show() logs each screen or dialog and writes its picture. The opened screens are kept in order
 * in screens, and shots numbers the pictures across the whole run.
 */
package fast.free.novels;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start, not a test: Robolectric hosts the app as a phone would. It serves -Dparams (default
 * stubs/params.json) through the config server stand-in, opens the launcher activity -Dlaunches
 * times (default 1) in one process, and for 14 s each time lets the app run, opening each screen it
 * starts. Like a user it taps skip on a splash ad and closes an ad dialog after 2 s. Each screen's
 * texts and extras are printed, and a PNG of it is saved under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the controllers in the order they were opened. The last one is the top screen, which
     * open() pauses and stops before it starts the next.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * Counts the saved pictures so each file name is unique; for example, the third becomes
     * screen-3-<name>.png.
     */
    private int shots;

    @Test
    public void run() throws Exception {
        HttpServer server = ConfigServer.start(new File(System.getProperty("params", "stubs/params.json")));
        // The device id is fixed before any launch, so every run reads the same value from
        // TelephonyManager.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Integer.getInteger falls back to 1 when -Dlaunches is unset or not a number.
        for (int n = 1; n <= Integer.getInteger("launches", 1); n++) {
            System.out.println("== launch " + n);
            open(launch);
            // The launcher screen is the one just opened. Its splash container and skip view are
            // polled below.
            Activity main = screens.get(screens.size() - 1).get();
            Dialog dialog = null;
            long seen = 0;
            // The loop runs 140 steps of 100 ms, giving 14 s. Each step sleeps in real time so
            // work on other threads can progress, then moves the looper clock forward by the same
            // amount.
            for (long t = 100; t <= 14000; t += 100) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Drains the whole started-intent queue. A screen started by a screen opened in
                // this step is therefore opened in the same step.
                for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) open(next);
                // A dialog is new when the latest one differs from the last seen and is showing.
                // seen records its time so it is closed once t - seen reaches 2000; for example,
                // shown at t=500, closed at t=2500.
                if (ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing()) {
                    dialog = ShadowDialog.getLatestDialog();
                    show("dialog", dialog.getWindow().getDecorView(), null);
                    seen = t;
                } else if (dialog != null && dialog.isShowing() && t - seen >= 2000) {
                    System.out.println("(close dialog)");
                    dialog.dismiss();
                }
                // seen is shared with the dialog timing. It is set at the first step the container
                // has a child, and skip is tapped at every step from 2 s later while the ad is
                // still there.
                ViewGroup ad = main.findViewById(R.id.splash_container);
                if (ad.getChildCount() > 0 && seen == 0) seen = t;
                if (ad.getChildCount() > 0 && t - seen >= 2000) {
                    System.out.println("(tap skip)");
                    main.findViewById(R.id.skip_view).performClick();
                }
            }
        }
        server.stop(0);
    }

    /**
     * Pauses and stops the current top screen because a new activity covers it, and destroys it
     * only if it called finish. Then it builds the target through a full create-start-resume setup
     * with the intent, so getIntent returns that intent.
     */
    private void open(Intent intent) throws Exception {
        if (!screens.isEmpty()) {
            ActivityController<? extends Activity> top = screens.get(screens.size() - 1);
            top.pause().stop();
            if (top.get().isFinishing()) top.destroy();
        }
        // Only explicit intents can be opened, because the class name is read from the intent's
        // component.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        show(type.getSimpleName(), screen.get().getWindow().getDecorView(), intent);
    }

    /**
     * Logs the visible texts and the intent's extras as " key=value" pairs. Then it draws the view
     * tree into an ARGB bitmap of the root's laid-out size and writes it as a PNG under target/.
     */
    private void show(String name, View root, Intent intent) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        StringBuilder extras = new StringBuilder();
        if (intent != null && intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) extras.append(' ').append(key).append('=').append(intent.getExtras().get(key));
        }
        // shots is incremented before use, so numbering starts at 1.
        File png = new File("target/screen-" + (++shots) + "-" + name + ".png");
        System.out.println("[" + name + "] texts " + texts + " extras" + extras + " -> " + png);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the tree depth first. It skips any view that is not VISIBLE, together with all its
     * children, and adds the text of every TextView whose text is not empty; buttons count too
     * because they are TextViews.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
