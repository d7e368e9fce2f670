/*
 * Runs the wallet screens against a WalletServer that answers each wallet path with a fixed JSON
 * body. The tests follow the user from the entry screen into the main wallet, and from there into
 * withdrawal, balance, payment detail, bank card, pay password and menu screens. openWallet enters
 * as the app does, through useWallet from a plain activity. next then builds each following screen
 * from the intent the previous screen started, and idles the main looper. Answers set with
 * server.answer before a screen opens decide what it shows. header and firstRow lay out a list
 * repeatedly until rows exist.
 */
package com.telnoren.finance.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.WalletServer;
import com.telnoren.finance.wallet.ZbjWallet;
import com.telnoren.finance.wallet.session.UserSession;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {

    /**
     * A format string: %s fills the code field, which acts as the account status that decides
     * where the entry screen leads, as the entry tests show.
     */
    private static final String USER = "{\"code\":\"%s\",\"errMsg\":\"\",\"data\":{\"realName\":\"张三\",\"phone\":\"13800000000\","
            + "\"balance\":\"88.50\",\"bankCardCount\":1,\"strongVerifyFace\":1}}";
    /**
     * A single card, id c1, whose bank name and mask appear in the withdrawal and card list
     * screens.
     */
    private static final String CARDS = "{\"code\":\"0\",\"data\":[{\"bankcardId\":\"c1\",\"bankAccountNumMask\":\"**** 1234\","
            + "\"bankCode\":\"ICBC\",\"bankName\":\"工商银行\"}]}";

    private WalletServer server;

    @Before
    public void setUp() throws Exception {
        server = new WalletServer();
        // Default answers for every test. Tests that need another answer call answer again for
        // that path before opening the screen.
        server.answer("wallet/user/realname", "{\"code\":\"0\",\"data\":\"NORMAL_REAL\"}")
                .answer("wallet/cms/menus", "{\"code\":\"0\",\"data\":[]}");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The wallet opens as the program opens it: ZbjWallet.useWallet, from a screen of the app. */
    private WalletActivity openWallet(String status) throws Exception {
        // Set before the entry screen is built, so its user info request finds this status.
        server.answer("wallet/user/info", String.format(USER, status));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Under the test runner the caller only records the intent it starts, so the intent is
        // read from the caller's shadow and the screen is built by hand.
        ZbjWallet.getInstance().useWallet(caller, "1002", "token%3D", "u1", "fdp");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), intent.getComponent().getClassName());
        final WalletActivity activity = Robolectric.buildActivity(WalletActivity.class, intent).setup().get();
        // peek rather than get, so the started intent stays queued for the caller to read and
        // check.
        WalletServer.idleUntil(() -> activity.isFinishing() || shadowOf(activity).peekNextStartedActivity() != null);
        return activity;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started screen is
        // consumed once and a second call sees the next one, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Drains work posted during onCreate before the caller looks at views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private LoadMainActivity openMyWallet() throws Exception {
        return next(openWallet("SUCCESS"), LoadMainActivity.class);
    }

    private static View header(Activity activity) throws Exception {
        final RecyclerView list = activity.findViewById(R.id.content_recyclerview);
        // Measures and lays out at 720 by 1280 each round, because a RecyclerView adds child views
        // only during layout; the first child is the row holding the balance and menu buttons.
        WalletServer.idleUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            return list.getChildCount() > 0;
        });
        return list.getChildAt(0);
    }

    @Test
    public void walletEntryOpensMyWalletWhenTheAccountIsOpen() throws Exception {
        WalletActivity activity = openWallet("SUCCESS");
        // The first recorded request carries the user id passed to useWallet as its userId query
        // parameter.
        assertEquals("u1", server.server.takeRequest().getRequestUrl().queryParameter("userId"));
        assertEquals(LoadMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void walletEntryAsksForThePayPasswordFirst() throws Exception {
        WalletActivity activity = openWallet("NOT_SET_PAYPWD");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StepTableActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1001, next.getIntExtra("type", 0));
        assertEquals("13800000000", next.getStringExtra("mobile"));

        // the verify-mobile step: a code is sent to the phone, then checked before the password is set
        server.answer("wallet/sms/send", "{\"code\":\"0\"}").answer("wallet/phone/check", "{\"code\":\"0\"}");
        final StepTableActivity steps = Robolectric.buildActivity(StepTableActivity.class, next).setup().get();
        assertEquals("13800000000", ((TextView) steps.findViewById(R.id.moblie_edit)).getText().toString());
        steps.findViewById(R.id.verifycode_send_btn).performClick();
        RecordedRequest sms;
        // Skips earlier requests until the SMS send arrives. takeRequest returns null after 5
        // seconds without one, which would end the loop with a NullPointerException.
        do {
            sms = server.server.takeRequest(5, TimeUnit.SECONDS);
        } while (!sms.getPath().startsWith("/wallet/sms/send"));
        assertTrue(sms.getBody().readUtf8().contains("\"phone\":\"13800000000\""));
        ((EditText) steps.findViewById(R.id.verifycode_edit)).setText("2468");
        steps.findViewById(R.id.table_button).performClick();
        // The step has moved on only when the new-password field exists; the wait ends there.
        WalletServer.idleUntil(() -> steps.findViewById(R.id.new_paypass_edit) != null);
    }

    @Test
    public void walletEntrySendsAnUnverifiedUserToFaceVerification() throws Exception {
        WalletActivity activity = openWallet("NOT_REAL");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.telnoren.face.activity.MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void myWalletShowsTheBalanceAndOpensTheWithdrawal() throws Exception {
        LoadMainActivity main = openMyWallet();
        View header = header(main);
        assertEquals("88.50", ((TextView) header.findViewById(R.id.menu_balance_text)).getText().toString());

        header.findViewById(R.id.withdraw_menu).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OneTableActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1004, next.getIntExtra("type", 0));
    }

    @Test
    public void aFailedVerifyResultLeavesTheWithdrawalClosed() throws Exception {
        server.answer("wallet/user/realname", "{\"code\":\"0\",\"data\":\"NOT_REAL\"}");
        LoadMainActivity main = openMyWallet();
        View header = header(main);
        // Holds the test until the session's value reads 0, so the verify result and the tap below
        // act on that state rather than on the 1 from USER.
        WalletServer.idleUntil(() -> UserSession.getInstance().getUserInfo().getStrongVerifyFace() == 0);

        main.onVerifyResult("1", "认证未通过");
        header.findViewById(R.id.withdraw_menu).performClick();
        // Null means the withdraw tap started no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withdrawalSendsTheAmountWithThePayPassword() throws Exception {
        server.answer("wallet/bankcard/list", CARDS).answer("wallet/withdraw", "{\"code\":\"0\"}");
        LoadMainActivity main = openMyWallet();
        header(main).findViewById(R.id.withdraw_menu).performClick();
        final OneTableActivity withdraw = next(main, OneTableActivity.class);
        final TextView card = withdraw.findViewById(R.id.withdrawal_bankcard_edit);
        // The card line fills in only after the bank card list answer arrives, so the test waits
        // for non-empty text.
        WalletServer.idleUntil(() -> card.getText().length() > 0);
        // Bank name and mask joined by one space.
        assertEquals("工商银行 **** 1234", card.getText().toString());

        ((EditText) withdraw.findViewById(R.id.withdrawal_amount_edit)).setText("10");
        withdraw.findViewById(R.id.table_button).performClick();
        // The submit tap opens the pay-password dialog, which is the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.paypass_edit)).setText("123456");
        dialog.findViewById(R.id.sure_btn).performClick();
        // The request is checked only after the withdrawal screen has closed.
        WalletServer.idleUntil(withdraw::isFinishing);

        RecordedRequest request;
        do {
            request = server.server.takeRequest(5, TimeUnit.SECONDS);
        } while (!request.getPath().startsWith("/wallet/withdraw"));
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("\"moneyNum\":\"10\"") && body.contains("\"passwd\":\"123456\""));
    }

    @Test
    public void balanceListShowsTheEntries() throws Exception {
        server.answer("wallet/balance/list", "{\"code\":\"0\",\"data\":[{\"txnAmt\":\"20.00\",\"afterAmt\":\"88.50\","
                + "\"txnTime\":1700000000000,\"txnType\":1,\"summary\":\"订单收入\"}],\"pagination\":{\"totalPage\":1}}");
        LoadMainActivity main = openMyWallet();
        header(main).findViewById(R.id.balance_menu).performClick();
        BalanceListActivity list = next(main, BalanceListActivity.class);
        final RecyclerView rows = list.findViewById(R.id.default_data_list);
        WalletServer.idleUntil(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 720, 1280);
            // Waits for more than one child view before reading the first as the entry row.
            return rows.getChildCount() > 1;
        });
        View row = rows.getChildAt(0);
        assertEquals("订单收入", ((TextView) row.findViewById(R.id.balance_desc_text)).getText().toString());
        // An entry with txnType 1 and txnAmt 20.00 is shown with a plus sign: "+20.00".
        assertEquals("+20.00", ((TextView) row.findViewById(R.id.balance_income_text)).getText().toString());
    }

    @Test
    public void payPasswordChangeChecksTheOldPasswordFirst() throws Exception {
        server.answer("wallet/paypass/check", "{\"code\":\"0\"}");
        LoadMainActivity main = openMyWallet();
        // nav_right opens account management, whose name line shows realName from USER.
        main.findViewById(R.id.nav_right).performClick();
        AccountManageActivity account = next(main, AccountManageActivity.class);
        assertEquals("张三", ((TextView) account.findViewById(R.id.user_name_text)).getText().toString());

        account.findViewById(R.id.paypass_layout).performClick();
        PayPassManageActivity manage = next(account, PayPassManageActivity.class);
        manage.findViewById(R.id.change_paypass_layout).performClick();
        final StepTableActivity steps = next(manage, StepTableActivity.class);
        ((EditText) steps.findViewById(R.id.old_paypass_edit)).setText("123456");
        steps.findViewById(R.id.table_button).performClick();
        // The old password has to pass the check before the new-password fields exist.
        WalletServer.idleUntil(() -> steps.findViewById(R.id.new_paypass_edit) != null);

        // the second step sends the old password it was handed with the new one
        server.answer("wallet/paypass/modify", "{\"code\":\"0\"}");
        ((EditText) steps.findViewById(R.id.new_paypass_edit)).setText("654321");
        ((EditText) steps.findViewById(R.id.re_paypass_edit)).setText("654321");
        steps.findViewById(R.id.table_button).performClick();
        RecordedRequest request;
        do {
            request = server.server.takeRequest(5, TimeUnit.SECONDS);
        } while (!request.getPath().startsWith("/wallet/paypass/modify"));
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("\"payPwd\":\"123456\"") && body.contains("\"newPayPwd\":\"654321\""));
    }

    @Test
    public void withdrawalAmountKeepsTwoDecimalsAndStaysWithinTheBalance() throws Exception {
        server.answer("wallet/bankcard/list", CARDS);
        LoadMainActivity main = openMyWallet();
        header(main).findViewById(R.id.withdraw_menu).performClick();
        OneTableActivity withdraw = next(main, OneTableActivity.class);
        EditText amount = withdraw.findViewById(R.id.withdrawal_amount_edit);
        View button = withdraw.findViewById(R.id.table_button);
        // With an empty amount the submit button starts disabled.
        assertTrue(!button.isEnabled());

        amount.setText("12.345");
        // At most two decimals are kept: "12.345" is cut to "12.34", and a valid amount enables
        // submit.
        assertEquals("12.34", amount.getText().toString());
        assertTrue(button.isEnabled());
        amount.setText(".");
        // A lone "." gets a leading 0, and "05" has its second digit dropped, leaving "0".
        assertEquals("0.", amount.getText().toString());
        amount.setText("05");
        assertEquals("0", amount.getText().toString());
        // more than the balance (88.50) is not taken
        amount.setText("");
        amount.append("9");
        // Typed one key at a time, "9" then "0" would make 90, above the 88.50 balance, so the
        // second key is refused and "9" stays.
        amount.append("0");
        assertEquals("9", amount.getText().toString());
        withdraw.findViewById(R.id.withdrawal_all_btn).performClick();
        // The all button fills in the whole balance from USER.
        assertEquals("88.50", amount.getText().toString());
    }

    /**
     * Like header, but waits for at least atLeast children, so callers can wait for a header plus
     * rows or for several rows.
     */
    private static View firstRow(final RecyclerView rows, final int atLeast) throws Exception {
        WalletServer.idleUntil(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 720, 1280);
            return rows.getChildCount() >= atLeast;
        });
        return rows.getChildAt(0);
    }

    @Test
    public void paymentDetailShowsTheTrades() throws Exception {
        server.answer("wallet/trade/all", "{\"code\":\"0\",\"data\":[{\"name\":\"李四\",\"tradeName\":\"logo设计\","
                + "\"tradeAmt\":\"300.00\",\"direction\":0,\"tradeStatus\":\"成功\",\"createDate\":1700000000000}],"
                + "\"pagination\":{\"totalPage\":1}}");
        LoadMainActivity main = openMyWallet();
        header(main).findViewById(R.id.detail_menu).performClick();
        PaymentDetailActivity detail = next(main, PaymentDetailActivity.class);
        // The rows sit inside a pager page, so the pager itself is laid out until the page holding
        // detail_list has been added.
        final View page = detail.findViewById(R.id.detail_pager);
        WalletServer.idleUntil(() -> {
            page.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 720, 1280);
            return detail.findViewById(R.id.detail_list) != null;
        });
        View row = firstRow((RecyclerView) detail.findViewById(R.id.detail_list), 2);
        assertEquals("logo设计", ((TextView) row.findViewById(R.id.trade_title_text)).getText().toString());
        // With direction 0 the amount gets a leading minus and a trailing unit: 300.00 is shown as
        // "-300.00元".
        assertEquals("-300.00元", ((TextView) row.findViewById(R.id.trade_price_text)).getText().toString());
        // takeRequest without a timeout blocks until a request arrives; earlier requests are
        // skipped until the trade list request.
        RecordedRequest request = server.server.takeRequest();
        while (!request.getPath().startsWith("/wallet/trade/all")) {
            request = server.server.takeRequest();
        }
        // The date shown on the start button must be the one sent as beginDate.
        assertEquals(((TextView) detail.findViewById(R.id.start_date_btn)).getText().toString(),
                request.getRequestUrl().queryParameter("beginDate"));
    }

    @Test
    public void bankCardsListTheUsersCards() throws Exception {
        server.answer("wallet/bankcard/list", CARDS);
        LoadMainActivity main = openMyWallet();
        main.findViewById(R.id.nav_right).performClick();
        AccountManageActivity account = next(main, AccountManageActivity.class);
        account.findViewById(R.id.bankcard_layout).performClick();
        BankCardActivity cards = next(account, BankCardActivity.class);
        final RecyclerView rows = cards.findViewById(R.id.default_data_list);
        firstRow(rows, 1);
        // Lays out again until the first row has a bank name view, because a first row by itself
        // is not enough to read from.
        WalletServer.idleUntil(() -> firstRow(rows, 1).findViewById(R.id.bankname_text) != null);
        View row = rows.getChildAt(0);
        assertEquals("工商银行", ((TextView) row.findViewById(R.id.bankname_text)).getText().toString());
        assertEquals("尾号 **** 1234", ((TextView) row.findViewById(R.id.cardid_text)).getText().toString());
    }

    @Test
    public void aSecondCardDeletedAfterTheFirstIsTheOneTapped() throws Exception {
        // Appends a second card, c2, to CARDS by splitting its closing brackets, so the list
        // answer holds two cards.
        server.answer("wallet/bankcard/list", CARDS.replace("}]}", "},{\"bankcardId\":\"c2\",\"bankAccountNumMask\":\"**** 5678\","
                + "\"bankCode\":\"ICBC\",\"bankName\":\"工商银行\"}]}")).answer("wallet/bankcard/delete", "{\"code\":\"0\"}");
        LoadMainActivity main = openMyWallet();
        main.findViewById(R.id.nav_right).performClick();
        AccountManageActivity account = next(main, AccountManageActivity.class);
        account.findViewById(R.id.bankcard_layout).performClick();
        BankCardActivity cards = next(account, BankCardActivity.class);
        final RecyclerView rows = cards.findViewById(R.id.default_data_list);
        // firstRow waits for three child views before the first row is tapped for deletion.
        deleteWithThePayPassword(firstRow(rows, 3));
        // Waits until the adapter count drops to 2 after the first delete.
        WalletServer.idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        firstRow(rows, 1);
        // Takes the row now bound to adapter position 0 rather than an old child view, so the tap
        // hits the card that moved into first place.
        deleteWithThePayPassword(rows.findViewHolderForAdapterPosition(0).itemView);

        RecordedRequest request;
        do {
            request = server.server.takeRequest(5, TimeUnit.SECONDS);
        } while (!request.getPath().startsWith("/wallet/bankcard/delete"));
        // The two delete requests come in order: c1 first, then c2, the card that was second
        // before the first delete.
        assertTrue(request.getBody().readUtf8().contains("\"bankcardId\":\"c1\""));
        do {
            request = server.server.takeRequest(5, TimeUnit.SECONDS);
        } while (!request.getPath().startsWith("/wallet/bankcard/delete"));
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("\"bankcardId\":\"c2\""));
    }

    /**
     * Each delete is confirmed in the pay-password dialog that the delete tap shows.
     */
    private static void deleteWithThePayPassword(View row) {
        row.findViewById(R.id.delcard_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.paypass_edit)).setText("123456");
        dialog.findViewById(R.id.sure_btn).performClick();
    }

    @Test
    public void menuEntryOpensItsPage() throws Exception {
        // The item's href is the mock server's /help URL, so the web page load can be compared
        // with it.
        server.answer("wallet/cms/menus", "{\"code\":\"0\",\"data\":[{\"section\":\"理财\",\"data\":[{\"content\":\"帮助\","
                + "\"href\":\"" + server.server.url("/help") + "\",\"imgSrc\":\"\"}]}]}");
        LoadMainActivity main = openMyWallet();
        final RecyclerView list = main.findViewById(R.id.content_recyclerview);
        // Waits for two children, then takes the one at index 1, which holds the menu group.
        View group = firstRow(list, 2);
        group = list.getChildAt(1);
        View item = firstRow((RecyclerView) group.findViewById(R.id.main_menu_group_content), 1);
        assertEquals("帮助", ((TextView) item.findViewById(R.id.main_menu_item_name)).getText().toString());
        item.performClick();
        WebViewActivity web = next(main, WebViewActivity.class);
        assertEquals("帮助", ((TextView) web.findViewById(R.id.nav_title)).getText().toString());
        android.view.ViewGroup container = web.findViewById(R.id.container);
        // The WebView is found by walking the container, not by id.
        android.webkit.WebView page = findWebView(container);
        // The shadow records the last URL passed to the WebView, which must equal the href.
        assertEquals(server.server.url("/help").toString(), shadowOf(page).getLastLoadedUrl());
    }

    /** Enters the wallet as the program does and waits until the entry screen has closed. */
    private WalletActivity enterWallet() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ZbjWallet.getInstance().useWallet(caller, "1002", "token%3D", "u1", "fdp");
        final WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Waits only for the entry screen to close; the intent it started stays queued for the
        // caller.
        WalletServer.idleUntil(wallet::isFinishing);
        return wallet;
    }

    /** Opens the add-card steps as a user without a card reaches them: the withdrawal entry of the wallet's header. */
    private StepTableActivity openAddCardSteps(String provinces) throws Exception {
        // The bank lookup answers with a bank code and an empty name; provinces go in as a raw
        // JSON array.
        server.answer("wallet/bank/info", "{\"code\":\"0\",\"data\":{\"bankCode\":\"ICBC\",\"bankName\":\"\"}}")
                .answer("wallet/address", "{\"code\":\"0\",\"data\":" + provinces + "}");
        // bankCardCount 0 makes the withdraw entry lead to the add-card steps rather than the
        // withdrawal screen.
        server.answer("wallet/user/info", String.format(USER, "SUCCESS").replace("\"bankCardCount\":1", "\"bankCardCount\":0"));
        LoadMainActivity main = next(enterWallet(), LoadMainActivity.class);
        header(main).findViewById(R.id.withdraw_menu).performClick();
        // Moves the main looper's clock on by two seconds, so delayed posts from the tap run
        // before the started screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        return next(main, StepTableActivity.class);
    }

    @Test
    public void withdrawalWithoutACardLeadsToAddingOneAndTheCardNumberFindsTheBank() throws Exception {
        final StepTableActivity steps = openAddCardSteps("[]");
        assertEquals("张三", ((TextView) steps.findViewById(R.id.bankcard_username_edit)).getText().toString());
        View nextButton = steps.findViewById(R.id.table_button);
        assertTrue(!nextButton.isEnabled());

        ((EditText) steps.findViewById(R.id.bankcard_number_edit)).setText("6222020200112233445");
        // A card number is enough to enable next, because the name is already filled in from the
        // user info.
        assertTrue(nextButton.isEnabled());
        nextButton.performClick();
        // the bank comes back without a name: the step shows the BankType label and the card's last four digits
        WalletServer.idleUntil(() -> steps.findViewById(R.id.select_bank_text) != null);
        // The last four digits of 6222020200112233445 are 3445.
        assertEquals("工商银行 3445", ((TextView) steps.findViewById(R.id.select_bank_text)).getText().toString());
    }

    @Test
    public void walletEntryClosesWithTheReasonWhenTheAnswerCarriesNoUser() throws Exception {
        // An answer with no data: the entry screen closes and shows errMsg.
        server.answer("wallet/user/info", "{\"code\":\"SESSION_NULL\",\"errMsg\":\"登录已失效\"}");
        enterWallet();
        // The toast uses its own view, so the text is read from that view's message field.
        assertEquals("登录已失效", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
    }

    /** Opens the add-card steps and goes on to the bank, city and branch step with a city chosen. */
    private StepTableActivity openCardSelectStep() throws Exception {
        final StepTableActivity steps = openAddCardSteps("[{\"provId\":\"11\",\"provName\":\"北京\","
                + "\"cityInfos\":[{\"cityId\":\"1101\",\"cityName\":\"北京\"}]}]");
        ((EditText) steps.findViewById(R.id.bankcard_number_edit)).setText("6222020200112233445");
        steps.findViewById(R.id.table_button).performClick();
        WalletServer.idleUntil(() -> steps.findViewById(R.id.select_province_text) != null);
        // Taps the province field each round until a dialog with a city list shows, because the
        // address list may arrive after the first tap.
        WalletServer.idleUntil(() -> {
            steps.findViewById(R.id.select_province_text).performClick();
            return ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.city_list) != null;
        });
        // Confirms with the one province and city that the answer provides.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        return steps;
    }

    @Test
    public void refusedBranchLookupShowsWhyAndFreesTheScreen() throws Exception {
        server.answer("wallet/bank/branch", "{\"code\":\"1\",\"errMsg\":\"该城市暂无支行\"}");
        StepTableActivity steps = openCardSelectStep();
        steps.findViewById(R.id.select_subbranch_name_text).performClick();
        // The branch tap shows a loading dialog at once, and it must be hidden by the time the
        // refusal's errMsg is toasted.
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        WalletServer.idleUntil(() -> "该城市暂无支行".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!loading.isShowing());
    }

    @Test
    public void anotherBankDropsTheBranchPickedBefore() throws Exception {
        server.answer("wallet/bank/branch", "{\"code\":\"0\",\"data\":[{\"branchCode\":\"b1\",\"branchName\":\"工行北京分行\"}]}");
        StepTableActivity steps = openCardSelectStep();
        View submit = steps.findViewById(R.id.table_button);
        TextView branch = steps.findViewById(R.id.select_subbranch_name_text);
        branch.performClick();
        WalletServer.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list) != null);
        firstRow((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list), 1).performClick();
        assertEquals("工行北京分行", branch.getText().toString());
        // With a branch picked the form is complete and submit is enabled.
        assertTrue(submit.isEnabled());

        steps.findViewById(R.id.select_bank_text).performClick();
        // Waits for two rows in the bank dialog, then taps the second so that the bank changes.
        firstRow((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list), 2);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).getChildAt(1).performClick();
        // Changing the bank empties the branch text and disables submit again.
        assertEquals("", branch.getText().toString());
        assertTrue(!submit.isEnabled());
    }

    /**
     * Depth-first search: returns the view itself if it is a WebView, otherwise the first WebView
     * found among its children in order, or null when there is none.
     */
    private static android.webkit.WebView findWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.webkit.WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
