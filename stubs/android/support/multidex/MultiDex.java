// Stand-in (stubs/): not the real code; the class comment and README.md say what it replaces.
package android.support.multidex;

import android.content.Context;

/**
 * Stand-in for the support library's MultiDex, which no registry here serves. The VMs this app
 * runs on load every dex file themselves, so install has nothing to do.
 */
public class MultiDex {

    public static void install(Context context) {
    }
}
