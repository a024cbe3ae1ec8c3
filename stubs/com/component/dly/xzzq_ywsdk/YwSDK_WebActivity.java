package com.component.dly.xzzq_ywsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in for the YuWan task wall's web page (not served): it shows the address of the wall for
 * the media and user that YwSDK holds, signed with the media's secret. Nothing is fetched.
 */
public class YwSDK_WebActivity extends Activity {
    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, YwSDK_WebActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String query = "appid=" + YwSDK.appId + "&userid=" + YwSDK.mediaUserId + "&deviceid=" + YwSDK.oaid;
        TextView page = new TextView(this);
        page.setText("http://ywsdk.example/wall?" + query + "&sign=" + md5(query + YwSDK.appSecret));
        setContentView(page);
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
