// Stand-in (stubs/): not the real code; the class comment and README.md say what it replaces.
package com.kingreader.framework.hd;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Plain stand-in for the reader's home screen, a whole outside program that is not rebuilt here.
 * It shows the user id and channel id it was handed, so the hand-off can be seen.
 */
public class Home2Activity extends Activity {

    public static final String USER_ID_INFO_FOR_REGISTER = "USER_ID_INFO_FOR_REGISTER";
    public static final String KINGREADER_CHANNEL_ID = "KINGREADER_CHANNEL_ID";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TextView text = new TextView(this);
        text.setText("Reader (stand-in)\nuser: " + getIntent().getStringExtra(USER_ID_INFO_FOR_REGISTER)
                + "\nchannel: " + getIntent().getStringExtra(KINGREADER_CHANNEL_ID));
        setContentView(text);
    }
}
