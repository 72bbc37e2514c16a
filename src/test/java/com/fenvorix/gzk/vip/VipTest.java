/*
 * Robolectric tests of the VIP purchase screen, run through the helpers of AppTest. openVip signs
 * a user in, builds MainActivity, taps its VIP button and builds VipActivity from the intent that
 * tap started. A payment is driven by reading the WeChat pay intent the screen starts and
 * answering it through replyFromWeChat with a PayResp that carries the same prepay id. Each test
 * then checks the toast, whether the screen is finishing, and the server's member record through
 * vipOnServer. Each test signs in with its own phone number.
 */
package com.fenvorix.gzk.vip;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvorix.gzk.AppTest;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.ZkhcApp;
import com.fenvorix.gzk.base.ApiClient;
import com.fenvorix.gzk.member.MemberInfoApi;
import com.fenvorix.gzk.model.UserEntity;
import com.fenvorix.gzk.ui.aty.MainActivity;
import com.fenvorix.gzk.ui.aty.VipActivity;
import com.fenvorix.gzk.ui.aty.WxLoginActivity;
import com.fenvorix.gzk.widget.AgreementCountdownDialog;
import com.fenvorix.gzk.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import static com.fenvorix.gzk.login.LoginTest.installWeChat;
import static com.fenvorix.gzk.login.LoginTest.replyFromWeChat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VipTest extends AppTest {
    /**
     * Set only by openVip, so a test can read MainActivity's views after paying, as
     * afterAPaymentTheUserIsReloadedAndAVipUserSeesIt does with tv_vip_des.
     */
    private MainActivity main;

    /** Signs in, then opens the VIP screen from Mine's VIP button. */
    private VipActivity openVip(String phone) throws IOException {
        agree();
        chooseGrade(0);
        installWeChat();
        signIn(phone);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.iv_vip_but).performClick();
        // getNextStartedActivity removes the intent that the VIP button started from Robolectric's
        // queue, so VipActivity is built with whatever extras MainActivity put on it.
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        return vip;
    }

    /**
     * Taps the view with the given id on the VIP screen, then settles, so each assertion after a
     * click sees the result of that click.
     */
    private static void click(VipActivity vip, int id) {
        vip.findViewById(id).performClick();
        settle();
    }

    /** The PayReq the OpenSDK handed to the WeChat app (its prepay id names the server's order). */
    private static Intent payRequest(VipActivity vip) {
        // This pops the next started intent from the queue, so each call checks a different start;
        // a second call with no new start would get null and fail on getComponent.
        Intent pay = shadowOf(vip).getNextStartedActivity();
        assertEquals("com.tencent.mm", pay.getComponent().getPackageName());
        // The order must come from the server: a prepay id not starting with "wx" fails here
        // before any reply is built.
        assertTrue(pay.getStringExtra("_wxapi_payreq_prepayid").startsWith("wx"));
        return pay;
    }

    private static PayResp payReply(Intent request, int errCode) {
        PayResp resp = new PayResp();
        // The reply carries the request's own prepay id, so WXPayEntryActivity gets a reply for
        // the order the screen placed; errCode is ERR_OK or ERR_USER_CANCEL in these tests.
        resp.prepayId = request.getStringExtra("_wxapi_payreq_prepayid");
        resp.errCode = errCode;
        return resp;
    }

    private static boolean vipOnServer(String uid) {
        // Asks the server directly and waits with blockingFirst, so the result does not depend on
        // the UserEntity cached by ZkhcApp.
        return ApiClient.getRetrofit().create(MemberInfoApi.class).getMemberInfo(uid).blockingFirst().getData().isVip();
    }

    @Test
    public void theVipScreenShowsTheUserTheOffersAndThePayChoice() throws IOException {
        VipActivity vip = openVip("13900001401");
        // The phone number is masked in the header: for 13900001401 the middle four digits become
        // asterisks, giving 139****1401.
        assertEquals("139****1401", ((TextView) vip.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("加入VIP会员，畅享全站学习视频", ((TextView) vip.findViewById(R.id.tv_desc)).getText().toString());
        RecyclerView offers = vip.findViewById(R.id.recyclerView);
        assertTrue(offers.getLayoutManager() instanceof GridLayoutManager);
        // The grid holds three offers; the third, at child index 2, is the auto-renew one used
        // below.
        assertEquals(3, offers.getAdapter().getItemCount());
        assertEquals("连续包月", ((TextView) offers.getChildAt(2).findViewById(R.id.vip_name)).getText().toString());

        // the auto-renew offer forces Alipay; tapping WeChat moves the choice to the first ordinary offer
        offers.getChildAt(2).performClick();
        settle();
        assertEquals(View.VISIBLE, vip.findViewById(R.id.ll_remind).getVisibility());
        assertEquals("次月将以15元自动续费，可随时取消", ((TextView) vip.findViewById(R.id.tv_xy_desc)).getText().toString());
        assertFalse(vip.findViewById(R.id.iv_alipay).isEnabled());
        click(vip, R.id.iv_wx);
        // INVISIBLE rather than GONE: the reminder row keeps its space after the choice moves away
        // from auto-renew.
        assertEquals(View.INVISIBLE, vip.findViewById(R.id.ll_remind).getVisibility());
        assertTrue(vip.findViewById(R.id.iv_alipay).isEnabled());

        // scrolling shows the floating pay bar
        vip.findViewById(R.id.scroll).scrollTo(0, 1);
        assertEquals(View.VISIBLE, vip.findViewById(R.id.fl_pay).getVisibility());

        // The service button opens a dialog; the assertions require the newest dialog to contain
        // tv_QQ and to be showing.
        click(vip, R.id.iv_service);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_QQ));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aWeChatPayAttemptLeavesTheUserNotVip() throws IOException {
        VipActivity vip = openVip("13900001402");
        click(vip, R.id.tv_pay);
        Intent request = payRequest(vip);

        // A cancelled payment must leave the server record not VIP and keep the screen open, so
        // the user can try again.
        replyFromWeChat(WXPayEntryActivity.class, payReply(request, BaseResp.ErrCode.ERR_USER_CANCEL));
        settle();
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(vipOnServer(ZkhcApp.getUserEntity().getId()));
        assertFalse(vip.isFinishing());
    }

    @Test
    public void anAlipayAttemptFailsAndLeavesTheUserNotVip() throws IOException {
        VipActivity vip = openVip("13900001403");
        click(vip, R.id.iv_alipay);
        click(vip, R.id.tv_pay);
        // no Alipay app here: the SDK answers with a failure, which the screen shows
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) settle();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNotEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(vipOnServer(ZkhcApp.getUserEntity().getId()));
        // Both the server record and the locally cached user must still be non-VIP.
        assertFalse(ZkhcApp.getUserEntity().isVip());
    }

    @Test
    public void afterAPaymentTheUserIsReloadedAndAVipUserSeesIt() throws IOException {
        VipActivity vip = openVip("13900001404");
        click(vip, R.id.tv_pay);
        Intent request = payRequest(vip);

        // The server is marked VIP before the success reply arrives, so the user reloaded after
        // payment comes back VIP.
        server.setVip(ZkhcApp.getUserEntity().getId(), true);
        replyFromWeChat(WXPayEntryActivity.class, payReply(request, BaseResp.ErrCode.ERR_OK));
        settle();
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        UserEntity user = ZkhcApp.getUserEntity();
        assertTrue(user.isVip());
        // On success the VIP screen finishes, and MainActivity, kept in the main field, shows the
        // new expiry time.
        assertTrue(vip.isFinishing());
        assertEquals("到期时间：" + user.getVipEndTime(), ((TextView) main.findViewById(R.id.tv_vip_des)).getText().toString());
    }

    @Test
    public void leavingWithoutBuyingOffersTheCountdownWhoseChoicePlacesTheOrder() throws IOException {
        VipActivity vip = openVip("13900001405");
        // onKeyDown is called directly, so the test reaches the screen's back handling without a
        // real key dispatch.
        vip.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AgreementCountdownDialog dialog = (AgreementCountdownDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // For a non-VIP user, back opens the countdown dialog instead of closing the screen.
        assertFalse(vip.isFinishing());

        dialog.findViewById(R.id.bt_confirm).performClick();
        settle();
        assertFalse(dialog.isShowing());
        // Confirming in the dialog must have started the WeChat pay intent; the user stays non-VIP
        // because no reply is sent.
        payRequest(vip);
        assertFalse(vipOnServer(ZkhcApp.getUserEntity().getId()));

        // a VIP user leaves without the offer
        server.setVip(ZkhcApp.getUserEntity().getId(), true);
        // Signing in again with the same number after the server flag is set makes the new screen
        // open for a VIP user, and for that user back closes the screen at once.
        signIn("13900001405");
        // Built without an intent, unlike openVip, so this screen does not come from MainActivity.
        VipActivity again = Robolectric.buildActivity(VipActivity.class).setup().get();
        settle();
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }

    @Test
    public void closingTheCountdownStopsIt() throws IOException {
        VipActivity vip = openVip("13900001406");
        vip.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AgreementCountdownDialog dialog = (AgreementCountdownDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
        TextView seconds = dialog.findViewById(R.id.tv_seconds);
        String shown = seconds.getText().toString();
        // Advances the main looper's clock by three seconds; an unchanged tv_seconds text shows
        // that closing the dialog stopped the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, seconds.getText().toString());
    }

    @Test
    public void buyingBeforeTheOfferHasLoadedOrdersNothing() {
        signIn("13900001407");
        network(false);
        // The screen is created while network(false) is in force and network(true) is restored
        // only after settling, so the tap on tv_buy comes while the offers are unloaded.
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        settle();
        network(true);
        click(vip, R.id.tv_buy);
        // A null next activity means the tap started nothing, neither a pay request nor any other
        // screen.
        assertNull(shadowOf(vip).getNextStartedActivity());
    }

    @Test
    public void signedOutTheHeaderAndThePayButtonLeadToSignIn() {
        // No signIn call comes before this build, so the screen opens signed out.
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        settle();
        assertEquals("请登录/注册", ((TextView) vip.findViewById(R.id.tv_user_name)).getText().toString());
        click(vip, R.id.ll_user);
        assertEquals(WxLoginActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
        click(vip, R.id.tv_buy);
        assertEquals(WxLoginActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
        // The queue must be empty after the two sign-in starts, so each tap started exactly one
        // activity.
        assertNull(shadowOf(vip).getNextStartedActivity());
    }
}
