/*
 * Shows a warning whose title, message and buttons come from a Health notice, built on
 * FrameworkBaseDialog with its exit control hidden. updateHealth rewrites the views and wires one
 * or two buttons. A click dismisses the dialog and then acts on the button's action string: it
 * opens a forced or skippable certification dialog, reports skip or success to the certification
 * listener, or fires the SDK's logout or exit notifier. show sets the window width to 80% of the
 * display width.
 */
package com.zenvovel.asdk.framework.antiaddiction.limit;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvovel.asdk.framework.ZenvovelSDK;
import com.zenvovel.asdk.framework.Sdk;
import com.zenvovel.asdk.framework.antiaddiction.FrameworkBaseDialog;
import com.zenvovel.asdk.framework.antiaddiction.certification.CertificationDialog;
import com.zenvovel.asdk.framework.net.entity.BtnData;
import com.zenvovel.asdk.framework.net.entity.Health;
import com.zenvovel.asdk.framework.utility.ResUtils;

import java.util.ArrayList;

/**
 * @Description 告警弹窗
 */
public class LimitDialog extends FrameworkBaseDialog {
    protected Activity activity;
    private TextView msgTv;
    private Health health;
    /**
     * Built on the first certification click with that click's type and then reused, so a later
     * click asking for the other type shows the dialog as first built.
     */
    CertificationDialog certificationDialog;
    /**
     * Handed to the certification dialog only when that dialog is built, so a listener set
     * afterwards reaches the skip and confirm buttons here but not an existing certification
     * dialog.
     */
    CertificationDialog.CertificationListener certificationListener;

    public LimitDialog(Activity context, Health health) {
        super(context);
        activity = context;
        this.health = health;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the views from the notice given to the constructor; this runs on the first show,
        // which HeartbeatTipDialogHelper triggers right after building the dialog.
        updateHealth(health);
    }

    @Override
    protected int getLayout() {
        return ResUtils.getIdentifier("zenvovel_sdk_limit_dialog", "layout");
    }

    @Override
    protected int getExitVisible() {
        return View.GONE;
    }

    @Override
    protected String getTitle() {
        return health.getTitle();
    }

    /**
     * Empty texts here and null listeners below leave both buttons to updateHealth, which sets
     * them from the notice.
     */
    @Override
    protected String getLeftBtnText() {
        return "";
    }

    @Override
    protected String getRightBtnText() {
        return "";
    }

    @Override
    protected void initMiddleView() {
        msgTv = findViewById(ResUtils.getIdentifier(
                "zenvovel_sdk_dialog_limit_msg_tv", "id"));
    }

    @Override
    protected View.OnClickListener getLeftBtnListener() {
        return null;
    }

    @Override
    protected View.OnClickListener getRightBtnListener() {
        return null;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // On a display 1080 pixels wide the dialog becomes 864 pixels wide; the height is left as
        // it was.
        int width = (int) (d.getWidth() * 0.8);
        p.width = width;
        window.setAttributes(p);
    }

    /**
     * Each click dismisses this dialog before acting on the action string, so the warning is gone
     * when the follow-up dialog or notifier runs; an unrecognized action only dismisses.
     */
    private View.OnClickListener getClickListener(final String action) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                switch (action) {
                    case "real_name_must":
                        showCertificationDialog("real_name_must");
                        break;
                    case "real_name_not_must":
                        showCertificationDialog("real_name_not_must");
                        break;
                    case "skip_real_name":
                        if (certificationListener != null) {
                            certificationListener.onSkip();
                        }
                        break;
                    case "confirm":
                        if (certificationListener != null) {
                            certificationListener.onSuccess();
                        }
                        break;
                    case "logout":
                        ZenvovelSDK.getInstance().getLogoutNotifier().onSuccess();
                        break;
                    case "exit_game":
                        ZenvovelSDK.getInstance().getExitNotifier().onSuccess();
                        break;
                }
            }
        };
    }

    /**
     * @param realNameType 实名制弹框类型 real_name_must 强制实名制弹框  real_name_not_must 可跳过实名制弹框
     */
    private void showCertificationDialog(String realNameType) {
        if (certificationDialog == null) {
            // Uses the SDK's current activity rather than the one this dialog was built with.
            certificationDialog = new CertificationDialog(Sdk.getInstance().getActivity(), realNameType);
            certificationDialog.setCertificationListener(certificationListener);
        }
        certificationDialog.show();
    }

    public boolean certificationDialogIsShowing() {
        // False until a certification button has been clicked at least once.
        return certificationDialog != null && certificationDialog.isShowing();
    }

    public void updateHealth(Health health) {
        this.health = health;
        titleTv.setText(health.getTitle());
        msgTv.setText(health.getMsg());
        ArrayList<BtnData> btnDataArrayList = health.getButtons();
        // Title and message are already replaced at this point; with no buttons the previous
        // button texts and listeners stay as they were.
        if (btnDataArrayList == null || btnDataArrayList.size() <= 0) {
            return;
        }
        // A single button goes to the right slot whatever its index, and the left slot is hidden.
        if (btnDataArrayList.size() == 1) {
            rightBtn.setText(btnDataArrayList.get(0).getName());
            rightBtn.setOnClickListener(getClickListener(btnDataArrayList.get(0).getAction()));
            leftBtn.setVisibility(View.GONE);
        } else if (btnDataArrayList.size() == 2) {
            // With two buttons, both are shown, and placement follows each button's index (0 left,
            // 1 right), not list order. A null entry stops the loop. With more than two buttons,
            // nothing is changed.
            leftBtn.setVisibility(View.VISIBLE);
            for (int i = 0; i < btnDataArrayList.size(); i++) {
                BtnData btnData = btnDataArrayList.get(i);
                if (btnData != null) {
                    if (btnData.getIndex() == 0) {
                        leftBtn.setText(btnData.getName());
                        leftBtn.setOnClickListener(getClickListener(btnData.getAction()));
                    } else if (btnData.getIndex() == 1) {
                        rightBtn.setText(btnData.getName());
                        rightBtn.setOnClickListener(getClickListener(btnData.getAction()));
                    }
                } else {
                    break;
                }
            }
        }
    }

    /**
     * The skip and confirm actions read this field at click time.
     */
    public void setCertificationListener(CertificationDialog.CertificationListener certificationListener) {
        this.certificationListener = certificationListener;
    }
}
