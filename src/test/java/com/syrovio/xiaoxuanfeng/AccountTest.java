/*
 * Robolectric tests that drive the login, registration, password reset, logout and profile screens
 * by clicking their views and reading toasts, dialogs and started intents. Accounts are seeded and
 * tokens checked with direct posts. Network replies arrive asynchronously, so each flow waits with
 * idleUntil for a visible outcome before asserting. start turns a screen's next started intent
 * into a live activity, so tests chain screens as a user would. MyApp's loginBean and the stored
 * loginBean preference are the shared state the assertions inspect.
 */
package com.syrovio.xiaoxuanfeng;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovio.xiaoxuanfeng.activity.ChangePswActivity;
import com.syrovio.xiaoxuanfeng.activity.LoginActivity;
import com.syrovio.xiaoxuanfeng.activity.MainActivity;
import com.syrovio.xiaoxuanfeng.activity.MyDataActivity;
import com.syrovio.xiaoxuanfeng.activity.PersonInfoIdentifyActivity;
import com.syrovio.xiaoxuanfeng.activity.PhoneModifyS1Activity;
import com.syrovio.xiaoxuanfeng.activity.RegisterOrForgetPswActivity;
import com.syrovio.xiaoxuanfeng.activity.SetPswActivity;
import com.syrovio.xiaoxuanfeng.base.MyApp;
import com.syrovio.xiaoxuanfeng.utils.Md5;
import com.syrovio.xiaoxuanfeng.utils.SharedPreferencesMgr;
import com.google.gson.Gson;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.single.photopick.ImagePickActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, driven from the screens that start them, against the stand-in server. */
public class AccountTest extends AppTest {

    @Test
    public void logsInFromTheMineTab() throws Exception {
        String phone = member("pass11");
        MainActivity main = mineTab();
        main.findViewById(R.id.tv_unlogin).performClick();
        LoginActivity login = start(main, LoginActivity.class);
        submitLogin(login, phone, "pass11");
        // A started screen marks a successful login. peek leaves the intent in place for start to
        // consume below.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(phone, MyApp.getInstance().loginBean.getMemberInfo().getPhone());
        // Checked as a substring, because the preference holds the whole serialized bean.
        assertTrue(SharedPreferencesMgr.getString("loginBean", "").contains(MyApp.getInstance().loginBean.getAPP_TOKEN()));
        MainActivity home = start(login, MainActivity.class);
        assertEquals(phone, ((TextView) home.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_login).getVisibility());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        String phone = member("pass11");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Empty fields are refused locally, so their toasts are there at once. The wrong password
        // needs a server reply, hence the wait.
        submitLogin(login, "", "pass11");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        submitLogin(login, phone, "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        submitLogin(login, phone, "wrong1");
        idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MyApp.getInstance().loginBean);
        // A refused login keeps no session and starts no screen.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void registersANewMemberWhoCanThenLogIn() throws Exception {
        String phone = newPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        setPassword(start(login, RegisterOrForgetPswActivity.class), phone, "new111", "注册成功");
        assertTrue(loginTo(phone, "new111"));
    }

