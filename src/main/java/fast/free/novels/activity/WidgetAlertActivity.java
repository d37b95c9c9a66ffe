/*
 * Shows an alert screen whose text comes from the AlertText extra, a string split on bars into
 * message, cancel label, confirm label and an optional fourth part used as a link. The part count
 * chooses what the buttons do. With three parts, cancelling adds one to the startTime count that
 * caps how often MainActivity opens the prompt, and confirming opens this app's market page. With
 * four parts, either button stores the message under AlertSet/AlertText, the value MainActivity
 * compares with the online text, and confirming opens the link.
 */
package fast.free.novels.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import fast.free.novels.R;
import fast.free.novels.util.SharedPrefUtils;

/**
 * 信息提示页面
 */

public class WidgetAlertActivity extends BaseActivity{

    public static final String TAG = WidgetAlertActivity.class.getSimpleName();

    private LinearLayout cancelLayout,confirmLayout;

    private TextView alertText;
    private TextView cancelText, confirmText;
    private String []alertParts;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_alert;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();

        cancelLayout = findViewById(R.id.cancel_ll);
        cancelText = findViewById(R.id.cancel_tv);

        confirmLayout = findViewById(R.id.confirm_ll);
        confirmText = findViewById(R.id.confirm_tv);

        // split takes a regex, so the bar is escaped; the string needs at least three parts
        // because indices 1 and 2 are read below, e.g. "A|B|C" gives three parts and "A|B|C|D"
        // four.
        alertParts = bundle.getString("AlertText").split("\\|");

        alertText = findViewById(R.id.alert_tv);


        alertText.setText(alertParts[0]);
        cancelText.setText(alertParts[1]);
        confirmText.setText(alertParts[2]);
    }

    @Override
    protected void setListeners() {
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(alertParts.length == 3){
                    int times = SharedPrefUtils.readIntFromSP(WidgetAlertActivity.this,
                            "startTime", 0);
                    // Counts cancels; MainActivity stops opening this prompt once the stored count
                    // reaches 3.
                    times ++;
                    SharedPrefUtils.writeIntToSP(WidgetAlertActivity.this,"startTime",times);
                    finish();
                }else {
                    // Any part count other than three stores the message, so an unchanged online
                    // text no longer reopens this alert.
                    SharedPrefUtils.writeStringToSP(getApplication(),
                            "AlertSet", "AlertText", alertParts[0]);
                    finish();
                }
            }
        });
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(alertParts.length == 4){
                    SharedPrefUtils.writeStringToSP(getApplication(),
                            "AlertSet", "AlertText", alertParts[0]);
                    Intent intent = new Intent();

                    // Part 3 is opened with ACTION_VIEW, so any app that handles that URI can
                    // receive it.
                    intent.setData(Uri.parse(alertParts[3]));
                    intent.setAction(Intent.ACTION_VIEW);
                    startActivity(intent);
                    finish();
                }else{
                    try {
                        // The market URI resolves only when a store app is installed; otherwise
                        // startActivity throws, and the catch below shows the toast and leaves
                        // this screen open.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        Toast.makeText(WidgetAlertActivity.this,
                                "您的手机没有安装应用市场", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
