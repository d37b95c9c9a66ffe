/*
 * Builds the market lead-in screen on RegulateActivity. The channel from the intent's "channel"
 * extra is filled into a text, and the two buttons call goToMarket or notGoToMarket. Each of those
 * reports to the listener and then finishes.
 */
package zhangshangjuhe.example.mylibrary;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 渠道导流页: names the channel's market, with a go and a close button.
 */
public class WidgeActivity extends RegulateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widge);
        TextView marketText = findViewById(R.id.market_tv);
        // The extra is the format argument of the lead_in_market string resource.
        marketText.setText(getString(R.string.lead_in_market, getIntent().getStringExtra("channel")));
        findViewById(R.id.go_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMarket();
            }
        });
        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notGoToMarket();
            }
        });
    }
}
