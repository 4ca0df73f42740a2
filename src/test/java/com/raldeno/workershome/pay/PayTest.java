/*
 * Drives the payment, balance, bank card and withdrawal screens under Robolectric against the
 * in-process TestBackend server, then checks both what the screens show and what the server's
 * tables hold. The helpers at the bottom cover the common steps: a back-office credit, opening a
 * pay screen only once it shows its amount, paying by balance until the screen closes, and opening
 * the balance screen once its total and line count match. Balance lines are reduced to "types
 * category cash order_id" strings so that whole histories compare in one assertion. Replies arrive
 * asynchronously, so each step waits on a visible sign with TestBackend.waitFor before it asserts.
 */
package com.raldeno.workershome.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeno.workershome.R;
import com.raldeno.workershome.TestBackend;
import com.raldeno.workershome.TestUser;
import com.raldeno.workershome.adapter.OrderFreeRVAdapter;
import com.raldeno.workershome.bean.RobOrderDetailBean;
import com.raldeno.workershome.myinfo.OrderDetailActivity;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.sdsanmi.framework.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Server;

import static com.raldeno.workershome.TestOrders.detail;
import static com.raldeno.workershome.TestOrders.fee;
import static com.raldeno.workershome.TestOrders.order;
import static com.raldeno.workershome.TestOrders.panel;
import static com.raldeno.workershome.TestOrders.shop;
import static com.raldeno.workershome.TestUi.click;
import static com.raldeno.workershome.TestUi.next;
import static com.raldeno.workershome.TestUi.retry;
import static com.raldeno.workershome.TestUi.row;
import static com.raldeno.workershome.TestUi.text;
import static com.raldeno.workershome.TestUi.title;
import static com.raldeno.workershome.TestUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Payments by balance and by the billing channels, platform fees, recharge, the balance and its lines, bank cards and withdrawals. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w412dp-h915dp")
public class PayTest {

    /**
     * The one in-process server that all the tests share. Rows it returns are the stored objects
     * themselves, so a user or order JSONObject held by a test shows changes made through the app,
     * such as a new balance after paying.
     */
    private static final Server SERVER = TestBackend.SERVER;
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sums traced: the 300.00 credit less the order's 105.00 leaves 195.00, and the shop's 100.00
     * share is held in money. The chosen extra fee then costs another 105.00, leaving 90.00.
     */
    @Test
    public void anOrderThenAChosenExtraFeeArePaidByBalanceAndTheShopHasItsPartOnceTheServiceIsConfirmed() {
        JSONObject me = TestUser.loggedIn();
        credit(me, "300");
        String shop = shop();
        JSONObject order = order(me.getString("id"), shop, "1");
        fee(order, "0");
        OrderDetailActivity detail = detail(order, false, null);
        click(panel(detail, R.id.tv_layout_order_left));
        OrderPayActivity pay = payScreen(detail);
        assertEquals("余额支付(300.00)元", text(pay.findViewById(R.id.rb_ye_pay)));
        byBalance(pay);
        // The detail screen's title changes once the paid order reloads, so the title is the sign
        // that the payment finished.
        TestBackend.waitFor(() -> "待服务".equals(title(detail)));
        assertEquals("195.00", me.getString("rich"));
        assertEquals("100.00", SERVER.db.table("users").get(shop).getString("money"));
        assertEquals(List.of("充值 1 300.00 ", "订单消费 0 105.00 " + order.getString("id")), lines(me.getString("id")));
        assertEquals(List.of("订单收益 1 100.00 " + order.getString("id")), lines(shop));

        // Setting status 3 on the server and sending the app's receiver broadcast makes the detail
        // screen reload. Two more fees are added, and only the second one, at row index 2, is
        // picked before paying.
        order.put("statu", "3");
        String more = fee(order, "0"), chosen = fee(order, "0");
        context.sendBroadcast(new Intent("com.raldeno.workershome.receiver"));
        TestBackend.waitFor(() -> "服务中".equals(title(detail)));
        click(row(panel(detail, R.id.rv_layout_order), 2, 0));
        click(panel(detail, R.id.tv_layout_order_left));
        byBalance(payScreen(detail));
        // The picked fee's row turning to status 1 in the adapter marks the reload after the
        // second payment.
        TestBackend.waitFor(() -> "1".equals(((OrderFreeRVAdapter) ((RecyclerView) panel(detail, R.id.rv_layout_order)).getAdapter())
                .getData().get(2).getStatu()));
        // Only the chosen fee is paid; the other stays at 0.
        assertEquals(List.of("0", "1"), List.of(SERVER.db.table("orderfees").get(more).getString("statu"),
                SERVER.db.table("orderfees").get(chosen).getString("statu")));
        assertEquals("90.00", me.getString("rich"));

        order.put("statu", "4");
        context.sendBroadcast(new Intent("com.raldeno.workershome.receiver"));
        TestBackend.waitFor(() -> "待确认".equals(title(detail)));
        // Confirming the finished service releases the held shares: both 100.00 amounts move from
        // money into rich, giving 200.00 and 0.00.
        click(panel(detail, R.id.btn_layout_order_start));
        TestBackend.waitFor(() -> "待评价".equals(title(detail)));
        JSONObject owner = SERVER.db.table("users").get(shop);
        assertEquals(List.of("200.00", "0.00"), List.of(owner.getString("rich"), owner.getString("money")));
    }

