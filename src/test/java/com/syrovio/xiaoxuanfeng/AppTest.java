package com.syrovio.xiaoxuanfeng;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrovio.xiaoxuanfeng.base.MyApp;
import com.syrovio.xiaoxuanfeng.bean.LoginBean;
import com.syrovio.xiaoxuanfeng.utils.Md5;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import standin.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one stand-in server for the whole test run, the app pointed at it
 * through the "xxf.server" setting before any of its classes load.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final StandInServer SERVER;

    static {
        try {
            SERVER = StandInServer.start(0);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("xxf.server", SERVER.base());
    }

    /**
     * ButterKnife lets the next click through only once the main looper has run after a click; a
     * test that ended right after one would leave every bound button dead for the next test. The
     * location permission is granted, as after a first start, so the home tab asks nothing.
     */
    @Before
    public void clicksEnabled() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static int phones = (int) (System.nanoTime() % 10000000);

    /** A phone number no member has yet. */
    protected static String newPhone() {
        return String.format("139%08d", ++phones);
    }

    /** Posts a JSON body to the stand-in server and returns its "value" (tests' own set-up). */
    protected static JsonElement post(String path, String token, String json) throws IOException {
        Request.Builder request = new Request.Builder().url(SERVER.base() + "/xxf/api/" + path)
                .post(RequestBody.create(MediaType.get("application/json"), json));
        if (token != null) {
            request.header("APP_TOKEN", token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (body.get("code").getAsInt() != 0) {
                throw new IOException(body.get("message").getAsString());
            }
            return body.get("value");
        }
    }

    /** Registers a new member with password "123456", logs in and sets MyApp.loginBean. */
    protected static LoginBean loginNewMember() throws IOException {
        String phone = newPhone(), password = Md5.md5("123456");
        post("member/code", null, "{\"phone\":\"" + phone + "\",\"codeType\":\"1\"}");
        post("member/register", null, "{\"phone\":\"" + phone + "\",\"password\":\"" + password
                + "\",\"code\":\"" + SERVER.lastCode(phone) + "\"}");
        JsonElement value = post("member/login", null, "{\"account\":\"" + phone + "\",\"password\":\"" + password + "\"}");
        MyApp.getInstance().loginBean = new Gson().fromJson(value, LoginBean.class);
        return MyApp.getInstance().loginBean;
    }

    /** Idles until no request is in flight and every answer has been handled. */
    protected static void settle() {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        idleUntil(() -> {
            if (d.runningCallsCount() + d.queuedCallsCount() > 0) return false;
            shadowOf(Looper.getMainLooper()).idle();
            return d.runningCallsCount() + d.queuedCallsCount() == 0;
        });
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Idles the main looper until the condition holds (answers arrive from okhttp's threads). */
    protected static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not reached in time");
    }
}
