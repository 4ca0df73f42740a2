/*
 * Collects the old password, a new one and its confirmation, checks them on the device, and sends
 * all three to the server in one request when the title bar's right-hand text (labelled 保存) is
 * tapped. The checks run in field order and stop at the first failure, focusing that field and
 * showing the error on it. Only a reply whose error code is "1" shows a toast, stores the new
 * password under the "userPwd" preference key and closes the screen.
 */
package com.raldeno.workershome.myinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.SharedPreferencesUtil;
import com.sdsanmi.framework.util.ToastUtil;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends BaseActivity {

    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_confirm_new_pwd)
    EditText etConfirmNewPwd;
    private TextView tvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set ahead of super.onCreate, so the title view, right text view and input
        // fields already exist when findView and setListener use them.
        setContentView(R.layout.activity_modify_pwd);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void findView() {
        getCommonTitle().setText("修改密码");
        // Kept in a field because setListener attaches the save handler to it, so it stays null
        // until this method has run.
        tvRight = getRightTextView();
        tvRight.setText("保存");
    }

    @Override
    protected void setListener() {
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String oldPwd = etOldPwd.getText().toString();
                if (isNull(oldPwd)) {
                    etOldPwd.requestFocus();
                    etOldPwd.setError("原密码不能为空");
                    return;
                }
                // Length must be 6 to 20 characters inclusive: "abc12" (5) and a 21-character
                // value are rejected, while "abc123" (6) passes.
                if (oldPwd.length() < 6 || oldPwd.length() > 20) {
                    etOldPwd.requestFocus();
                    etOldPwd.setError("密码格式不正确.");
                    return;
                }
                final String newPwd = etNewPwd.getText().toString();
                if (isNull(newPwd)) {
                    etNewPwd.requestFocus();
                    etNewPwd.setError("新密码不能为空");
                    return;
                }
                if (newPwd.length() < 6 || newPwd.length() > 20) {
                    etNewPwd.requestFocus();
                    etNewPwd.setError("密码格式不正确.");
                    return;
                }
                final String pwd = etConfirmNewPwd.getText().toString();
                // No separate empty check is needed here: the new password is already known to be
                // non-empty, so an empty confirmation can never match it.
                if (!newPwd.equals(pwd)) {
                    etConfirmNewPwd.requestFocus();
                    etConfirmNewPwd.setError("俩次密码输入不一致.");
                    return;
                }
                WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                    @Override
                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                        if (baseBean.getErrorCode().equals("1")) {
                            ToastUtil.showShortToast(mContext, "密码修改成功");
                            // The value saved is the checked newPwd, captured as final by this
                            // callback, not whatever the field holds when the reply arrives.
                            SharedPreferencesUtil.save(mContext, "userPwd", newPwd);
                            finish();
                        }
                    }
                });
                // The confirmation is sent along with the other two values. Replies with any error
                // code other than "1" get no handling in this override.
                network.passEdit(oldPwd, newPwd, pwd);
            }
        });
    }
}
