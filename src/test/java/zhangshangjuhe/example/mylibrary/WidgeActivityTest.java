/*
 * Checks the lead-in flow end to end. With lead-in on, MainActivity starts WidgeActivity with the
 * channel name and registers itself as the RegulateActivity listener. The page's two buttons
 * either open the market page or simply close.
 */
package zhangshangjuhe.example.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import fast.free.novels.ConfigServerRule;
import fast.free.novels.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WidgeActivityTest {

    @Rule
    public ConfigServerRule config = new ConfigServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void leadInPageOpensOverSplashAndReportsToTheStoppedSplash() throws Exception {
        // Serves lead-in on and splash off, so the lead-in page is the first activity started.
        config.serve("0", "XiaoMiMarket", "", "1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("小米", page.getStringExtra("channel"));
        // Once the main screen has stopped under the page, the listener must still be that main
        // screen.
        main.pause().stop();
        assertSame(main.get(), RegulateActivity.listener);

        // The same intent builds two separate pages, one per button, because each button finishes
        // its page.
        WidgeActivity go = Robolectric.buildActivity(WidgeActivity.class, page).setup().get();
        assertTrue(((TextView) go.findViewById(R.id.market_tv)).getText().toString().contains("小米"));
        // Go opens the market page for the app's package and finishes the page.
        go.findViewById(R.id.go_btn).performClick();
        assertEquals("market://details?id=fast.free.novels",
                shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(go.isFinishing());

        WidgeActivity close = Robolectric.buildActivity(WidgeActivity.class, page).setup().get();
        // Close starts nothing and finishes the page.
        close.findViewById(R.id.close_btn).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(close.isFinishing());
    }
}