    /**
     * A rob quote (type 2, tied to a demand owned by this user) paid by balance is logged for the
     * payer as rob spending against the demand id, and for the shop as rob income against the
     * quote id. The balance goes from 200.00 less 105.00 to 95.00.
     */
    @Test
    public void anAcceptedRobQuoteIsPaidByBalanceAsTheDemandsSpendAndTheShopsIncome() {
        JSONObject me = TestUser.loggedIn();
        credit(me, "200");
        String shop = shop();
        JSONObject quote = order(me.getString("id"), shop, "1");
        quote.put("type", "2");
        JSONObject demand = new JSONObject();
        demand.put("client_id", me.getString("id"));
        quote.put("demand_id", SERVER.db.table("demands").insert(demand).getString("id"));
        fee(quote, "0");
        RobOrderDetailBean.DemandInfoBean.OrderListBean robOrder = new RobOrderDetailBean.DemandInfoBean.OrderListBean();
        robOrder.setId(quote.getString("id"));
        robOrder.setShop_name("洁净家政服务部");
        robOrder.setLaw_name("王洁");
        robOrder.setIcon(SERVER.url() + "images/shop1.png");
        // as the publisher's demand detail opens it
        Activity detail = Robolectric.setupActivity(Activity.class);
        // The robOrder extra carries the shop name and icon; the pay screen's shop-name field is
        // checked against it below.
        detail.startActivity(new Intent(context, OrderPayActivity.class).putExtra("type", "order").putExtra("id", quote.getString("id"))
                .putExtra("robOrder", robOrder));
        OrderPayActivity pay = payScreen(detail);
        assertEquals("洁净家政服务部", text(pay.findViewById(R.id.tv_shop_name)));
        byBalance(pay);
        assertEquals(List.of("2", "95.00"), List.of(quote.getString("statu"), me.getString("rich")));
        // Index 1 skips the credit line, which comes first.
        assertEquals("抢单消费 0 105.00 " + demand.getString("id"), lines(me.getString("id")).get(1));
        assertEquals(List.of("抢单收益 1 100.00 " + quote.getString("id")), lines(shop));
    }

    /**
     * Covers two cases: the login ends while the pay screen is already loaded, and the login ends
     * before the second screen loads what is to be paid.
     */
    @Test
    public void aBalancePaymentRefusedAsTheLoginEndedIsPaidOnceLoggedInAgainAndNoneWithoutTheBalanceShown() {
        JSONObject me = TestUser.loggedIn();
        credit(me, "300");
        String shop = shop();
        JSONObject order = order(me.getString("id"), shop, "1"), other = order(me.getString("id"), shop, "1");
        fee(order, "0");
        fee(other, "0");
        OrderDetailActivity detail = detail(order, false, null);
        click(panel(detail, R.id.tv_layout_order_left));
        OrderPayActivity pay = payScreen(detail);
        // The session ends after the screen has loaded its amount, so the balance payment itself
        // comes back as needlogin; the same screen then pays normally once logged in again.
        endLogin();
        click(pay.findViewById(R.id.rb_ye_pay));
        click(pay.findViewById(R.id.btn_payment));
        TestBackend.waitFor(() -> ShadowToast.showedToast("needlogin"));
        TestUser.logIn(me.getString("phone"));
        byBalance(pay);
        assertEquals("195.00", me.getString("rich"));

        OrderDetailActivity second = detail(other, false, null);
        click(panel(second, R.id.tv_layout_order_left));
        endLogin();
        // Here the session ends before the second screen asks for its payment details, so it never
        // gets them. Paying from that screen after logging in again is refused with the
        // no-payment-info toast, and the other order stays at status 1 with the balance at 195.00.
        OrderPayActivity unknown = next(second);
        TestBackend.waitFor(() -> ShadowToast.showedToast("needlogin"));
        TestUser.logIn(me.getString("phone"));
        click(unknown.findViewById(R.id.rb_ye_pay));
        click(unknown.findViewById(R.id.btn_payment));
        TestBackend.waitFor(() -> ShadowToast.showedToast("未获取到支付信息"));
        assertFalse(unknown.isFinishing());
        assertEquals(List.of("1", "195.00"), List.of(other.getString("statu"), me.getString("rich")));
    }

