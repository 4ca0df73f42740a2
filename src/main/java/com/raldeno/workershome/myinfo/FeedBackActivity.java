/*
 * Lets the user type feedback and submit it from the title bar's right-hand button. Empty input
 * marks the text field with an error and sends nothing. A reply with code "1" shows a toast and
 * closes the screen; any other code shows the server's message and keeps the screen open.
 */
package com.raldeno.workershome.myinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ToastUtil;

public class FeedBackActivity extends BaseActivity {

    /**
     * Taken from the base class's title bar in findView and given its click listener in
     * setListener, so findView has to run first.
     */
    private TextView tvRight;
    @BindView(R.id.et_feedback)
    EditText etFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("意见反馈");
        tvRight = getRightTextView();
        tvRight.setText("保存");
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input made only of spaces reaches isNull as an empty
                // string.
                String content = etFeedback.getText().toString().trim();
                if (isNull(content)) {
                    etFeedback.requestFocus();
                    etFeedback.setError("请输入具体的意见");
                } else {
                    WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                    network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                        @Override
                        public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                            if ("1".equals(baseBean.getErrorCode())) {
                                ToastUtil.showShortToast(mContext, "意见反馈成功");
                                // The activity closes only on success, so after a rejected
                                // submission the typed text is still there.
                                finish();
                            } else {
                                ToastUtil.showShortToast(mContext, baseBean.getMsg());
                            }

                        }
                    });
                    // Sends the trimmed text. Each tap creates a new network object and listener.
                    network.advise(content);
                }
            }
        });
    }
}
