package com.fenvorix.gzk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvorix.gzk.base.ApiClient;
import com.fenvorix.gzk.home.HomeApi;
import com.fenvorix.gzk.login.LoginApi;
import com.fenvorix.gzk.model.NjInfo;
import com.fenvorix.gzk.model.UserEntity;
import com.fenvorix.gzk.utils.SpHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.GzkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the replacement server runs in-process on a free loopback port, and the app's back-end
 * settings point at it before any app code runs. Robolectric starts the app from the manifest for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String APPEXP_ID = "9a6d3882338f4544a7392ea7552475b6";
    protected static final GzkServer server = GzkServer.start(0);

    static {
        System.setProperty("gzk.api", server.baseUrl());
        System.setProperty("gzk.wx", server.hostUrl());
    }

    @Before
    public void clearCachedState() throws ReflectiveOperationException {
        // the app caches these statically; each test starts with a new app and empty preferences
        ZkhcApp.refreshUserEntity();
        ZkhcApp.refreshNjInfo();
        // ButterKnife drops clicks until its re-enable message runs on the main looper; Robolectric throws the
        // last test's pending messages away, so the flag is set back as a new main looper would find it
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Runs the main looper until the background requests have answered (or 3 s have passed). */
    protected static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in by phone through the app's LoginApi (code from the server's console) and stores the user as the app does. */
    protected static UserEntity signIn(String phone) {
        LoginApi api = ApiClient.getRetrofit().create(LoginApi.class);
        api.sendCode(phone, APPEXP_ID, "3").blockingFirst();
        api.validateCode(phone, server.codeFor(phone), "3").blockingFirst();
        UserEntity user = api.loginByAccount(phone, APPEXP_ID, "test", "test", "ANDROID_test").blockingFirst().getData();
        SpHelper.saveUserEntity(ZkhcApp.instance, user);
        ZkhcApp.refreshUserEntity();
        return user;
    }

    /** Stores the server's grade at the index as the chosen one, as NjChoseActivity does. */
    protected static NjInfo chooseGrade(int index) {
        NjInfo grade = ApiClient.getRetrofit().create(HomeApi.class).getCourseTree(APPEXP_ID).blockingFirst().getData().get(index);
        SpHelper.saveNjInfo(ZkhcApp.instance, grade);
        ZkhcApp.refreshNjInfo();
        return grade;
    }

    /** The user has agreed to the privacy dialog (the flag HomeFragment stores). */
    protected static void agree() {
        SpHelper.putBoolean(ZkhcApp.instance, "isAgreement", true);
    }

    protected static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) ZkhcApp.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The next screen the activity started must be cls; returns its Intent. */
    protected static Intent next(Activity from, Class<?> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Starts the screen as the system would and lets its requests answer. */
    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    /** Follows the next screen the activity started, which must be cls. */
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
        return start(cls, next(from, cls));
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of view id in each shown row of the list. */
    protected static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }
}
