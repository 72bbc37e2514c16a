/*
 * Checks the Mine tab and the screens it opens: the signed-out and signed-in header, cache size
 * and clearing, share, settings, logout, account cancellation, the web page screen and customer
 * service. mine builds MainActivity on tab 3 and returns its controller so a test can pause and
 * resume it. find searches a view tree, and tapInDialog uses it to tap by text inside the latest
 * dialog. cacheMegabyte writes a file of a known size so the cache labels can be checked, and
 * assertLoggedOut holds the checks shared by logout and cancellation.
 */
package com.fenvorix.gzk.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvorix.gzk.AppTest;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.ZkhcApp;
import com.fenvorix.gzk.model.UserEntity;
import com.fenvorix.gzk.ui.aty.CollectionPoetrysActivity;
import com.fenvorix.gzk.ui.aty.CustomerServiceActivity;
import com.fenvorix.gzk.ui.aty.MainActivity;
import com.fenvorix.gzk.ui.aty.SettingActivity;
import com.fenvorix.gzk.ui.aty.VipActivity;
import com.fenvorix.gzk.ui.aty.WebActivity;
import com.fenvorix.gzk.ui.aty.WxLoginActivity;
import com.fenvorix.gzk.utils.SpHelper;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab and what it opens: settings, web pages, share, customer service. */
public class MineTest extends AppTest {

    /** MainActivity on its Mine tab (grade chosen, consent given). */
    private static ActivityController<MainActivity> mine() {
        // Grade and consent are stored before the activity is built; the controller is returned so
        // tests can pause and resume the activity.
        chooseGrade(0);
        agree();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().selectTab(3);
        settle();
        return c;
    }

