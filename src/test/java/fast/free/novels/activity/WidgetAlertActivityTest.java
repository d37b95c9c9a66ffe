/*
 * Checks WidgetAlertActivity, which splits its AlertText extra on '|' into a message, a cancel
 * label, a confirm label and an optional link. It also checks what the two buttons save and start.
 * Three parts make a rating reminder and four make a notice with a link. Results are read from
 * shared preferences, the started-intent queue and the latest toast.
 */
package fast.free.novels.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import fast.free.novels.R;
import fast.free.novels.util.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WidgetAlertActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the screen through setup with the given AlertText, so its views are already filled
     * when it returns.
     */
    private WidgetAlertActivity show(String alertText) {
        Intent intent = new Intent(app, WidgetAlertActivity.class).putExtra("AlertText", alertText);
        return Robolectric.buildActivity(WidgetAlertActivity.class, intent).setup().get();
    }

    private static String text(WidgetAlertActivity alert, int id) {
        return ((TextView) alert.findViewById(id)).getText().toString();
    }

    @Test
    public void ratingReminderShowsItsPartsAndCancelCountsStartTime() {
        WidgetAlertActivity alert = show("Like it?|Later|Rate");
        assertEquals("Like it?", text(alert, R.id.alert_tv));
        assertEquals("Later", text(alert, R.id.cancel_tv));
        assertEquals("Rate", text(alert, R.id.confirm_tv));
        // Cancelling a rating reminder stores startTime 1 in the default preferences file and
        // finishes the screen.
        alert.findViewById(R.id.cancel_ll).performClick();
        assertEquals(1, SharedPrefUtils.readIntFromSP(app, "startTime", 0));
        assertTrue(alert.isFinishing());
    }

    @Test
    public void noticeCancelSavesItsText() {
        // Cancelling a notice saves its message under AlertSet/AlertText, the record that keeps it
        // from showing again, and leaves startTime unset (read as 0).
        show("New books|Close|Open|http://example.org").findViewById(R.id.cancel_ll).performClick();
        assertEquals("New books", SharedPrefUtils.readStringFromSP(app, "AlertSet", "AlertText"));
        assertEquals(0, SharedPrefUtils.readIntFromSP(app, "startTime", 0));
    }

    @Test
    public void confirmWithLinkSavesTextAndOpensLink() {
        WidgetAlertActivity alert = show("New books|Close|Open|http://example.org");
        // Confirming when a fourth part is present opens that link with ACTION_VIEW.
        alert.findViewById(R.id.confirm_ll).performClick();
        assertEquals("New books", SharedPrefUtils.readStringFromSP(app, "AlertSet", "AlertText"));
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://example.org", link.getDataString());
        assertTrue(alert.isFinishing());
    }

    @Test
    public void confirmWithoutLinkOpensMarketOrToastsWithoutMarketApp() {
        WidgetAlertActivity alert = show("Like it?|Later|Rate");
        alert.findViewById(R.id.confirm_ll).performClick();
        // With no link, confirm opens the app's market page by package id.
        assertEquals("market://details?id=fast.free.novels",
                shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(alert.isFinishing());

        // checkActivities(true) makes startActivity throw when no activity matches, as on a phone
        // without a market app. The screen then shows a toast and stays open.
        shadowOf(app).checkActivities(true);
        WidgetAlertActivity noMarket = show("Like it?|Later|Rate");
        noMarket.findViewById(R.id.confirm_ll).performClick();
        assertEquals("您的手机没有安装应用市场", ShadowToast.getTextOfLatestToast());
        assertFalse(noMarket.isFinishing());
    }
}
