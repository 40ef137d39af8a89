/*
 * Exercises the one screen used both for registering and for resetting a forgotten password,
 * opened from either link on the login screen. The flow is to type a phone and tap for a picture
 * code in a popup. Typing the code the local HospitalServer issued makes the server issue an SMS
 * code. The form is then filled with that SMS code and the password twice and submitted. The
 * helpers read issued codes straight from the server's store under verify_codes and sms_codes, so
 * tests answer them without reading the picture.
 */
package com.lanrelor.rubik.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.pelvofen.utils.AesUtils;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.HospitalServer;
import uk.co.senab.bitmapcache.CacheableBitmapDrawable;
import zj.health.patient.TestServer;

/**
 * A new account with the picture code, the SMS code and the password twice; the
 * forgotten password, reset on the same screen with an SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRegisterActivityTest {

    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The screen as the login screen's "register" or "forgot password" link opens it. */
    private UserRegisterActivity open(int link) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(link).performClick();
        // The screen is built only from the intent the login screen started, so which flow it runs
        // comes from that intent.
        return Robolectric.buildActivity(UserRegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types the phone, asks for the picture and sends its code as the server issued it. */
    private void askSmsCode(UserRegisterActivity screen, String phone) throws Exception {
        // The decor view lets the shared type helper search the whole window.
        type(screen.getWindow().getDecorView(), R.id.user_phone, phone);
        screen.findViewById(R.id.user_config_num).performClick();
        // The popup holding the picture and its code field is the latest one the application has
        // shown.
        final PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // the picture has reached the screen: its code is the one the server issued
        TestServer.waitFor(() -> ((ImageView) popup.getContentView().findViewById(R.id.verify_code_img)).getDrawable() != null);
        JSONObject codes = server.store.getJSONObject("verify_codes");
        // With one picture requested, verify_codes holds a single code, so its first key is that
        // code.
        type(popup.getContentView(), R.id.verify_code, codes.getString(codes.keys().next()));
        popup.getContentView().findViewById(R.id.confirm).performClick();
        // Any toast ends the wait, success or refusal; callers check its text.
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    private String smsCode(String phone) throws Exception {
        // sms_codes is keyed by phone, and each entry holds the code the server issued for it.
        return server.store.getJSONObject("sms_codes").getJSONObject(phone).getString("code");
    }

    /**
     * Both flows get the same name, id card and address; the register test succeeding shows this
     * id card passes the screen's checks.
     */
    private void fill(UserRegisterActivity screen, String code, String pass, String again) {
        View v = screen.getWindow().getDecorView();
        type(v, R.id.user_name, "赵敏");
        type(v, R.id.user_idcard, "500107199204185625");
        type(v, R.id.user_address, "重庆市九龙坡区杨家坪");
        type(v, R.id.user_ver, code);
        type(v, R.id.user_pass, pass);
        type(v, R.id.user_config_pass, again);
    }

    @Test
    public void registerWithPictureAndSmsCode() throws Exception {
        final UserRegisterActivity screen = open(R.id.user_register);
        askSmsCode(screen, "13700000003");
        // user_sms_msg confirms the SMS code was issued after a right picture code.
        assertEquals(screen.getString(R.string.user_sms_msg), ShadowToast.getTextOfLatestToast());
        fill(screen, smsCode("13700000003"), "abc123", "abc123");
        screen.findViewById(R.id.submit).performClick();
        TestServer.waitFor(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // On success the screen hands over to the login screen with the new phone in the phone
        // extra.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13700000003", next.getStringExtra("phone"));
        // The data file holds one account, as the later count of 1 shows, so the new one is at
        // index 1.
        JSONObject account = server.store.getJSONArray("accounts").getJSONObject(1);
        assertEquals("13700000003", account.getString("login_name"));
        assertEquals(AesUtils.encryptPass("abc123"), account.getString("password"));
        assertEquals("赵敏", account.getString("name"));
    }

    @Test
    public void aTakenPhoneOrAWrongCodeIsRefused() throws Exception {
        // 13800000001 is the stored account's phone, so the server refuses to issue an SMS code
        // for it.
        askSmsCode(open(R.id.user_register), "13800000001");
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        // Clears the earlier toast so the next wait does not end on it.
        ShadowToast.reset();
        final UserRegisterActivity screen = open(R.id.user_register);
        askSmsCode(screen, "13700000003");
        // Picks a code sure to differ from the issued one: 000000, or 111111 when 000000 is the
        // issued code.
        fill(screen, "000000".equals(smsCode("13700000003")) ? "111111" : "000000", "abc123", "abc123");
        // Clears askSmsCode's toast so the wait below sees only the submit's answer.
        ShadowToast.reset();
        screen.findViewById(R.id.submit).performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Still one account, so the refused code created none.
        assertEquals(1, server.store.getJSONArray("accounts").length());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aWrongPictureCodeOrTwoDifferentPasswordsSendNothing() throws Exception {
        UserRegisterActivity screen = open(R.id.user_register);
        type(screen.getWindow().getDecorView(), R.id.user_phone, "13700000003");
        screen.findViewById(R.id.user_config_num).performClick();
        final PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // the picture has reached the screen: its code is the one the server issued
        TestServer.waitFor(() -> ((ImageView) popup.getContentView().findViewById(R.id.verify_code_img)).getDrawable() != null);
        type(popup.getContentView(), R.id.verify_code, "abcd");
        popup.getContentView().findViewById(R.id.confirm).performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片验证码错误", ShadowToast.getTextOfLatestToast());
        // No sms_codes entry at all means no SMS code was issued after the refused picture code.
        assertFalse(server.store.has("sms_codes"));
        fill(screen, "123456", "abc123", "abc124");
        screen.findViewById(R.id.submit).performClick();
        // Mismatched passwords give valid_pass_same at once, with no wait, so the screen refuses
        // them before sending.
        assertEquals(screen.getString(R.string.valid_pass_same), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCodeConfirmedBeforeThePictureArrivesAsksForANewPicture() throws Exception {
        UserRegisterActivity screen = open(R.id.user_register);
        type(screen.getWindow().getDecorView(), R.id.user_phone, "13700000003");
        screen.findViewById(R.id.user_config_num).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // the picture's answer still waits on the looper
        type(popup, R.id.verify_code, "abcd");
        popup.findViewById(R.id.confirm).performClick();
        // Confirming before the picture has come makes the screen ask for a new picture, so the
        // store ends with two codes: the first request's and the new one's.
        TestServer.waitFor(() -> server.store.has("verify_codes") && server.store.getJSONObject("verify_codes").length() == 2);
        // The early confirm issued no SMS code.
        assertFalse(server.store.has("sms_codes"));
    }

    /** The picture the image view shows once it has replaced the given one (the placeholder: null). */
    private static Bitmap picture(final ImageView view, final Bitmap old) throws Exception {
        // With old as null this waits for the first loaded bitmap; with a bitmap it waits until a
        // different Bitmap object replaces it, compared by reference.
        TestServer.waitFor(() -> view.getDrawable() instanceof CacheableBitmapDrawable
                && ((CacheableBitmapDrawable) view.getDrawable()).getBitmap() != old);
        return ((CacheableBitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void eachPictureShowsItsOwnCode() throws Exception {
        UserRegisterActivity screen = open(R.id.user_register);
        type(screen.getWindow().getDecorView(), R.id.user_phone, "13700000003");
        screen.findViewById(R.id.user_config_num).performClick();
        ImageView view = (ImageView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.verify_code_img);
        Bitmap first = picture(view, null);
        view.performClick(); // a tap on the picture asks for a new code
        Bitmap second = picture(view, first);
        // two codes give two pictures (the same code the same one), and the code stands out from the ground
        JSONObject issued = server.store.getJSONObject("verify_codes");
        // toJSONArray with names() lists the issued codes, so get(0) and get(1) are the two
        // requests' codes.
        JSONArray codes = issued.toJSONArray(issued.names());
        // Compares two booleans, so equal codes must give identical pixels and different codes
        // different ones.
        assertEquals(codes.get(0).equals(codes.get(1)), first.sameAs(second));
        int[] pixels = new int[first.getWidth() * first.getHeight()];
        first.getPixels(pixels, 0, first.getWidth(), 0, 0, first.getWidth(), first.getHeight());
        // More than one distinct pixel colour shows the picture is not one flat colour, so the
        // code is drawn apart from its ground.
        assertTrue(Arrays.stream(pixels).distinct().count() > 1);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        // From the forgot-password link, the same screen resets the password of an existing phone.
        final UserRegisterActivity screen = open(R.id.user_password_find);
        askSmsCode(screen, "13800000001");
        assertEquals(screen.getString(R.string.user_sms_msg), ShadowToast.getTextOfLatestToast());
        fill(screen, smsCode("13800000001"), "newpass1", "newpass1");
        screen.findViewById(R.id.submit).performClick();
        TestServer.waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.user_chane_pass_success1), ShadowToast.getTextOfLatestToast());
        assertEquals(AesUtils.encryptPass("newpass1"),
                server.store.getJSONArray("accounts").getJSONObject(0).getString("password"));
        // The used SMS code is removed, leaving sms_codes empty.
        assertTrue(server.store.getJSONObject("sms_codes").length() == 0);
    }
}