    /** Clicks the view and lets the main looper run (ButterKnife drops a second click in the same frame). */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that tests the root before its children and returns the first match in
     * child order, or null when nothing matches.
     */
    private static View find(View root, Predicate<View> p) {
        if (p.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), p);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Taps what shows the text in the latest dialog: the view itself or the nearest ancestor that takes clicks. */
    private static void tapInDialog(String text) {
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                x -> x instanceof TextView && text.contentEquals(((TextView) x).getText()));
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        tap(v);
    }

    /** The latest toast's text (the fragments' toasts carry it in a TextView of their own). */
    private static String toast() {
        String s = ShadowToast.getTextOfLatestToast();
        // When the toast was given a view instead of a text, getTextOfLatestToast is null and the
        // text is read from that view, which must be a TextView.
        return s != null ? s : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** Puts a 1 MB file in a folder of the app's cache folder (the few KB the app writes itself round away). */
    private static void cacheMegabyte() {
        // The subfolder is created first because FileOutputStream does not create folders.
        new File(ZkhcApp.instance.getCacheDir(), "pages").mkdir();
        try (FileOutputStream out = new FileOutputStream(new File(ZkhcApp.instance.getCacheDir(), "pages/page.bin"))) {
            // 1 << 20 is 1,048,576 zero bytes, which the cache labels show as 1.00MB.
            out.write(new byte[1 << 20]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void loggedOutHeaderAndVipButtonOpenSignIn() {
        MainActivity main = mine().get();
        // Signed out, the header shows the sign-in prompt and the default VIP text.
        assertEquals("登录", text(main, R.id.tv_user_name));
        assertEquals("成为会员专享更多功能", text(main, R.id.tv_vip_des));
        // The header, the VIP button and collections each lead to WxLoginActivity while signed
        // out.
        tap(main.findViewById(R.id.ll_head_name));
        next(main, WxLoginActivity.class);
        tap(main.findViewById(R.id.iv_vip_but));
        next(main, WxLoginActivity.class);
        tap(main.findViewById(R.id.ll_collection));
        next(main, WxLoginActivity.class);
    }

    @Test
    public void loggedInHeaderRefreshedOnResumeAndItsEntries() {
        UserEntity user = signIn("13900001201");
        ActivityController<MainActivity> c = mine();
        MainActivity main = c.get();
        // The phone account is shown with its middle four digits masked: 13900001201 becomes
        // 139****1201.
        assertEquals("139****1201", text(main, R.id.tv_user_name));
        assertEquals("成为会员专享更多功能", text(main, R.id.tv_vip_des));

        // back on the tab: the user is fetched again (now VIP) and the cache measured again
        server.setVip(user.getId(), true);
        cacheMegabyte();
        // Pausing and resuming the activity makes the tab reload the user and measure the cache
        // again.
        c.pause().resume();
        settle();
        // A VIP user sees an expiry date instead of the prompt.
        assertTrue(text(main, R.id.tv_vip_des).startsWith("到期时间：20"));
        assertTrue(ZkhcApp.getUserEntity().isVip());
        assertEquals("1.00MB", text(main, R.id.tv_cache_size));
        tap(main.findViewById(R.id.ll_clear_cache));
        settle();
        // Clearing empties the cache folder, deletes the file and sets the label to 0B.
        assertEquals("0B", text(main, R.id.tv_cache_size));
        assertEquals("清除成功！", toast());
        assertFalse(new File(main.getCacheDir(), "pages/page.bin").exists());

        tap(main.findViewById(R.id.iv_vip_but));
        // Signed in, the VIP button opens VipActivity with the renewal extra.
        assertEquals("renewal", next(main, VipActivity.class).getStringExtra("renewal"));
        tap(main.findViewById(R.id.ll_collection));
        next(main, CollectionPoetrysActivity.class);
        tap(main.findViewById(R.id.ll_setting));
        next(main, SettingActivity.class);
        tap(main.findViewById(R.id.ll_server));
        next(main, CustomerServiceActivity.class);
        tap(main.findViewById(R.id.ll_feedback));
        Intent web = next(main, WebActivity.class);
        assertEquals("反馈建议", web.getStringExtra("title"));
        // The feedback entry opens a WebActivity with its own title and URL.
        assertEquals("http://feedback.example/form", web.getStringExtra("url"));
    }

    @Test
    public void aShortNicknameStartingWithTelShowsAsItIs() {
        UserEntity user = signIn("13900001203");
        // The stored user keeps the signed-in id but gets the nickname telly, which starts with
        // tel yet is shown unchanged.
        SpHelper.saveUserEntity(ZkhcApp.instance, new Gson().fromJson("{id:'" + user.getId() + "',nickname:'telly'}", UserEntity.class));
        ZkhcApp.refreshUserEntity();
        network(false); // the stored name stays: no newer one from the server
        assertEquals("telly", text(mine().get(), R.id.tv_user_name));
    }

    @Test
    public void storedUserTheServerDoesNotKnowGoesToSignIn() {
        // A stored user whose id the server does not know.
        SpHelper.saveUserEntity(ZkhcApp.instance, new Gson().fromJson("{id:'no-such-user',nickname:'旧用户'}", UserEntity.class));
        ZkhcApp.refreshUserEntity();
        MainActivity main = mine().get();
        Intent login = next(main, WxLoginActivity.class);
        // The sign-in screen receives the server's message in the login_again extra.
        assertEquals("用户不存在，请重新登录", login.getStringExtra("login_again"));
    }

    @Test
    public void shareWithoutWeChatShowsTheFailure() {
        MainActivity main = mine().get();
        // The share entry opens a sheet dialog; no WeChat package is installed in this test.
        tap(main.findViewById(R.id.ll_share));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Picking an item closes the sheet and the share fails with a toast.
        tapInDialog("朋友圈");
        assertFalse(sheet.isShowing());
        assertEquals("分享失败，请重试", toast());
    }

    @Test
    public void settingsCacheVersionPagesAndLogout() {
        signIn("13900001202");
        ActivityController<MainActivity> c = mine();
        MainActivity main = c.get();
        cacheMegabyte();
        tap(main.findViewById(R.id.ll_setting));
        // SettingActivity is built from the intent MainActivity started, so it gets the same
        // extras.
        SettingActivity set = Robolectric.buildActivity(SettingActivity.class, next(main, SettingActivity.class)).setup().get();
        settle();
        // Settings shows the version and the same 1.00MB cache size as Mine.
        assertEquals("v1.0", text(set, R.id.tvVersion));
        assertEquals("1.00MB", text(set, R.id.tvCacheSize));
        tap(set.findViewById(R.id.clear_cache_container));
        // Clearing the cache from Settings asks for confirmation first.
        tapInDialog("确定");
        settle();
        assertEquals("0B", text(set, R.id.tvCacheSize));
        assertEquals("清除成功！", toast());
        assertFalse(new File(set.getCacheDir(), "pages/page.bin").exists());
        tap(set.findViewById(R.id.tvPrivacy));
        // The privacy and agreement links open WebActivity with their protocolId URLs.
        assertTrue(next(set, WebActivity.class).getStringExtra("url").endsWith("protocolInfo?protocolId=d0cac9c5d5524a2a8f4024ebb1e4e5dd"));
        tap(set.findViewById(R.id.tvAgreement));
        assertTrue(next(set, WebActivity.class).getStringExtra("url").endsWith("protocolInfo?protocolId=d33aea60a98945f8b200ce57c37d5042"));

        tap(set.findViewById(R.id.rtv_out_login));
        // The logout dialog is a list, and its first item is the one chosen.
        ListView items = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), x -> x instanceof ListView);
        items.performItemClick(null, 0, 0);
        settle();
        assertLoggedOut(set, main);
    }

    /** The stored user is gone, the empty user was posted (Mine's header shows 登录) and Settings closed. */
    private static void assertLoggedOut(SettingActivity set, MainActivity main) {
        // The user may be gone entirely or be left with no id; both count as logged out.
        assertTrue(ZkhcApp.getUserEntity() == null || ZkhcApp.getUserEntity().getId() == null);
        assertEquals("登录", text(main, R.id.tv_user_name));
        // After logout Settings hides its logout button and finishes.
        assertEquals(View.GONE, set.findViewById(R.id.rtv_out_login).getVisibility());
        assertTrue(set.isFinishing());
    }

    @Test
    public void cancelAccountShowsItsNoticeThenLogsOut() {
        signIn("13900001203");
        MainActivity main = mine().get();
        tap(main.findViewById(R.id.ll_setting));
        SettingActivity set = Robolectric.buildActivity(SettingActivity.class, next(main, SettingActivity.class)).setup().get();
        tap(set.findViewById(R.id.tv_cancel));
        // The cancellation dialog links to its notice, which opens in a WebActivity.
        tapInDialog("《账号注销协议》");
        WebActivity notice = Robolectric.buildActivity(WebActivity.class, next(set, WebActivity.class)).setup().get();
        WebView page = (WebView) find(notice.findViewById(R.id.id_child_parent), x -> x instanceof WebView);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("protocolInfo?protocolId=f90d3b6437da45d185514a799e6ea4df"));
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "账号注销须知"); // opened with no title: the page's own shows
        assertNotNull(find(notice.getWindow().getDecorView(), x -> x instanceof TextView && "账号注销须知".contentEquals(((TextView) x).getText())));
        // The dialog is still showing when the notice has been opened, and confirming in it logs
        // the user out.
        tapInDialog("确认注销");
        settle();
        assertLoggedOut(set, main);
    }

    @Test
    public void logoutRefusedByTheServerShowsItsMessage() {
        // The server does not know this user, so it refuses the logout.
        SpHelper.saveUserEntity(ZkhcApp.instance, new Gson().fromJson("{id:'no-such-user',nickname:'旧用户'}", UserEntity.class));
        ZkhcApp.refreshUserEntity();
        SettingActivity set = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(set.findViewById(R.id.rtv_out_login));
        ((ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), x -> x instanceof ListView)).performItemClick(null, 0, 0);
        // the warning closes itself after a second: watch for it while the request answers
        View warning = null;
        // Up to 100 rounds of 10 ms of looper time plus 20 ms of real sleep give the request about
        // three seconds of wall time to answer, while the warning is checked often enough to be
        // seen before it closes.
        for (int i = 0; i < 100 && warning == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            warning = find(set.getWindow().getDecorView(), x -> x instanceof TextView && "用户不存在，请重新登录".contentEquals(((TextView) x).getText()));
            try { Thread.sleep(20); } catch (InterruptedException e) { break; }
        }
        assertNotNull(warning);
        // A refused logout keeps Settings open and leads to sign-in.
        assertFalse(set.isFinishing());
        next(set, WxLoginActivity.class);
    }

    @Test
    public void webPageShowsTitlePageLoadingErrorAndReload() {
        MainActivity main = mine().get();
        tap(main.findViewById(R.id.ll_feedback));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, next(main, WebActivity.class)).setup().get();
        WebView page = (WebView) find(web.findViewById(R.id.id_child_parent), x -> x instanceof WebView);
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "问卷"); // the caller's title stays
        // The feedback title passed by Mine stays in place of the page's own.
        assertNotNull(find(web.getWindow().getDecorView(), x -> x instanceof TextView && "反馈建议".contentEquals(((TextView) x).getText())));
        LoadingLayout loading = web.findViewById(R.id.loading_layout);
        assertEquals("http://feedback.example/form", shadowOf(page).getLastLoadedUrl());
        // The layout starts in its loading state with the URL already loaded.
        assertEquals(LoadingLayout.Loading, loading.getStatus());

        // the engine's part: progress, then the page fails, then a retry loads it
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
        assertEquals(View.VISIBLE, web.findViewById(R.id.progress_bar).getVisibility());
        // The error arrives before the page finishes, and finishing does not clear it: the layout
        // moves to Error.
        shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", "http://feedback.example/form");
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://feedback.example/form");
        assertEquals(LoadingLayout.Error, loading.getStatus());
        // The retry button inside the loading layout sets Loading again and loads the same URL.
        tap(find(loading, x -> x instanceof android.widget.Button));
        assertEquals(LoadingLayout.Loading, loading.getStatus());
        assertEquals("http://feedback.example/form", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://feedback.example/form");
        assertEquals(LoadingLayout.Success, loading.getStatus());
        // At 100 percent with the page finished, the progress bar is hidden and the layout shows
        // Success.
        assertEquals(View.GONE, web.findViewById(R.id.progress_bar).getVisibility());
        // pull to refresh loads the page again
        SmartRefreshLayout refresh = web.findViewById(R.id.refreshlayout);
        // A refresh sets Loading again; the next page-finished call ends both the refresh and the
        // loading state.
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoadingLayout.Loading, loading.getStatus());
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://feedback.example/form");
        assertFalse(refresh.isRefreshing());
        assertEquals(LoadingLayout.Success, loading.getStatus());
    }

    @Test
    public void customerServiceShowsTheQqContactAndOpensQq() {
        MainActivity main = mine().get();
        tap(main.findViewById(R.id.ll_server));
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class, next(main, CustomerServiceActivity.class)).setup().get();
        settle();
        // The QQ number and contact name come from the server.
        assertEquals("800012345", text(service, R.id.tv_qq));
        assertEquals("在线客服", text(service, R.id.tv_name));
        tap(service.findViewById(R.id.tv_call_qq));
        // Tapping the QQ entry opens a chat URI built from that number.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", shadowOf(service).getNextStartedActivity().getDataString());
    }
}
