/*
 * Checks how OnlineParameterRequest turns fetched config into switches. Each serve() writes the
 * four parameters and fetches them, and the switch methods are read right after. The tests also
 * cover a failed fetch and the conditions for setting up the ad SDK.
 */
package fast.free.novels.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import fast.free.novels.ConfigServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnlineParameterRequestTest {

    @Rule
    public ConfigServerRule config = new ConfigServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One request object serves the whole test, so each later serve() must overwrite what the
     * earlier one left.
     */
    private final OnlineParameterRequest request = new OnlineParameterRequest(app);

    @Test
    public void switchesFollowTheFetchedParameters() throws Exception {
        // Serves splash on, two channels, a three-part alert and lead-in off. As the third serve
        // shows, the splash and alert switches also need XiaoMiMarket in the channel list.
        config.serve("1", "XiaoMiMarket|HuaweiMarket", "Like it?|Later|Rate", "0");
        assertTrue(request.SplashADSwitch());
        assertTrue(request.AlertSwitch());
        assertTrue(request.isEvaluateAlert());
        assertFalse(request.LeadingInSwitch());
        assertEquals("Like it?|Later|Rate", request.getAlert());
        assertArrayEquals(new String[]{"XiaoMiMarket", "HuaweiMarket"}, OnlineParameterRequest.getAlertList());

        // A four-part alert is not a rating reminder, and getAlertText returns only its first
        // part.
        config.serve("0", "XiaoMiMarket", "New books|Close|Open|http://example.org", "1");
        assertFalse(request.SplashADSwitch());
        assertFalse(request.isEvaluateAlert());
        assertEquals("New books", request.getAlertText());
        assertTrue(request.LeadingInSwitch());

        config.serve("1", "HuaweiMarket", "Like it?|Later|Rate", "0");
        assertFalse(request.SplashADSwitch());
        assertFalse(request.AlertSwitch());
    }

    @Test
    public void failedFetchLeavesEarlierValues() throws Exception {
        // After the server stops, initRequest fails, and the values from the last good fetch stay
        // in effect.
        config.serve("1", "XiaoMiMarket", "New books|Close|Open", "0");
        config.stop();
        request.initRequest();
        assertTrue(request.SplashADSwitch());
        assertEquals("New books", request.getAlertText());
    }

    @Test
    public void sdkSetUpNeedsTheSplashFlagAndASavedListWithXiaoMiMarket() throws Exception {
        // splashADS goes by saved values. A fetched splash flag of "1" is not enough until a saved
        // alertList containing XiaoMiMarket exists. After a fetch of "0", a saved splash value of
        // "1" turns it back on.
        config.serve("1", "XiaoMiMarket", "", "0");
        assertFalse(request.splashADS());
        SharedPrefUtils.writeStringArrayToSp(app, "alertList", new String[]{"HuaweiMarket"});
        assertFalse(request.splashADS());
        SharedPrefUtils.writeStringArrayToSp(app, "alertList", new String[]{"HuaweiMarket", "XiaoMiMarket"});
        assertTrue(request.splashADS());
        config.serve("0", "XiaoMiMarket", "", "0");
        assertFalse(request.splashADS());
        SharedPrefUtils.writeStringToSP(app, "splash", "1");
        assertTrue(request.splashADS());
    }
}
