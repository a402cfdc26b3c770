/*
 * Real-name verification dialog: it checks the name and ID number locally, submits them, and
 * routes the outcome to a CertificationListener. realNameType decides whether the skip (left)
 * button is shown, and the close control is always hidden. The user therefore leaves only by
 * skipping, by succeeding, or through the follow-up limit dialog. When the server answers with a
 * Health, the listener is handed to a LimitDialog instead of being told of success here.
 */
package com.zenvovel.asdk.framework.antiaddiction.certification;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.antiaddiction.FrameworkBaseDialog;
import com.zenvovel.asdk.framework.antiaddiction.limit.LimitDialog;
import com.zenvovel.asdk.framework.net.NetControl;
import com.zenvovel.asdk.framework.net.callback.CertificationCallback;
import com.zenvovel.asdk.framework.net.entity.Certification;
import com.zenvovel.asdk.framework.net.entity.Health;
import com.zenvovel.asdk.framework.utility.ResUtils;

import java.util.regex.Pattern;

/**
 * desc 实名认证弹框：姓名与身份证号，提交到 api/realNameAuth。
 * real_name_must 不可跳过（无左按钮）；real_name_not_must 左按钮跳过
 */
public class CertificationDialog extends FrameworkBaseDialog {
    /**
     * Requires 2 to 20 characters, each a CJK ideograph in U+4E00–U+9FA5 or the middle dot. A
     * three-ideograph name matches; any space or Latin letter fails.
     */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5·]{2,20}$");
    /**
     * Requires exactly eighteen characters: seventeen digits, then a digit or X/x. Only the shape
     * is checked here.
     */
    private static final Pattern ID_NUMBER = Pattern.compile("^\\d{17}[\\dXx]$");
    /**
     * Kept so it can host the follow-up LimitDialog.
     */
    protected Activity activity;
    private final String realNameType;
    /**
     * May stay null; every use of it is guarded.
     */
    private CertificationListener certificationListener;
    private EditText nameEt;
    private EditText numEt;
    private TextView nameErrorTip;
    private TextView numErrorTip;

    public interface CertificationListener {
        void onSuccess();

        void onSkip();

        void onFail(int code, String msg);
    }

    public CertificationDialog(Activity activity, String realNameType) {
        super(activity);
        this.activity = activity;
        this.realNameType = realNameType;
    }

    public void setCertificationListener(CertificationListener certificationListener) {
        this.certificationListener = certificationListener;
    }

    @Override
    protected int getLayout() {
        return ResUtils.getIdentifier("zenvovel_sdk_certification_dialog", "layout");
    }

    @Override
    protected int getExitVisible() {
        return View.GONE;
    }

    @Override
    protected String getTitle() {
        return ResUtils.getResStr("zenvovel_dialog_title_certification", "string");
    }

    @Override
    protected String getLeftBtnText() {
        return ResUtils.getResStr("zenvovel_dialog_certification_btn_exit", "string");
    }

    @Override
    protected String getRightBtnText() {
        return ResUtils.getResStr("zenvovel_dialog_certification_submit", "string");
    }

    @Override
    protected void initMiddleView() {
        nameEt = findViewById(ResUtils.getIdentifier("zenvovel_sdk_dialog_certification_name_et", "id"));
        numEt = findViewById(ResUtils.getIdentifier("zenvovel_sdk_dialog_certification_num_et", "id"));
        nameErrorTip = findViewById(ResUtils.getIdentifier("zenvovel_sdk_dialog_certification_name_error_tip", "id"));
        numErrorTip = findViewById(ResUtils.getIdentifier("zenvovel_sdk_dialog_certification_num_error_tip", "id"));
        // 强制实名不可跳过
        leftBtn.setVisibility("real_name_must".equals(realNameType) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected View.OnClickListener getLeftBtnListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onSkip runs, so the listener acts with this
                // dialog already closed.
                dismiss();
                if (certificationListener != null) {
                    certificationListener.onSkip();
                }
            }
        };
    }

    @Override
    protected View.OnClickListener getRightBtnListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        };
    }

    /**
     * Both fields are checked and both tips updated before any return, so every error shows at
     * once. For example, a valid name with a 17-digit number hides the name tip and shows only the
     * number tip.
     */
    private void submit() {
        String name = nameEt.getText().toString().trim();
        String num = numEt.getText().toString().trim();
        boolean nameOk = NAME.matcher(name).matches();
        boolean numOk = ID_NUMBER.matcher(num).matches();
        showTip(nameErrorTip, nameOk ? null : "请输入正确的姓名");
        showTip(numErrorTip, numOk ? null : "请输入正确的身份证号");
        if (!nameOk || !numOk) {
            return;
        }
        // Stays disabled while the request is in flight so repeated taps cannot send duplicates;
        // both callbacks turn it back on.
        rightBtn.setEnabled(false);
        // Upper-casing makes a trailing x go out as X.
        NetControl.certification(new Certification(name, num.toUpperCase()), new CertificationCallback() {
            @Override
            public void onSuccess(Health health) {
                LogUtils.d("certification success,health=" + health);
                rightBtn.setEnabled(true);
                dismiss();
                // In this case onSuccess is not called here; LimitDialog receives the listener and
                // reports the result from there.
                if (health != null) {
                    // 认证后仍受限：按返回的提示继续
                    LimitDialog limitDialog = new LimitDialog(activity, health);
                    limitDialog.setCertificationListener(certificationListener);
                    limitDialog.show();
                } else if (certificationListener != null) {
                    certificationListener.onSuccess();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                rightBtn.setEnabled(true);
                // The server message always appears under the ID field, whichever field it
                // concerns, and the dialog stays open for another try.
                showTip(numErrorTip, msg);
                if (certificationListener != null) {
                    certificationListener.onFail(code, msg);
                }
            }
        });
    }

    /**
     * A null tip hides the view; any non-null text, even an empty one, shows it.
     */
    private static void showTip(TextView tipTv, String tip) {
        tipTv.setText(tip);
        tipTv.setVisibility(tip == null ? View.GONE : View.VISIBLE);
    }
}
