package com.duoyou.task.openapi;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Duoyou task-wall SDK's entry (not served): jumpAdDetail opens the SDK's
 * ad-detail screen for the user and the advert. Nothing is fetched and nothing pays.
 */
public final class DyAdApi {
    private static final DyAdApi INSTANCE = new DyAdApi();

    public static DyAdApi getDyAdApi() {
        return INSTANCE;
    }

    public void jumpAdDetail(Context context, String userId, String advertId) {
        Intent intent = new Intent(context, DyAdDetailActivity.class)
                .putExtra(DyAdDetailActivity.USER_ID, userId)
                .putExtra(DyAdDetailActivity.ADVERT_ID, advertId);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