    @Test
    public void byAlipayWeChatOrUnionPayTheOrderStaysUnpaidAndTheScreenSaysSo() {
        JSONObject me = TestUser.loggedIn();
        JSONObject order = order(me.getString("id"), shop(), "1");
        fee(order, "0");
        OrderDetailActivity detail = detail(order, false, null);
        click(panel(detail, R.id.tv_layout_order_left));
        OrderPayActivity pay = payScreen(detail);
        click(pay.findViewById(R.id.btn_payment));
        TestBackend.waitFor(() -> ShadowToast.showedToast("支付失败"));
        click(pay.findViewById(R.id.rb_wx_pay));
        click(pay.findViewById(R.id.btn_payment));
        TestBackend.waitFor(() -> ShadowToast.showedToast("微信支付暂未开通，请选择其他支付方式"));
        click(pay.findViewById(R.id.rb_yl_pay));
        click(pay.findViewById(R.id.btn_payment));
        TestBackend.waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult unionPay = shadowOf(pay).getNextStartedActivityForResult();
        // The cashier activity is built from the captured intent, and its result code and data go
        // back to the pay screen through receiveResult, which plays out the round trip to the
        // cashier.
        Activity cashier = Robolectric.buildActivity(com.unionpay.uppay.PayActivity.class, unionPay.intent).setup().get();
        shadowOf(pay).receiveResult(unionPay.intent, shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
        assertTrue(ShadowToast.showedToast(" 你已取消了本次订单的支付！ "));
        assertFalse(pay.isFinishing());
        assertEquals("1", order.getString("statu"));
        // A payment row for the order was created, but it remains at status 0.
        assertEquals("0", SERVER.db.table("payments").first(p -> order.getString("id").equals(p.getString("target"))
                && "order".equals(p.getString("type"))).getString("statu"));
    }

    @Test
    public void payingMoreThanTheBalanceIsRefused() {
        JSONObject me = TestUser.loggedIn();
        // 50.00 cannot cover the 105.00 order, so the order must stay at status 1 and the balance
        // at 50.00.
        credit(me, "50");
        JSONObject order = order(me.getString("id"), shop(), "1");
        fee(order, "0");
        OrderDetailActivity detail = detail(order, false, null);
        click(panel(detail, R.id.tv_layout_order_left));
        OrderPayActivity pay = payScreen(detail);
        click(pay.findViewById(R.id.rb_ye_pay));
        click(pay.findViewById(R.id.btn_payment));
        TestBackend.waitFor(() -> ShadowToast.showedToast("余额不足。"));
        assertFalse(pay.isFinishing());
        assertEquals(List.of("1", "50.00"), List.of(order.getString("statu"), me.getString("rich")));
    }

    @Test
    public void aShopsDepositAnAdvertsTopPlacementAndAPaidRefreshArePaidByBalance() {
        JSONObject me = TestUser.loggedIn();
        String id = me.getString("id");
        credit(me, "600");
        // The user's shop is a copy of seeded shop 1, stored under the user's id with its deposit
        // unpaid.
        JSONObject shop = (JSONObject) SERVER.db.table("shops").get("1").clone();
        shop.put("id", id);
        shop.put("pay_status", "0");
        SERVER.db.table("shops").put(shop);
        JSONObject top = advert(id), fresh = advert(id);
        top.put("paid", "0");
        top.put("status", "0");
        top.put("top_days", "2");
        top.put("catetop_fee", "20.00");
        top.put("top_fee", "30.00");
        // Each pair is a fee type and the id it applies to; the shop deposit needs no id. Each fee
        // is paid through a fresh ChangePaymentActivity, and the test waits until the balance
        // option shows an amount before paying.
        for (String[] fee : new String[][]{{"shop", ""}, {"service", top.getString("id")}, {"fresh", fresh.getString("id")}}) {
            Activity pay = Robolectric.buildActivity(ChangePaymentActivity.class, new Intent(context, ChangePaymentActivity.class)
                    .putExtra("isRecharge", false).putExtra("type", fee[0]).putExtra("id", fee[1])).setup().get();
            TestBackend.waitFor(() -> text(pay.findViewById(R.id.rb_ye_pay)).startsWith("余额支付("));
            byBalance(pay);
        }
        // 600.00 less the 500.00 deposit, the 50.00 top placement (20.00 + 30.00) and the 1.00
        // refresh leaves 49.00.
        assertEquals("49.00", me.getString("rich"));
        assertEquals(List.of("1", "0"), List.of(shop.getString("pay_status"), shop.getString("audit_status")));
        assertEquals(List.of("1", "1"), List.of(top.getString("paid"), top.getString("status")));
        // Two top days come out as 172800 seconds between top_time and end_time.
        assertEquals(2 * 86400, top.getLongValue("end_time") - top.getLongValue("top_time"));
        assertTrue(fresh.getLongValue("fresh_time") > 1735700000);
        assertEquals(List.of("充值 1 600.00 ", "店铺保证金 0 500.00 ", "广告置顶 0 50.00 ", "广告刷新 0 1.00 "), lines(id));
        // One receiver broadcast is expected for each of the three paid fees.
        assertEquals(3, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.raldeno.workershome.receiver".equals(i.getAction())).count());
    }

    @Test
    public void aDoubleTapAsksOnceAndADepositWithTheBalanceNotShownIsNotPaid() {
        JSONObject me = TestUser.loggedIn();
        credit(me, "600");
        Activity recharge = Robolectric.buildActivity(ChangePaymentActivity.class, new Intent(context, ChangePaymentActivity.class)
                .putExtra("isRecharge", true).putExtra("type", "recharge")).setup().get();
        type(recharge.findViewById(R.id.et_money), "50");
        // Both taps land while the test holds the database's monitor. The count below proves that
        // only one payment row exists for this user.
        synchronized (SERVER.db) {
            click(recharge.findViewById(R.id.btn_payment));
            click(recharge.findViewById(R.id.btn_payment));
        }
        // The recharge goes through the billing channel and ends as unfinished.
        TestBackend.waitFor(() -> ShadowToast.showedToast("支付失败:支付未完成"));
        assertEquals(1, SERVER.db.table("payments").where(p -> me.getString("id").equals(p.getString("client_id"))).size());

        JSONObject shop = (JSONObject) SERVER.db.table("shops").get("1").clone();
        shop.put("id", me.getString("id"));
        shop.put("pay_status", "0");
        SERVER.db.table("shops").put(shop);
        // The login ends before the deposit screen loads, so the screen never gets its payment
        // details. The later balance tap is refused, and neither the deposit status nor the 600.00
        // changes.
        endLogin();
        Activity pay = Robolectric.buildActivity(ChangePaymentActivity.class, new Intent(context, ChangePaymentActivity.class)
                .putExtra("isRecharge", false).putExtra("type", "shop")).setup().get();
        TestBackend.waitFor(() -> ShadowToast.showedToast("needlogin"));
        TestUser.logIn(me.getString("phone"));
        click(pay.findViewById(R.id.rb_ye_pay));
        click(pay.findViewById(R.id.btn_payment));
        TestBackend.waitFor(() -> ShadowToast.showedToast("未获取到支付信息"));
        assertFalse(pay.isFinishing());
        assertEquals(List.of("0", "600.00"), List.of(shop.getString("pay_status"), me.getString("rich")));
    }

    @Test
    @Config(qualifiers = "w915dp-h412dp-land")
    public void aBalancePageRefusedAsTheLoginEndedThenLostOfflineIsLoadedByATapOnceLoggedInAndOnlineAgain() {
        JSONObject me = TestUser.loggedIn();
        // Eleven credits of 1.00 give eleven lines, one more than the first page of ten holds.
        for (int i = 0; i < 11; i++) credit(me, "1");
        BalanceManagementActivity balance = balance("余额11.00元", 10);
        RecyclerView list = balance.findViewById(R.id.rv_balance);
        endLogin();
        row(list, 9, 0);
        TestBackend.waitFor(() -> ShadowToast.showedToast("needlogin"));
        TestUser.logIn(me.getString("phone"));
        // After logging in again, retry brings the list to 11 lines.
        retry(list, 11);
        // Lines are numbered from 1, newest first, so row 10 is the oldest credit and shows 11.
        assertEquals("11", text(row(list, 10, R.id.tv_item_id)));
    }

    @Test
    public void aRechargeThroughTheBillingStandInsStaysUnpaid() {
        JSONObject me = TestUser.loggedIn();
        BalanceManagementActivity balance = Robolectric.setupActivity(BalanceManagementActivity.class);
        click(balance.findViewById(R.id.tv_recharge));
        Activity recharge = next(balance);
        assertEquals("充值", title(recharge));
        // The recharge screen hides the balance option.
        assertFalse(recharge.findViewById(R.id.rb_ye_pay).isShown());
        type(recharge.findViewById(R.id.et_money), "50");
        click(recharge.findViewById(R.id.btn_payment));
        TestBackend.waitFor(() -> ShadowToast.showedToast("支付失败:支付未完成"));
        assertFalse(recharge.isFinishing());
        assertEquals("0.00", me.getString("rich"));
        JSONObject p = SERVER.db.table("payments").first(x -> me.getString("id").equals(x.getString("client_id")));
        // The payment row is recorded as a recharge of 50.00 but left at status 0, and the balance
        // stays at 0.00.
        assertEquals(List.of("recharge", "50.00", "0"), List.of(p.getString("type"), p.getString("total_fee"), p.getString("statu")));
    }

    @Test
    public void theBalanceShowsItsTotalAndTheLinesOfBothSidesOpenTheirOrder() {
        JSONObject me = TestUser.loggedIn();
        credit(me, "200");
        String shop = shop();
        JSONObject order = order(me.getString("id"), shop, "1");
        fee(order, "0");
        OrderDetailActivity detail = detail(order, false, null);
        click(panel(detail, R.id.tv_layout_order_left));
        byBalance(payScreen(detail));

        // Lines list newest first: 200.00 - 105.00 = 95.00, with the 105.00 spend above the 200.00
        // credit.
        BalanceManagementActivity balance = balance("余额95.00元", 2);
        assertEquals(List.of("1", "订单消费", "减少", "105.00元"), rowTexts(balance, 0));
        assertEquals(List.of("2", "充值", "增加", "200.00元"), rowTexts(balance, 1));
        click(row(balance.findViewById(R.id.rv_balance), 0, 0));
        Intent open = shadowOf(balance).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
        // Tapping the client's spend line opens the order with isShop false; reading the extra
        // with a default of true makes a missing extra fail.
        assertEquals(List.of(order.getString("id"), false), List.of(open.getStringExtra("orderId"), open.getBooleanExtra("isShop", true)));

        // Logged in as the shop, its income line opens the order with isShop true, read here with
        // a default of false.
        TestUser.logIn(SERVER.db.table("users").get(shop).getString("phone"));
        BalanceManagementActivity shops = balance("余额100.00元", 1);
        assertEquals(List.of("1", "订单收益", "增加", "100.00元"), rowTexts(shops, 0));
        click(row(shops.findViewById(R.id.rv_balance), 0, 0));
        assertTrue(shadowOf(shops).getNextStartedActivity().getBooleanExtra("isShop", false));
    }

    @Test
    public void cashIsWithdrawnToTheCardPickedFromMyCards() {
        JSONObject me = TestUser.loggedIn();
        credit(me, "200");
        card(me, "工商银行", "6222000011112222");
        JSONObject card = card(me, "建设银行", "6227000033334444");
        BalanceManagementActivity balance = balance("余额200.00元", 1);
        click(balance.findViewById(R.id.tv_cash));
        Activity withdraw = next(balance);
        // The withdraw screen shows the available balance before any card is picked.
        TestBackend.waitFor(() -> "可用余额共200.00元".equals(text(withdraw.findViewById(R.id.tv_available_cash))));
        // Index 1 picks the second card added, the one whose account is compared below.
        pickCard(withdraw, 1);
        assertEquals("建设银行", text(withdraw.findViewById(R.id.tv_bank_name)));
        type(withdraw.findViewById(R.id.et_withdraw_money), "80.5");
        click(withdraw.findViewById(R.id.btn_withdraw));
        TestBackend.waitFor(withdraw::isFinishing);
        assertTrue(ShadowToast.showedToast("提现已提交"));
        // The 80.5 typed is stored as 80.50 and taken off at once: 200.00 - 80.50 = 119.50. The
        // withdrawal row waits at status 0.
        assertEquals("119.50", me.getString("rich"));
        JSONObject w = withdrawals(me).get(0);
        assertEquals(List.of("80.50", card.getString("account"), "0"), List.of(w.getString("cash"), w.getString("account"), w.getString("statu")));
        assertEquals("提现 0 80.50 ", lines(me.getString("id")).get(1));
    }

    @Test
    public void withdrawingNothingOrMoreThanTheBalanceIsRefused() {
        JSONObject me = TestUser.loggedIn();
        credit(me, "20");
        card(me, "工商银行", "6222000011112222");
        Activity withdraw = Robolectric.setupActivity(WithdrawCashActivity.class);
        pickCard(withdraw, 0);
        click(withdraw.findViewById(R.id.btn_withdraw));
        // An empty amount is flagged on the field itself; the 30 asked against a 20.00 balance is
        // refused with a toast, and no withdrawal row appears.
        assertEquals("请输入提现金额", ((EditText) withdraw.findViewById(R.id.et_withdraw_money)).getError().toString());
        type(withdraw.findViewById(R.id.et_withdraw_money), "30");
        click(withdraw.findViewById(R.id.btn_withdraw));
        TestBackend.waitFor(() -> ShadowToast.showedToast("可用余额不足"));
        assertFalse(withdraw.isFinishing());
        assertEquals("20.00", me.getString("rich"));
        assertTrue(withdrawals(me).isEmpty());
    }

    @Test
    public void myBankCardsAreListedAddedEditedAndDeletedBySwipe() {
        JSONObject me = TestUser.loggedIn();
        ActivityController<BankCardManagementActivity> controller = Robolectric.buildActivity(BankCardManagementActivity.class).setup();
        BankCardManagementActivity cards = controller.get();
        click(cards.findViewById(R.id.ib_right));
        Activity add = next(cards);
        assertEquals("添加银行卡", title(add));
        String[] fields = {"刘好", "招商银行", "济南分行营业部", "6225880012345678"};
        int[] ids = {R.id.et_bank_card_person, R.id.et_bank_card_name, R.id.et_bank_card_detail_name, R.id.et_bank_card_code};
        for (int i = 0; i < ids.length; i++) type(add.findViewById(ids[i]), fields[i]);
        click(add.findViewById(R.id.btn_bank_card));
        TestBackend.waitFor(add::isFinishing);
        JSONObject card = SERVER.db.table("bankcards").first(c -> me.getString("id").equals(c.getString("client_id")));
        assertEquals(List.of(fields), List.of(card.getString("name"), card.getString("bank_name"), card.getString("open_bank"), card.getString("account")));

        // Pausing and resuming the list screen makes it reload after the add screen closes.
        controller.pause().resume();
        RecyclerView list = cards.findViewById(R.id.rv_bank_card);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("6225880012345678", text(row(list, 0, R.id.tv_bank_number)));
        // The select mark shows on the only card.
        assertTrue(row(list, 0, R.id.iv_item_selcte).isShown());
        click(row(list, 0, R.id.rl_item_bank_card));
        Activity edit = next(cards);
        assertEquals("修改银行卡", title(edit));
        assertEquals("济南分行营业部", text(edit.findViewById(R.id.et_bank_card_detail_name)));
        type(edit.findViewById(R.id.et_bank_card_detail_name), "济南历下支行");
        click(edit.findViewById(R.id.btn_bank_card));
        TestBackend.waitFor(edit::isFinishing);
        assertEquals("济南历下支行", card.getString("open_bank"));

        // The delete button is the last child of the swipe row; clicking it removes the card from
        // both the list and the table.
        ViewGroup swiped = (ViewGroup) row(list, 0, 0);
        assertEquals("删除", text(swiped.getChildAt(swiped.getChildCount() - 1)));
        click(swiped.getChildAt(swiped.getChildCount() - 1));
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertNull(SERVER.db.table("bankcards").get(card.getString("id")));
    }

    @Test
    public void aCardMissingAFieldIsRefusedBeforeAnyRequest() {
        JSONObject me = TestUser.loggedIn();
        Activity add = Robolectric.setupActivity(AddAndModifyBankCardActivity.class);
        type(add.findViewById(R.id.et_bank_card_person), "刘好");
        type(add.findViewById(R.id.et_bank_card_code), "6225880012345678");
        click(add.findViewById(R.id.btn_bank_card));
        assertEquals("请输入银行名称", ((EditText) add.findViewById(R.id.et_bank_card_name)).getError().toString());
        // The missing bank name is flagged on its field, and no dialog is shown and no card is
        // stored.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(add.isFinishing());
        assertNull(SERVER.db.table("bankcards").first(c -> me.getString("id").equals(c.getString("client_id"))));
    }

    @Test
    public void myWithdrawalApplicationsShowTheirStatesAsTheBackOfficeSettlesThem() {
        JSONObject me = TestUser.loggedIn();
        credit(me, "100");
        String card = card(me, "工商银行", "6222000011112222").getString("id");
        for (String cash : new String[]{"10", "20", "30"}) {
            // Each withdrawal waits for its own row before the next is sent, so the rows stay in
            // the order 10, 20, 30.
            int before = withdrawals(me).size();
            new WorkersHomeNetwork(context).withdraw(card, cash);
            TestBackend.waitFor(() -> withdrawals(me).size() == before + 1);
        }
        // The back office pays the first (10) and refuses the second (20) with a reason. 100.00
        // less 60.00 withdrawn, plus the 20.00 returned on refusal, gives 60.00, and each
        // settlement adds one category 4 message.
        TestBackend.admin("withdraw", "id", withdrawals(me).get(0).getString("id"), "pass", "1");
        TestBackend.admin("withdraw", "id", withdrawals(me).get(1).getString("id"), "pass", "0", "reason", "户名与卡号不符");
        assertEquals("60.00", me.getString("rich"));
        assertEquals(2, SERVER.db.table("messages").where(m -> me.getString("id").equals(m.getString("client_id"))
                && "4".equals(m.getString("category"))).size());

        BalanceManagementActivity balance = balance("余额60.00元", 5);
        click(balance.findViewById(R.id.tv_right));
        Activity draws = next(balance);
        RecyclerView list = draws.findViewById(R.id.rv_withdrawal);
        TestBackend.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3);
        // Applications list newest first: 30 under review, 20 refused, 10 paid out.
        String[][] shown = {{"30.00元", "审核中"}, {"20.00元", "已拒绝"}, {"10.00元", "已打款"}};
        for (int i = 0; i < 3; i++) {
            assertEquals(List.of(String.valueOf(i + 1), shown[i][0], shown[i][1]), List.of(text(row(list, i, R.id.tv_item_id)),
                    text(row(list, i, R.id.tv_item_money)), text(row(list, i, R.id.tv_item_state))));
        }
    }

    @Test
    @Config(qualifiers = "w915dp-h412dp-land")
    public void aPageOfMyWithdrawalsLostOfflineIsLoadedByATapOnTheFooter() {
        JSONObject me = TestUser.loggedIn();
        for (int i = 1; i <= 11; i++) {
            JSONObject w = new JSONObject();
            // Rows go straight into the table, eleven of them with amounts 1.00 to 11.00, so the
            // first page of ten leaves out 1.00, the first one inserted.
            w.putAll(Map.of("client_id", me.getString("id"), "cash", i + ".00", "statu", "0", "create_time", "2026-01-01 10:00:00"));
            SERVER.db.table("withdrawals").insert(w);
        }
        RecyclerView list = Robolectric.setupActivity(WithdrawalAppointmentActivity.class).findViewById(R.id.rv_withdrawal);
        TestBackend.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 10);
        retry(list, 11);
        assertEquals("1.00元", text(row(list, 10, R.id.tv_item_money)));
    }

