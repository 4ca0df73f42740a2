/*
 * Screen for adding a bank card, or for editing one passed in the launching Intent under the
 * "bank" extra. getExras reads that extra. setListener switches the title, the button text and the
 * prefilled fields on whether the extra was present. The button handler checks the four inputs in
 * order before sending bankCreate, and a successful reply closes the screen.
 */
package com.raldeno.workershome.pay;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.BankBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeYztNetwork;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;

/**
 * 添加/修改银行卡信息
 */
public class AddAndModifyBankCardActivity extends BaseActivity {


    @BindView(R.id.et_bank_card_person)
    EditText etBankCardPerson;
    @BindView(R.id.et_bank_card_name)
    EditText etBankCardName;
    @BindView(R.id.et_bank_card_detail_name)
    EditText etBankCardDetailName;
    @BindView(R.id.et_bank_card_code)
    EditText etBankCardCode;
    @BindView(R.id.btn_bank_card)
    Button btnBankCard;
    /**
     * Null means add mode. Otherwise it holds the card being edited, whose id is sent with the
     * save.
     */
    private BankBean.Bank bank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_and_modify_bank_card);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void getExras() {
        bank = (BankBean.Bank) getIntent().getSerializableExtra("bank");
    }

    @Override
    protected void setListener() {
        if (bank == null) { //添加数据
            getCommonTitle().setText("添加银行卡");
            btnBankCard.setText("确认添加");
        } else { //修改数据
            getCommonTitle().setText("修改银行卡");
            etBankCardPerson.setText(bank.getName());
            etBankCardName.setText(bank.getBank_name());
            etBankCardDetailName.setText(bank.getOpen_bank());
            etBankCardCode.setText(bank.getAccount());
            btnBankCard.setText("确认修改");
        }
    }

    @OnClick(R.id.btn_bank_card)
    public void onClick() {
        // Fields are checked top to bottom, and the first empty one gets focus and an error. So
        // only one error shows per tap, and nothing is sent until all four pass.
        String name = etBankCardPerson.getText().toString();
        if (isNull(name)) {
            etBankCardPerson.requestFocus();
            etBankCardPerson.setError("请输入持卡人姓名");
            return;
        }
        String bank_name = etBankCardName.getText().toString();
        if (isNull(bank_name)) {
            etBankCardName.requestFocus();
            etBankCardName.setError("请输入银行名称");
            return;
        }
        String open_bank = etBankCardDetailName.getText().toString();
        if (isNull(open_bank)) {
            etBankCardDetailName.requestFocus();
            etBankCardDetailName.setError("请填写具体开户行");
            return;
        }
        String account = etBankCardCode.getText().toString();
        if (isNull(account)) {
            etBankCardCode.requestFocus();
            etBankCardCode.setError("请输入银行卡号");
            return;
        }
        // Category is always "1" here. Passing null or the edited card's id decides whether an id
        // goes into the request, which is what makes it an add or an edit.
        if (bank == null) {
            bankCreate("1", name, account, bank_name, open_bank, null);
        } else {
            bankCreate("1", name, account, bank_name, open_bank, bank.getId());
        }
    }

    private void bankCreate(String category, String name, String account, String bank_name, String open_bank, String id) {
        // A new network object and listener are made for each save. Only onSuccess is overridden,
        // so any other outcome is left to DemoNetTaskExecuteListener, and the screen stays open
        // with the input kept.
        WorkersHomeYztNetwork network = new WorkersHomeYztNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                finish();
            }
        });
        network.bankCreate(category, name, account, bank_name, open_bank, id);
    }

}
