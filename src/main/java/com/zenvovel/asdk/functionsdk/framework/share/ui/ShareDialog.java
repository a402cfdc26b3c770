/*
 * Shows share targets in a grid inside a dialog that sits at the bottom of the screen at full
 * width. Tapping a cell writes that item's type into the dialog's own ShareInfo, hands it to the
 * item's callback and closes the dialog. The cancel text only closes the dialog. show() relies on
 * onCreate having built the grid, because the entrance animation reads the grid's child views.
 */
package com.zenvovel.asdk.functionsdk.framework.share.ui;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvovel.asdk.functionsdk.framework.share.entity.ShareInfo;
import com.zenvovel.asdk.functionsdk.framework.share.entity.ShareItem;
import com.zenvovel.asdk.plugins.core.util.ResIdUtil;

import java.util.List;

/**
 * <p>ShareDialog.java</p>
 * <p>分享对话框</p>
 */
public class ShareDialog extends Dialog {

    private int animDuration = 500;
    private Context context;
    private ShareInfo shareInfo;// 更新ShareInfo.shareType属性，其他属性不变
    private List<ShareItem> shareItems;
    private ShareAdapter shareAdapter;

    private GridView gridView;
    private TextView cancelTv;

    public ShareDialog(Context context, List<ShareItem> shareItems, ShareInfo shareInfo) {
        // The theme and every view below are found by resource name and type through ResIdUtil.
        super(context, ResIdUtil.getIdentifier(context, "zenvovel_sdk_dialog_style", "style"));
        this.context = context;
        this.shareItems = shareItems;
        // The dialog keeps what copy() returns rather than the argument, so the share type written
        // at click time goes to that object; a null shareInfo throws here.
        this.shareInfo = shareInfo.copy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIdUtil.getIdentifier(context, "zenvovel_asdk_plugin_dialog_share_layout", "layout"));
        setCancelable(true);

        gridView = (GridView) findViewById(ResIdUtil.getIdentifier(context, "zenvovel_asdk_plugin_dialog_share_gv", "id"));
        cancelTv = (TextView) findViewById(ResIdUtil.getIdentifier(context, "zenvovel_asdk_plugin_dialog_cancel_tv", "id"));

        shareAdapter = new ShareAdapter(context, shareItems);
        gridView.setAdapter(shareAdapter);
        shareAdapter.notifyDataSetChanged();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The type is set before executeShare so the callback sees the tapped item's type;
                // dismiss comes last, after the callback returns.
                shareInfo.setShareType(shareItems.get(position).getType());
                shareItems.get(position).executeShare(shareInfo);
                dismiss();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // super.show() must come first: on the first show it runs onCreate, which assigns
        // gridView. Without it, startAnim would hit a null gridView.
        super.show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            // Width is the full display width in pixels of the given context, and BOTTOM gravity
            // anchors the dialog to the lower edge of the screen.
            params.width = getScreenPixelsWidth(context);
            window.setWindowAnimations(ResIdUtil.getIdentifier(context, "popwindow_anim_style", "style"));
        }
        startAnimLayout();
        startAnim();
    }

    /**
     * 根据Activity上下文获取屏幕宽度
     *
     * @param context
     * @return
     */
    private int getScreenPixelsWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 入场动画
     */
    private void startAnimLayout() {
        // Runs from 1 down to 0 and back to 1 over animDuration, with an overshooting
        // interpolator.
        ValueAnimator anim = ValueAnimator.ofFloat(1.0f, 0.0f, 1.0f);
        anim.setDuration(animDuration);
        anim.setInterpolator(new OvershootInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
            }
        });
        anim.start();
    }

    /**
     * 执行分享图标入场动画
     */
    private void startAnim() {

        // Only the child views that exist at this moment are animated; if there are no children
        // yet, both loops do nothing.
        int count = gridView.getChildCount();
        long delay = 0;
        for (int i = 0; i < count; i++) {
            View child = gridView.getChildAt(i);
            // Every icon is hidden and moved 600px down before any animator starts, so icons still
            // waiting on their delay do not flash at their final place.
            child.setTranslationY(600);
            child.setAlpha(0);
        }

        for (int i = 0; i < count; i++) {
            final View child = gridView.getChildAt(i);
            // As offset runs from 1 to 0, an icon goes from 600px down to its place and from clear to
            // opaque. The overshoot carries offset slightly below 0, so each icon rises a little past
            // its place before it settles.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
            valueAnimator.setDuration(animDuration);
            valueAnimator.setInterpolator(new OvershootInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float offset = (float) animation.getAnimatedValue();
                    child.setTranslationY(600 * offset);
                    child.setAlpha(1 - offset);
                }
            });
            valueAnimator.setStartDelay(delay);
            valueAnimator.start();
            // Each icon starts 100ms after the previous one. With four icons, the starts are at 0,
            // 100, 200 and 300ms, and the last one finishes at 800ms.
            delay += 100;
        }
    }
}