    @Test
    public void registerRefusesEmptyPhoneCodeAndPassword() {
        // The get-code and submit buttons refuse before a phone or code is entered. The password
        // screen is built directly from an intent and stays open on an empty password.
        RegisterOrForgetPswActivity reg = Robolectric.buildActivity(RegisterOrForgetPswActivity.class,
                new Intent().putExtra("type", "register")).setup().get();
        reg.findViewById(R.id.tv_get_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        reg.findViewById(R.id.apbt_submit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        SetPswActivity set = Robolectric.buildActivity(SetPswActivity.class, new Intent().putExtra("phone", newPhone())
                .putExtra("code", "1").putExtra("type", "register")).setup().get();
        set.findViewById(R.id.apbt_submit).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
    }

    @Test
    public void resetsAForgottenPassword() throws Exception {
        String phone = member("old111");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_psw).performClick();
        setPassword(start(login, RegisterOrForgetPswActivity.class), phone, "new222", "密码已重置");
        assertTrue(loginTo(phone, "new222"));
        // Clears the session so the attempt with the old password starts logged out; it must now
        // be refused.
        MyApp.getInstance().loginBean = null;
        assertFalse(loginTo(phone, "old111"));
    }

    @Test
    public void logsOutAndTheServerRefusesTheOldToken() throws Exception {
        String token = loginNewMember().getAPP_TOKEN();
        // Stores the bean as a kept login would be stored, so the test can see logout overwrite it
        // with an empty string.
        SharedPreferencesMgr.setString("loginBean", new Gson().toJson(MyApp.getInstance().loginBean));
        MainActivity main = mineTab();
        logout(main);
        idleUntil(() -> MyApp.getInstance().loginBean == null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_unlogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_login).getVisibility());
        // The default of null tells a missing key apart from the empty string that logout writes.
        assertEquals("", SharedPreferencesMgr.getString("loginBean", null));
        try {
            // Asks the server with the old token; a refusal comes back as an IOException carrying
            // the server's message.
            post("memberMoney/query", token, "{}");
            fail("old token accepted");
        } catch (IOException e) {
            assertEquals("请先登录", e.getMessage());
        }
    }

