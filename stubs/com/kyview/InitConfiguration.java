// Stand-in (stubs/): not the real code; the class comment and README.md say what it replaces.
package com.kyview;

import android.content.Context;

/**
 * Plain stand-in for the ad SDK's setup, an ad service that is not rebuilt here.
 */
public class InitConfiguration {

    public enum UpdateMode { EVERYTIME }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder setUpdateMode(UpdateMode mode) {
            return this;
        }

        public InitConfiguration build() {
            return new InitConfiguration();
        }
    }
}
