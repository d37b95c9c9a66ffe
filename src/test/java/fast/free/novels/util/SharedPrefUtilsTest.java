/*
 * Checks the SharedPrefUtils helpers: the string-array round trip, and that the default
 * preferences file and a named file keep separate values for write, read, delete and clear.
 */
package fast.free.novels.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void stringArrayRoundTripDropsEmptyPartsAndKeepsOldValueOnEmptyWrite() {
        // Reading a key that was never written yields a one-element array holding an empty string,
        // not an empty array.
        assertArrayEquals(new String[]{""}, SharedPrefUtils.readStringArrayToSp(app, "list"));
        // Of {"a","","b",""}, the trailing empty part is lost on the way back and the inner one is
        // kept. Writing an empty array afterwards keeps the earlier value.
        SharedPrefUtils.writeStringArrayToSp(app, "list", new String[]{"a", "", "b", ""});
        SharedPrefUtils.writeStringArrayToSp(app, "list", new String[0]);
        assertArrayEquals(new String[]{"a", "", "b"}, SharedPrefUtils.readStringArrayToSp(app, "list"));
    }

    @Test
    public void defaultAndNamedFilesAreApartForWriteDeleteAndClear() {
        SharedPrefUtils.writeStringToSP(app, "key", "default");
        SharedPrefUtils.writeStringToSP(app, "named", "key", "named");
        SharedPrefUtils.writeIntToSP(app, "named", "count", 2);
        assertEquals("default", SharedPrefUtils.readStringFromSP(app, "key"));
        assertEquals("named", SharedPrefUtils.readStringFromSP(app, "named", "key"));
        // The same key in the default file is untouched by the named file, and a missing int reads
        // as the default that was passed.
        assertEquals(0, SharedPrefUtils.readIntFromSP(app, "count", 0));
        assertEquals(2, SharedPrefUtils.readIntFromSP(app, "named", "count", 0));

        // Deleting one key leaves the file's other keys, and a removed string reads back as "".
        // deleteAll clears only the named file, not the default one.
        SharedPrefUtils.deleteDataToSP(app, "named", "key");
        assertEquals("", SharedPrefUtils.readStringFromSP(app, "named", "key"));
        assertEquals(2, SharedPrefUtils.readIntFromSP(app, "named", "count", 0));
        SharedPrefUtils.deleteAll(app, "named");
        assertEquals(0, SharedPrefUtils.readIntFromSP(app, "named", "count", 0));
        assertEquals("default", SharedPrefUtils.readStringFromSP(app, "key"));
    }
}
