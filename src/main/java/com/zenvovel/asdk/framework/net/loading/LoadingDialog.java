/*
 * Uncancellable progress dialog that uses the SDK style and a loading layout found by name. Each
 * onStart restarts the spinner animation when the image holds an AnimationDrawable.
 */
package com.zenvovel.asdk.framework.net.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.zenvovel.asdk.framework.utility.ResUtils;

/**
 * desc 网络请求时的加载框，不可取消
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, ResUtils.getIdentifier("zenvovel_sdk_dialog_style", "style"));
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getIdentifier("zenvovel_sdk_dialog_loading", "layout"));
    }

    /**
     * Starting the animation here rather than in onCreate makes it run again every time the dialog
     * is shown after being hidden.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ImageView loadingIv = findViewById(ResUtils.getIdentifier("zenvovel_sdk_dialog_loading_iv", "id"));
        Drawable drawable = loadingIv.getDrawable();
        // Any other drawable shows as a still image; if the layout lacks the image id, getDrawable
        // throws.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }
}