    /** The server ends the phone's login, as when it expires. */
    private void endLogin() {
        // Ends the session named by the userKey the app saved at login.
        SERVER.endSession(SharedPreferencesUtil.get(context, "userKey"));
    }

    /** The back office credits the user's balance. */
    private static void credit(JSONObject user, String cash) {
        // The credit also adds a recharge line with category 1, as the line assertions in the
        // tests show.
        TestBackend.admin("credit", "client_id", user.getString("id"), "cash", cash);
    }

    /** The payment screen the activity started, once it shows what is to be paid. */
    private static OrderPayActivity payScreen(Activity from) {
        OrderPayActivity pay = next(from);
        // The pay button's label starts with its amount once the payment details have loaded, so
        // tests only act on a screen that knows what it charges.
        TestBackend.waitFor(() -> text(pay.findViewById(R.id.btn_payment)).startsWith("确认支付("));
        return pay;
    }

    /** Picks the balance on the payment screen and pays, until the screen closes. */
    private static void byBalance(Activity pay) {
        click(pay.findViewById(R.id.rb_ye_pay));
        click(pay.findViewById(R.id.btn_payment));
        TestBackend.waitFor(pay::isFinishing);
    }

    /** The balance screen once it shows the total and the number of lines. */
    private static BalanceManagementActivity balance(String total, int lines) {
        BalanceManagementActivity balance = Robolectric.setupActivity(BalanceManagementActivity.class);
        // Both the total and the number of lines must match, so a test never reads a half-loaded
        // page.
        TestBackend.waitFor(() -> total.equals(text(balance.findViewById(R.id.tv_total)))
                && ((BaseQuickAdapter<?, ?>) ((RecyclerView) balance.findViewById(R.id.rv_balance)).getAdapter()).getData().size() == lines);
        return balance;
    }

