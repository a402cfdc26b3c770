/*
 * Shows a tappable label over the left edge of the activity's window, built lazily on the first
 * show and reused afterwards; hide keeps it attached but gone, while destroy detaches it and drops
 * the reference so the next show builds a fresh one.
 */
package com.brilebex.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 浮动球: 登录后显示在Activity左侧, 点击打开个人中心
 */
class CuteCat {
    private final Activity activity;
    TextView ball; // 首次显示时创建

    CuteCat(Activity activity) {
        this.activity = activity;
    }

    void show() {
        // Built only once per instance; later calls just make the existing view visible again.
        if(ball == null) {
            ball = new TextView(activity);
            ball.setText(Utils.getResourceString(activity, "lmsdk_float_ball"));
            ball.setTextColor(Color.WHITE);
            ball.setBackgroundColor(0xCC1E88E5);
            ball.setPadding(24, 24, 24, 24);
            ball.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SDK.getInstance().openUserCenter(activity);
                }
            });
            // Added straight to the decor view, so it floats above the activity's own content
            // without changing its layout.
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(ball, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        ball.setVisibility(View.VISIBLE);
    }

    void hide() {
        if(ball != null) {
            ball.setVisibility(View.GONE);
        }
    }

    void destroy() {
        if(ball != null && ball.getParent() != null) {
            ((ViewGroup) ball.getParent()).removeView(ball);
        }
        ball = null;
    }
}
