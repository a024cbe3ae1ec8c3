package com.aiyingli.ibxmodule;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Stand-in for the IBX SDK's task screen: shows the mode it was started in. */
public class IBXActivity extends Activity {
    static final String HIGH_COST = "high_cost";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("IBX tasks" + (getIntent().getBooleanExtra(HIGH_COST, false) ? " (high cost)" : ""));
        setContentView(text);
    }
}