    /**
     * Gives the texts of one balance row: number, type, direction and amount, in that order.
     */
    private static List<String> rowTexts(Activity balance, int position) {
        RecyclerView list = balance.findViewById(R.id.rv_balance);
        return List.of(text(row(list, position, R.id.tv_item_id)), text(row(list, position, R.id.tv_item_type)),
                text(row(list, position, R.id.tv_item_change)), text(row(list, position, R.id.tv_item_price)));
    }

    /** Opens my cards from the withdrawal screen, picks the card at the position and goes back with it. */
    private static void pickCard(Activity withdraw, int position) {
        click(withdraw.findViewById(R.id.iv_withdraw_bank));
        ShadowActivity.IntentForResult pick = shadowOf(withdraw).getNextStartedActivityForResult();
        // The card list is built from the intent the withdraw screen started. Pressing back after
        // the tap sets its result, which is fed to the withdraw screen through receiveResult.
        Activity cards = Robolectric.buildActivity(BankCardManagementActivity.class, pick.intent).setup().get();
        RecyclerView list = cards.findViewById(R.id.rv_bank_card);
        // Waits until the list holds the row to be picked.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() > position);
        click(row(list, position, 0));
        cards.onBackPressed();
        shadowOf(withdraw).receiveResult(pick.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
    }

    /** A copy of seeded advert 1 in the user's shop. */
    private static JSONObject advert(String shop) {
        // Cloning leaves seeded advert 1 unchanged; insert returns the stored row, whose id the
        // tests pass on.
        JSONObject advert = (JSONObject) SERVER.db.table("services").get("1").clone();
        advert.put("shop_id", shop);
        return SERVER.db.table("services").insert(advert);
    }

    private static JSONObject card(JSONObject user, String bank, String account) {
        JSONObject c = new JSONObject();
        // Flat key-value pairs, read two at a time by the loop below.
        String[] values = {"client_id", user.getString("id"), "name", "刘好", "bank_name", bank, "open_bank", "济南分行", "account", account};
        for (int i = 0; i < values.length; i += 2) c.put(values[i], values[i + 1]);
        return SERVER.db.table("bankcards").insert(c);
    }

    private static List<JSONObject> withdrawals(JSONObject user) {
        return SERVER.db.table("withdrawals").where(w -> user.getString("id").equals(w.getString("client_id")));
    }

    /** The user's balance lines, oldest first: types, category, cash and order_id. */
    private static List<String> lines(String clientId) {
        // Category 1 marks money in and 0 money out in the lines asserted here, and an empty
        // order_id leaves a trailing space.
        return SERVER.db.table("balancelines").where(l -> clientId.equals(l.getString("client_id"))).stream()
                .map(l -> l.getString("types") + " " + l.getString("category") + " " + l.getString("cash") + " " + l.getString("order_id")).toList();
    }
}
