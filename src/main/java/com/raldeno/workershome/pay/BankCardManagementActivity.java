/*
 * Shows the user's bank cards in a swipeable list, lets one be selected, and hands that card back
 * to the caller on Back. Each onResume fetches the list again through
 * WorkersHomeYztNetwork.bank(). That call refills datas in place and picks the selected id from
 * the "bank" extra, or else from the first card. A right-swipe delete item calls bankDel, which
 * reloads the list only when the server answers error code "1". The add button opens
 * AddAndModifyBankCardActivity, and coming back from it triggers onResume and a fresh load.
 */
package com.raldeno.workershome.pay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;

import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.BankCardAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.BankBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeYztNetwork;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡管理
 */
public class BankCardManagementActivity extends BaseActivity {
    @BindView(R.id.rv_bank_card)
    SwipeMenuRecyclerView rvBankCard;

    /**
     * Backing list shared with the adapter, which is built on this same instance. It is therefore
     * cleared and refilled in place, never replaced, and the positions from row clicks and swipes
     * index straight into it.
     */
    private List<BankBean.Bank> datas = new ArrayList<BankBean.Bank>();
    private BankCardAdapter adapter;
    private ImageButton ibRight;
    /**
     * Card passed in by the caller as the "bank" extra; may be null. When present, its id stays
     * selected after every reload.
     */
    private BankBean.Bank bank;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_bank_card_management);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("银行卡管理");
        ibRight = getRight();
        ibRight.setImageResource(R.mipmap.icon_jia);
        // The adapter receives the datas reference itself, so later changes to datas only need a
        // notify call to show.
        adapter = new BankCardAdapter(mContext, datas);
        rvBankCard.setLayoutManager(new LinearLayoutManager(mContext));
        rvBankCard.setSwipeMenuCreator(swipeMenuCreator);
        rvBankCard.setSwipeMenuItemClickListener(menuItemClickListener);
        adapter.setOnItemClickListener(onItemClickListener);
        rvBankCard.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than once in onCreate refreshes the list after returning from the
        // add/modify screen.
        bank();
    }

    private void bank() {
        WorkersHomeYztNetwork network = new WorkersHomeYztNetwork(this);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(this) {

            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                BankBean bankBean = (BankBean) baseBean.getInfo();
                datas.clear();
                datas.addAll(bankBean.getBanklist());
                // Selection rule: the caller's card id wins even if it is not in the new list;
                // otherwise the first card is selected, and an empty list sets nothing. Example:
                // extra id "7" with a list of ids [3, 5] keeps "7" selected, so onBackPressed
                // finds no match.
                if (bank != null) {
                    adapter.setSelBankId(bank.getId());
                } else {
                    if (bankBean.getBanklist().size() > 0)
                        adapter.setSelBankId(bankBean.getBanklist().get(0).getId());
                }
                // The whole list was replaced, so a full refresh is used rather than per-item
                // notifications.
                adapter.notifyDataSetChanged();
            }
        });
        network.bank();
    }


    @Override
    protected void getExras() {
        bank = (BankBean.Bank) getIntent().getSerializableExtra("bank");
    }

    @Override
    protected void setListener() {
        ibRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddAndModifyBankCardActivity.class);
                // Started without a request code; a newly added card shows up through the reload
                // in onResume.
                startActivity(intent);
            }
        });
    }


    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The delete button is one item-height wide and fills the row's height.
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setBackgroundColor(Color.RED)
                    .setText("删除")
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * Deletes the card with the given id on the server. The local list is untouched until bank()
     * fetches it again, which happens only on code "1"; any other code leaves the shown list as it
     * was.
     */
    private void bankDel(String id) {
        WorkersHomeYztNetwork network = new WorkersHomeYztNetwork(this);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(this) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                if ("1".equals(baseBean.getErrorCode())) {
                    bank();
                }
            }
        });
        network.bankDel(id);

    }

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu is closed first so the row does not stay swiped open while the list
            // reloads.
            closeable.smoothCloseMenu();

            // -1: right-side menu, 1: left-side menu
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // adapterPosition indexes datas directly, which holds as long as datas and the
                // adapter contents match.
                bankDel(datas.get(adapterPosition).getId());
            } else if (direction == SwipeMenuRecyclerView.LEFT_DIRECTION) {
                Toast.makeText(mContext, "list第" + adapterPosition + "; 左侧菜单第" + menuPosition, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private BankCardAdapter.OnItemClickListener onItemClickListener = new BankCardAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Tapping a row changes the selection only locally; nothing is sent to the server, and
            // the choice is returned only on Back.
            adapter.setSelBankId(datas.get(position).getId());
            adapter.notifyDataSetChanged();
        }
    };


    @Override
    public void onBackPressed() {
        // Returns the card whose id equals the adapter's selected id, stopping at the first match.
        // If none matches (empty list, or a preselected card no longer listed), RESULT_OK is still
        // set but the intent has no "bank" extra.
        if (adapter != null) {
            Intent intent = new Intent();
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getId().equals(adapter.getSelBankId())) {
                    BankBean.Bank item = datas.get(i);
                    intent.putExtra("bank", item);
                    break;
                }
            }
            setResult(RESULT_OK,intent);
        }

        super.onBackPressed();
    }
}
