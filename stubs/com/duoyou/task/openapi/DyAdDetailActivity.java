package com.duoyou.task.openapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Stand-in for the Duoyou SDK's ad-detail screen: shows which advert it was opened for. */
public class DyAdDetailActivity extends Activity {
    static final String USER_ID = "user_id";
    static final String ADVERT_ID = "advert_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Duoyou advert " + getIntent().getStringExtra(ADVERT_ID) + " / user " + getIntent().getStringExtra(USER_ID));
        setContentView(text);
    }
}