    @Test
    public void logoutWithARefusedTokenShowsTheMessageAndStaysLoggedIn() throws Exception {
        String token = loginNewMember().getAPP_TOKEN();
        // Logs the token out on the server first, so the app's own logout is refused with the
        // login-required message and the local session must survive.
        post("member/loginOut", token, "{}");
        MainActivity main = mineTab();
        logout(main);
        idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(MyApp.getInstance().loginBean);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login).getVisibility());
    }

    @Test
    public void staysLoggedInAcrossARestart() throws Exception {
        String phone = member("pass33");
        submitLogin(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, "pass33");
        idleUntil(() -> MyApp.getInstance().loginBean != null);
        // A new process: a new MyApp over the same stored preferences.
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        MyApp app = new MyApp();
        // Application.attach is not public, so it is called by reflection to give the new
        // application its base context before onCreate restores the saved login.
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, base));
        app.onCreate();
        assertEquals(phone, MyApp.getInstance().loginBean.getMemberInfo().getPhone());
        // A request that does not throw shows the restored token is still accepted.
        post("memberMoney/query", MyApp.getInstance().loginBean.getAPP_TOKEN(), "{}");
        MainActivity main = mineTab();
        assertEquals(phone, ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void profileOpensChecksTheNicknameAndReachesItsScreens() throws Exception {
        loginNewMember();
        MainActivity main = mineTab();
        main.findViewById(R.id.ll_change_psw).performClick();
        start(main, ChangePswActivity.class);
        main.findViewById(R.id.ll_login).performClick();
        MyDataActivity data = start(main, MyDataActivity.class);

        data.findViewById(R.id.id_setting_name).performClick();
        saveNickname("");
        assertTrue(dialogShows("名字不能为空"));
        data.findViewById(R.id.id_setting_name).performClick();
        // 21 characters, one past the 20-character limit in the expected message.
        saveNickname("一二三四五六七八九十一二三四五六七八九十一");
        assertTrue(dialogShows("名字长度不能超过20，请重新填写"));

        // Puts a 20x20 PNG in the app's pictures folder before the picker is opened.
        File pictures = data.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "a.png"))) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        data.findViewById(R.id.id_setting_set_photo_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(data).getNextStartedActivityForResult();
        assertEquals(22, pick.requestCode);
        Activity picker = Robolectric.buildActivity(ImagePickActivity.class, pick.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Hands the picker's result intent back to the profile screen as its activity result.
        shadowOf(data).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        data.findViewById(R.id.profile_image).performClick();
        // The image watcher's first child holds one page per shown image. The wait ends when the
        // single page has a drawable, which must come from Glide.
        ViewGroup pages = (ViewGroup) ((ViewGroup) data.findViewById(R.id.v_image_watcher)).getChildAt(0);
        idleUntil(() -> pages.getChildCount() == 1 && ((ImageView) pages.getChildAt(0)).getDrawable() != null);
        assertTrue(((ImageView) pages.getChildAt(0)).getDrawable() instanceof GlideBitmapDrawable);

        data.findViewById(R.id.lin_phone).performClick();
        start(data, PhoneModifyS1Activity.class);
        data.findViewById(R.id.ll_my_qr_code).performClick();
        start(data, PersonInfoIdentifyActivity.class);
    }

    // ---- helpers ----

    /** Registers a new member with the given password; returns the phone. */
    private static String member(String password) throws IOException {
        String phone = newPhone();
        // The code just sent is read back with SERVER.lastCode, and the password is sent as its
        // MD5.
        post("member/code", null, "{\"phone\":\"" + phone + "\",\"codeType\":\"1\"}");
        post("member/register", null, "{\"phone\":\"" + phone + "\",\"password\":\"" + Md5.md5(password)
                + "\",\"code\":\"" + SERVER.lastCode(phone) + "\"}");
        return phone;
    }

    /** MainActivity with the "我的" tab tapped. */
    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Finds the tab view by its text anywhere under tabLayout.
        View tab = withText(main.findViewById(R.id.tabLayout), "我的");
        assertNotNull(tab);
        tab.performClick();
        // Runs the pending main-looper tasks so the tab switch has taken effect before the test
        // reads views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Starts the activity the given one asked for, checking its class. */
    private static <T extends Activity> T start(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each started screen can be claimed only
        // once. With no intent, the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void submitLogin(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_psw)).setText(password);
        login.findViewById(R.id.apbt_login).performClick();
    }

    /** Logs in on a new login screen; true when MainActivity follows, false on a refusal toast. */
    private static boolean loginTo(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Reset so that a toast from an earlier step cannot end the wait at once.
        ShadowToast.reset();
        submitLogin(login, phone, password);
        // Waits for either outcome. The started intent is then consumed, so the result is true
        // only when the login started a screen.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(login).getNextStartedActivity() != null;
    }

    /** Phone, code (countdown on the button), then the new password; waits for the server's message. */
    private static void setPassword(RegisterOrForgetPswActivity reg, String phone, String password, String done) {
        ((EditText) reg.findViewById(R.id.et_phone)).setText(phone);
        TextView getCode = reg.findViewById(R.id.tv_get_code);
        getCode.performClick();
        idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Once the code is sent, the button text becomes a countdown of digits followed by s.
        assertTrue(getCode.getText().toString().matches("\\d+s"));
        ((EditText) reg.findViewById(R.id.et_code)).setText(SERVER.lastCode(phone));
        reg.findViewById(R.id.apbt_submit).performClick();
        idleUntil(() -> shadowOf(reg).peekNextStartedActivity() != null);
        // The code screen finishes itself as it hands over to the password screen.
        assertTrue(reg.isFinishing());
        SetPswActivity set = start(reg, SetPswActivity.class);
        ((EditText) set.findViewById(R.id.et_psw)).setText(password);
        set.findViewById(R.id.apbt_submit).performClick();
        idleUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(set.isFinishing());
    }

    private static void logout(MainActivity main) {
        main.findViewById(R.id.tv_logout).performClick();
        // ShadowDialog returns the latest dialog shown, which must be the logout confirmation.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogShows("确定退出？"));
        button(dialog, DialogInterface.BUTTON_POSITIVE, "确定").performClick();
    }

    /** Types the name into the nickname dialog and taps "保存". */
    private static void saveNickname(String name) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), v -> v instanceof EditText)).setText(name);
        // The save button sits in the negative slot; the text check makes sure the right button is
        // tapped.
        button(dialog, DialogInterface.BUTTON_NEGATIVE, "保存").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View button(AlertDialog dialog, int which, String text) {
        android.widget.Button b = dialog.getButton(which);
        assertEquals(text, b.getText().toString());
        return b;
    }

    private static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as not showing, even if it still holds the text.
        return d.isShowing() && withText(d.getWindow().getDecorView(), text) != null;
    }

    private static View withText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /**
     * Depth-first search that tests a view before its children and returns the first match, or
     * null.
     */
    private static View find(View v, Predicate<View> test) {
        if (test.test(v)) return v;
        // The instanceof test in the loop condition keeps leaf views from being cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }
}
