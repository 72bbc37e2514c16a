/*
 * Covers sign-in: through WeChat from the Mine header, by phone and SMS code, a session the server
 * no longer knows, a wrong code and an empty phone number. installWeChat puts a WeChat package on
 * the test device so the OpenSDK sees it, and replyFromWeChat builds the reply intent WeChat would
 * send to the app's entry activity; both are public static. The WeChat test uses them in order:
 * install, tap WeChat sign-in, read the state from the auth request, then reply with a code. The
 * signed-in user is then checked in ZkhcApp, in SpHelper and in Mine's header.
 */
package com.fenvorix.gzk.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvorix.gzk.AppTest;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.ZkhcApp;
import com.fenvorix.gzk.model.UserEntity;
import com.fenvorix.gzk.ui.aty.LoginActivity;
import com.fenvorix.gzk.ui.aty.MainActivity;
import com.fenvorix.gzk.ui.aty.WebActivity;
import com.fenvorix.gzk.ui.aty.WxLoginActivity;
import com.fenvorix.gzk.utils.SpHelper;
import com.fenvorix.gzk.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {
    /**
     * The phone number used for phone sign-in; server.codeFor gives the code sent to it.
     */
    private static final String PHONE = "13900001201";

    /**
     * The WeChat app on the phone: package com.tencent.mm, signed with the certificate the OpenSDK checks for, naming
     * its pay screen in its meta-data as the SDK reads it.
     */
    public static void installWeChat() throws IOException {
        // A package record built by hand and installed through the shadow package manager.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayScreen");
        // The SDK class is read as a classpath resource; if it were missing the stream would be
        // null and readAllBytes would throw.
        try (InputStream sdk = LoginTest.class.getClassLoader().getResourceAsStream("com/tencent/mm/opensdk/openapi/WXApiImplComm.class")) {
            // ISO-8859-1 turns each byte into one character, so hex text stored in the class file
            // can be matched by a regex; the first run of hex digits starting with the fixed
            // prefix is used.
            Matcher cert = Pattern.compile("308202eb[0-9a-f]+").matcher(new String(sdk.readAllBytes(), StandardCharsets.ISO_8859_1));
            // Asserting the match makes a changed SDK fail here rather than later in the sign-in
            // flow.
            assertTrue(cert.find());
            wx.signatures = new Signature[]{new Signature(cert.group())};
        }
        shadowOf(ZkhcApp.instance.getPackageManager()).installPackage(wx);
    }

    /** The WeChat app's reply, as it starts the app's entry activity: the response plus the OpenSDK's message extras. */
    public static <A extends Activity> A replyFromWeChat(Class<A> entry, BaseResp resp) {
        Bundle extras = new Bundle();
        // toBundle writes the response's fields into the extras the entry activity will read.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        // Besides the response, the intent carries the message extras; the checksum extra is a.a
        // applied to the same content string, SDK version and package given in the other extras.
        Intent intent = new Intent(ZkhcApp.instance, entry).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, Build.SDK_INT, "com.tencent.mm"));
        // The entry activity is built and set up with this intent, and the activity is returned so
        // the caller can check that it finished.
        return Robolectric.buildActivity(entry, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void weChatSignInFromMinesHeader() throws IOException {
        agree();
        chooseGrade(0);
        installWeChat();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the Mine header while signed out starts WxLoginActivity; that intent is used to
        // build the sign-in screen.
        main.findViewById(R.id.ll_head_name).performClick();
        WxLoginActivity login = Robolectric.buildActivity(WxLoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        login.findViewById(R.id.tv_agree).performClick();
        idle();
        Intent page = shadowOf(login).getNextStartedActivity();
        // The agreement link opens a WebActivity whose url ends with the user-agreement
        // protocolId, as on the consent dialog.
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("protocolId=d33aea60a98945f8b200ce57c37d5042"));
        login.findViewById(R.id.tv_privacy).performClick();
        idle();
        assertTrue(shadowOf(login).getNextStartedActivity().getStringExtra("url").endsWith("protocolId=d0cac9c5d5524a2a8f4024ebb1e4e5dd"));

        // the agreement box is unticked: the agreement dialog comes first, agreeing sends the auth request to WeChat
        login.findViewById(R.id.tv_wx).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Once the agreement dialog is accepted the auth request goes to the com.tencent.mm
        // package with the snsapi_userinfo scope.
        Intent auth = shadowOf(login).getNextStartedActivity();
        assertEquals("com.tencent.mm", auth.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", auth.getStringExtra("_wxapi_sendauth_req_scope"));

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code-1201";
        // The reply carries back the state the request sent, as WeChat would.
        resp.state = auth.getStringExtra("_wxapi_sendauth_req_state");
        // The entry activity finishes as soon as it has handled the reply.
        assertTrue(replyFromWeChat(WXEntryActivity.class, resp).isFinishing());
        settle();

        UserEntity user = ZkhcApp.getUserEntity();
        // A WeChat sign-in stores login type 1; phone sign-in below stores 2.
        assertEquals(1, user.getLoginType());
        assertTrue(user.getNickname().startsWith("微信用户"));
        assertTrue(user.getAvatar().startsWith("https://img.example/avatar/o"));
        // The signed-in user is also saved in SharedPreferences under the same id.
        assertEquals(user.getId(), SpHelper.getUserEntity(main).getId());
        // The sign-in screen closes and Mine's header shows the new nickname.
        assertTrue(login.isFinishing());
        assertEquals(user.getNickname(), ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void theAgreementBoxShowsWhetherItIsTicked() {
        WxLoginActivity wx = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        CheckBox box = wx.findViewById(R.id.check_agree);
        // The shadow tells which resource the checkbox's drawable came from: the off image
        // unticked, the on image after one click.
        assertEquals(R.mipmap.ic_checkbox_off, shadowOf(box.getButtonDrawable()).getCreatedFromResId());
        box.performClick();
        assertEquals(R.mipmap.ic_checkbox_on, shadowOf(box.getButtonDrawable()).getCreatedFromResId());
    }

    @Test
    public void phoneSignInFromTheWeChatScreensPhoneIcon() {
        WxLoginActivity wx = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        // The phone icon closes the WeChat screen and starts LoginActivity.
        wx.findViewById(R.id.iv_phone).performClick();
        assertTrue(wx.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(wx).getNextStartedActivity()).setup().get();

        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        TextView send = login.findViewById(R.id.send_code);
        send.performClick();
        settle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // After a code is sent the button is disabled and shows a countdown.
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().endsWith("秒后重发"));
        // idleFor moves the main looper's clock 60 seconds on, so the whole countdown runs and the
        // button becomes usable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(send.isEnabled());
        assertEquals("重新发送", send.getText().toString());

        // the agreement box ticked: no dialog, the code is checked and the user logs in
        ((EditText) login.findViewById(R.id.et_code)).setText(server.codeFor(PHONE));
        ((CheckBox) login.findViewById(R.id.check_agree)).setChecked(true);
        // The agreement box is ticked, so sign-in runs at once.
        login.findViewById(R.id.rtv_login).performClick();
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(PHONE, ZkhcApp.getUserEntity().getAccount());
        assertEquals(2, ZkhcApp.getUserEntity().getLoginType());
        assertTrue(login.isFinishing());
    }

    @Test
    public void anExpiredSessionOpensSignInWithTheServersMessageAndClearsTheUser() {
        agree();
        chooseGrade(0);
        SpHelper.saveUserEntity(ZkhcApp.instance, new Gson().fromJson("{\"id\":\"gone-1201\",\"nickname\":\"旧用户\"}", UserEntity.class));
        ZkhcApp.refreshUserEntity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // MainActivity may start more than one activity; the loop skips to the first one carrying
        // login_again.
        Intent again = shadowOf(main).getNextStartedActivity();
        while (again != null && !again.hasExtra("login_again")) again = shadowOf(main).getNextStartedActivity();
        assertEquals(WxLoginActivity.class.getName(), again.getComponent().getClassName());

        // Opening the sign-in screen with that intent shows the server's message and clears the
        // stored user.
        Robolectric.buildActivity(WxLoginActivity.class, again).setup();
        settle();
        assertEquals("用户不存在，请重新登录", ShadowToast.getTextOfLatestToast());
        // A cleared user may have a null or an empty id; both count as signed out.
        assertTrue(ZkhcApp.getUserEntity().getId() == null || ZkhcApp.getUserEntity().getId().isEmpty());
        assertEquals("登录", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void aWrongCodeDoesNotSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        login.findViewById(R.id.send_code).performClick();
        settle();
        // The wrong code is picked to differ from the one the server sent.
        String wrong = server.codeFor(PHONE).equals("000000") ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.et_code)).setText(wrong);
        // The box is left unticked, so the agreement dialog comes first and its positive button
        // lets the login request go ahead.
        login.findViewById(R.id.rtv_login).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(ZkhcApp.getUserEntity().getId() == null || ZkhcApp.getUserEntity().getId().isEmpty());
        // The wrong code leaves the screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void anEmptyPhoneNumberAsksForOneAndSendsNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView send = login.findViewById(R.id.send_code);
        CharSequence label = send.getText();
        // With no phone number, sending only toasts: the button stays enabled and its label does
        // not change.
        send.performClick();
        settle();
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isEnabled());
        assertEquals(label, send.getText());
        ((CheckBox) login.findViewById(R.id.check_agree)).setChecked(true);
        login.findViewById(R.id.rtv_login).performClick();
        settle();
        // The login tap adds exactly the second toast, with the same text, so no request was made
        // in between.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
