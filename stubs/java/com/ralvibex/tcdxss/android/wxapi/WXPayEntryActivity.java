/*
 * Reads nothing from the intent that starts it and finishes inside onCreate, so starting it
 * returns straight to the screen below.
 */
package com.ralvibex.tcdxss.android.wxapi;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the host app's WeChat pay callback Activity, which com.brilebex.sdk.SDK.initialize
 * requires the host to declare (see the manifest). WeChat is not rebuilt, so it has nothing to
 * receive and simply closes.
 */
public class WXPayEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
