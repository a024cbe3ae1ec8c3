package com.aiyingli.ibxmodule;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the IBX (aiyingli) task SDK (not served): start opens its task screen, in the
 * high-cost mode when asked. Nothing is fetched and nothing pays.
 */
public final class IBXSdk {
    private static final IBXSdk INSTANCE = new IBXSdk();
    private boolean highCost;

    public static IBXSdk getInstance() {
        return INSTANCE;
    }

    public IBXSdk setHighCostState(boolean highCost) {
        this.highCost = highCost;
        return this;
    }

    public void start(Activity activity) {
        activity.startActivity(new Intent(activity, IBXActivity.class).putExtra(IBXActivity.HIGH_COST, highCost));
    }
}
