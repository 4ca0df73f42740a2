/*
 * Lets the user withdraw money from the account balance to a bank card. On start it loads the
 * available balance through the separate Yzt network class. Tapping the bank row opens
 * BankCardManagementActivity with the current card, and onActivityResult stores the card that
 * comes back. The amount field is trimmed to two decimals as the user types. The withdraw button
 * checks the card and the amount before sending the request, and it closes the screen once the
 * server accepts the withdrawal.
 */
package com.raldeno.workershome.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.BankBean;
import com.raldeno.workershome.bean.CentInfoBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.network.WorkersHomeYztNetwork;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ToastUtil;

public class WithdrawCashActivity extends BaseActivity {

    @BindView(R.id.tv_available_cash)
    TextView tvAvailableCash;
    @BindView(R.id.iv_withdraw_bank)
    RelativeLayout ivWithdrawBank;
    @BindView(R.id.et_withdraw_money)
    EditText etWithdrawMoney;
    @BindView(R.id.btn_withdraw)
    Button btnWithdraw;
    @BindView(R.id.iv_withdraw_pic)
    ImageView ivWithdrawPic;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_number)
    TextView tvBankNumber;
    /**
     * Request code that links the bank picker started in onClick to its result in
     * onActivityResult.
     */
    private static final int BANK_CARD = 100;
    /**
     * The selected card; it stays null until a card comes back, and the withdraw button refuses to
     * go on without it.
     */
    private BankBean.Bank bank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_withdraw_cash);
        // Binds the fields after setContentView, because ButterKnife looks the views up in the
        // content view.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("提现");
        getCentinfo();

    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        //不允许输入超出两位小数
        etWithdrawMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();
                int posDot = temp.indexOf(".");
                // Example: "12.345" has its dot at 2 and 6 - 2 - 1 = 3 digits after it, so
                // everything from index 5 is deleted, leaving "12.34". The deletion fires this
                // watcher again, and then the check finds only two digits. A leading dot (posDot
                // 0) is not trimmed.
                if (posDot > 0) {
                    if (temp.length() - posDot - 1 > 2) {
                        edt.delete(posDot + 3, edt.length());
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker keeps the current card. A result with no card clears both labels and
        // sets bank to null.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case BANK_CARD:
                    bank = (BankBean.Bank) data.getSerializableExtra("bank");
                    if (bank != null) {
                        tvBankName.setText(bank.getBank_name());
                        tvBankNumber.setText(bank.getAccount());
                    }else {
                        tvBankName.setText("");
                        tvBankNumber.setText("");
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.iv_withdraw_bank, R.id.btn_withdraw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_withdraw_bank:
                Intent intent = new Intent(mContext, BankCardManagementActivity.class);
                // Passes the current card, possibly null, so the picker can show what is selected.
                intent.putExtra("bank", bank);
                startActivityForResult(intent, BANK_CARD);
                break;
            case R.id.btn_withdraw:
                if (bank == null) {
                    ToastUtil.showShortToast(mContext, "请选择银行卡");
                    return;
                }
                String money = etWithdrawMoney.getText().toString().trim();
                // The checks run in order: empty or "0", then a lone ".", then anything that
                // parses to zero, such as "0.00" or "00". The amount is not checked against the
                // balance here.
                if (isNull(money) || money.equals("0")) {
                    etWithdrawMoney.requestFocus();
                    etWithdrawMoney.setError("请输入提现金额");
                } else if (".".equals(money)) {
                    etWithdrawMoney.requestFocus();
                    etWithdrawMoney.setError("提现金额输入有误！");
                }else if(Double.parseDouble(money) == 0){
                    etWithdrawMoney.requestFocus();
                    etWithdrawMoney.setError("请输入提现金额");
                } else {
                    WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                    network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext){
                        @Override
                        public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                            if ("1".equals(baseBean.getErrorCode())){
                                ToastUtil.showShortToast(mContext,"提现已提交");
                                finish();
                            }else {
                                ToastUtil.showShortToast(mContext, baseBean.getMsg());
                            }
                        }
                    });
                    // Sends the trimmed text as typed, for example "12.34", not the parsed number.
                    network.withdraw(bank.getId(),money);
                }
                break;
        }
    }

    private void getCentinfo() {
        WorkersHomeYztNetwork network = new WorkersHomeYztNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {

                // Unlike the other requests, this treats every error code except "-1" as success.
                if (!baseBean.getErrorCode().equals("-1")) {
                    CentInfoBean info = (CentInfoBean) baseBean.getInfo();
                    String rich = info.getInfo().getRich();
                    tvAvailableCash.setText("可用余额共" + rich + "元");
                }
            }
        });
        network.centinfo();
    }

}
