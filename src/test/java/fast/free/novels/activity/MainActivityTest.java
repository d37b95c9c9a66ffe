/*
 * Checks MainActivity's start flow under Robolectric against a local config server. The served
 * parameters decide whether the splash ad, the reminder alert and the lead-in appear, and when the
 * reader screen is opened. Each test serves its parameters through ConfigServerRule and builds the
 * activity. It then advances the main looper by exact amounts and reads the activities that were
 * started from the application's queue.
 */
package fast.free.novels.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kingreader.framework.hd.Home2Activity;

import fast.free.novels.ConfigServerRule;
import fast.free.novels.R;
import fast.free.novels.util.SharedPrefUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The rule starts a fresh server before each test and stops it afterwards, so what one test
     * serves never reaches another.
     */
    @Rule
    public ConfigServerRule config = new ConfigServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every test expects this id back as the reader's user id extra, so it is set before any
     * activity is built.
     */
    @Before
    public void giveDeviceId() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("860000000000001");
    }

    /**
     * Moves the main looper's clock forward by millis and runs whatever falls due, without waiting
     * in real time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Takes the oldest started intent off the application's queue, or returns null when none is
     * left. Each call consumes one intent.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Common end check: the reader was started with the device id and channel "214" as extras, and
     * the launching screen is finishing.
     */
    private void assertReaderOpened(MainActivity main) {
        Intent reader = next();
        assertEquals(Home2Activity.class.getName(), reader.getComponent().getClassName());
        assertEquals("860000000000001", reader.getStringExtra(Home2Activity.USER_ID_INFO_FOR_REGISTER));
        assertEquals("214", reader.getStringExtra(Home2Activity.KINGREADER_CHANNEL_ID));
        assertTrue(main.isFinishing());
    }

    @Test
    public void coldStartWithoutSplashOpensReaderAfterAbout3600ms() throws Exception {
        // Serves splash off, one channel, no alert text and lead-in off. The skip view stays
        // hidden.
        config.serve("0", "XiaoMiMarket", "", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.skip_view).getVisibility());
        // The two steps bracket the delay: nothing has started at 3500 ms, and the reader has
        // started by 3600 ms.
        idle(3500);
        assertNull(next());
        idle(100);
        assertReaderOpened(main);
    }

    @Test
    public void leavingDuringTheDelayOpensNoReader() throws Exception {
        config.serve("0", "XiaoMiMarket", "", "0");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Back and the full teardown happen before the delay ends, so idling for the whole 3600 ms
        // must start nothing.
        main.get().onBackPressed();
        main.pause().stop().destroy();
        idle(3600);
        assertNull(next());
    }

    @Test
    public void splashFailsUntilTheSdkIsSetUpThenSkipShowsInterstitialWhoseDismissOpensReader()
            throws Exception {
        // Serves splash on with two channels. On this first launch nothing is saved yet, so the
        // SDK is not set up and the splash fails. The reader then opens between 2500 and 2600 ms.
        config.serve("1", "XiaoMiMarket|HuaweiMarket", "", "0");
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, first.findViewById(R.id.skip_view).getVisibility());
        idle(2500);
        assertNull(next());
        idle(100);
        assertReaderOpened(first);
        // These saved values are what let the second launch set up the SDK.
        assertEquals("1", SharedPrefUtils.readStringFromSP(app, "splash"));
        assertArrayEquals(new String[]{"XiaoMiMarket", "HuaweiMarket"},
                SharedPrefUtils.readStringArrayToSp(app, "alertList"));

        // This time the splash ad fills the container with one child. Skip shows the interstitial,
        // and the reader waits for that dialog to be dismissed.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, ((ViewGroup) second.findViewById(R.id.splash_container)).getChildCount());
        second.findViewById(R.id.skip_view).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertNull(next());
        // idle(0) runs main-looper work that is already due, such as what the dismiss queued,
        // before the check.
        ad.dismiss();
        idle(0);
        assertReaderOpened(second);
    }

    @Test
    public void backFromBackgroundWithoutAdOpensReader() throws Exception {
        config.serve("0", "XiaoMiMarket", "", "0");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(next());
        // Pausing, stopping and returning through restart with no ad showing opens the reader at
        // once, without the 3600 ms wait.
        main.pause().stop().restart().start().resume();
        idle(0);
        assertReaderOpened(main.get());
    }

    /**
     * Polls real time, not the looper clock, every 100 ms for up to 10.5 s. Returns the first
     * started intent, or null.
     */
    private Intent waitForReminder() throws InterruptedException {
        long end = System.currentTimeMillis() + 10500;
        while (System.currentTimeMillis() < end) {
            Intent started = next();
            if (started != null) return started;
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void ratingReminderOpensAfterItsWait() throws Exception {
        // A three-part alert is the rating reminder. It must open no earlier than 8 s after launch
        // and carry the whole text in AlertText.
        config.serve("0", "XiaoMiMarket", "Like it?|Later|Rate", "0");
        long start = System.currentTimeMillis();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent reminder = waitForReminder();
        assertTrue(System.currentTimeMillis() - start >= 8000);
        assertEquals(WidgetAlertActivity.class.getName(), reminder.getComponent().getClassName());
        assertEquals("Like it?|Later|Rate", reminder.getStringExtra("AlertText"));
    }

    @Test
    public void noticeAlreadySavedDoesNotReturn() throws Exception {
        // A four-part alert is a notice. Because its first part is already saved under AlertSet,
        // as cancel or confirm would save it, the notice is not shown again within the wait.
        config.serve("0", "XiaoMiMarket", "New books|Close|Open|http://example.org", "0");
        SharedPrefUtils.writeStringToSP(app, "AlertSet", "AlertText", "New books");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(waitForReminder());
    }

    /**
     * Builds TestActivity with a channel extra and expects the text of the first content view to
     * include that channel.
     */
    @Test
    public void testActivityOpensAsTheReader() {
        Intent intent = new Intent(app, TestActivity.class)
                .putExtra(Home2Activity.KINGREADER_CHANNEL_ID, "214");
        TestActivity home = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        ViewGroup content = home.findViewById(android.R.id.content);
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().contains("214"));
    }
}
