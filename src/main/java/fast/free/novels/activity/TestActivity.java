/*
 * Subclasses the reader's Home2Activity without adding behaviour; onCreate only delegates to the
 * parent.
 */
package fast.free.novels.activity;

import android.os.Bundle;

import com.kingreader.framework.hd.Home2Activity;

public class TestActivity extends Home2Activity {

    public TestActivity(){
    }

    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);

    }

}
