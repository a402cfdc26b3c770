package com.zenvovel.asdk.functionsdk.framework.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.zenvovel.asdk.functionsdk.framework.share.entity.ShareInfo;

import org.json.JSONObject;

/**
 * 功能渠道基类：渠道按需重写，未重写的回调不做任何事
 */
public class DefaultFunction implements IFunction {
    protected JSONObject param;

    public void setParam(JSONObject param) {
        this.param = param;
    }

    @Override
    public void share(ShareInfo shareInfo) {
    }

    @Override
    public void login() {
    }

    @Override
    public void showGameBox(Context context) {
    }

    @Override
    public void onApplicationOnCreate(Application application) {
    }

    @Override
    public void onAttachBaseContext(Context baseContext) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
