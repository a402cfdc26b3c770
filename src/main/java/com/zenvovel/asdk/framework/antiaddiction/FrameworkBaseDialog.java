/*
 * Base dialog that builds a fixed frame (a title with a close control on top, two buttons at the
 * bottom) and lets subclasses supply the layout, texts, listeners and middle content through
 * abstract hooks. onCreate calls the hooks in a fixed order: layout, title, exit visibility, left
 * button, right button, then initMiddleView. Because of that order, subclasses may use titleTv,
 * leftBtn and rightBtn inside initMiddleView, but not before onCreate has run. The dialog cannot
 * be cancelled by back or an outside touch; only the close control or subclass listeners dismiss
 * it.
 */
package com.zenvovel.asdk.framework.antiaddiction;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvovel.asdk.framework.utility.ResUtils;

/**
 * desc 框架弹框基类：顶部标题与关闭、中间内容（子类布局）、底部左右按钮。
 * 布局由子类给出，须含 zenvovel_sdk_dialog_top 与 zenvovel_sdk_dialog_bottom 两部分
 */
public abstract class FrameworkBaseDialog extends Dialog {
    protected TextView titleTv;
    protected View exitView;
    protected Button leftBtn;
    protected Button rightBtn;

    public FrameworkBaseDialog(Context context) {
        // The theme is looked up by resource name at runtime.
        super(context, ResUtils.getIdentifier("zenvovel_sdk_dialog_style", "style"));
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass layout must contain the title, exit, left and right ids; otherwise
        // findViewById returns null and the calls that follow throw.
        setContentView(getLayout());
        titleTv = findViewById(ResUtils.getIdentifier("zenvovel_sdk_dialog_title", "id"));
        titleTv.setText(getTitle());
        exitView = findViewById(ResUtils.getIdentifier("zenvovel_sdk_dialog_exit_tv", "id"));
        exitView.setVisibility(getExitVisible());
        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        leftBtn = findViewById(ResUtils.getIdentifier("zenvovel_sdk_dialog_left_btn", "id"));
        leftBtn.setText(getLeftBtnText());
        // Listeners are requested once here, so replacing one later means calling
        // setOnClickListener on the button directly.
        leftBtn.setOnClickListener(getLeftBtnListener());
        rightBtn = findViewById(ResUtils.getIdentifier("zenvovel_sdk_dialog_right_btn", "id"));
        rightBtn.setText(getRightBtnText());
        rightBtn.setOnClickListener(getRightBtnListener());
        initMiddleView();
    }

    protected abstract int getLayout();

    /**
     * 右上角关闭的可见性（View.VISIBLE / View.GONE）
     */
    protected abstract int getExitVisible();

    protected abstract String getTitle();

    protected abstract String getLeftBtnText();

    protected abstract String getRightBtnText();

    /**
     * 在顶部与底部初始化之后调用，子类在此查找中间部分的控件
     */
    protected abstract void initMiddleView();

    protected abstract View.OnClickListener getLeftBtnListener();

    protected abstract View.OnClickListener getRightBtnListener();
}
