package fast.free.novels.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Sets the layout of getLayoutId() as content, then finds the views and sets their listeners.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        setListeners();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void setListeners();
}
