/*
 * Robolectric tests of the patient card manager, logged in as the first stored account, which
 * starts with one bound card. manager opens the manager from the user center and waits for a given
 * row count. firstBind goes on to the first-bind screen, types the picture code the server stored
 * along with a name, id card and phone, and requests the phone code. The tests then submit with a
 * right or wrong code, bind a found patient with a typed phone, or unbind rows. Each checks both
 * the screen and the server's cards array, filtered to the account by cardsOf.
 */
package com.lanrelor.rubik.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.model.UserTreateCardModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.HospitalServer;
import zj.health.patient.TestServer;

/** The account's patient cards from the user center: bind (first bind, bind with phone), unbind. */
@RunWith(RobolectricTestRunner.class)
public class TreateCardManagerActivityTest {

    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
        AppContext.isLogin = true;
        // Every test acts on the account's cards, so the login flag and session are set before
        // each test.
        AppContext.session = server.login(server.store.getJSONArray("accounts").getJSONObject(0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The card manager as the user center's entry opens it, once its list has come. */
    private ActivityController<TreateCardManagerActivity> manager(final int rows) throws Exception {
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        center.findViewById(R.id.treate_card_manager).performClick();
        ActivityController<TreateCardManagerActivity> manager = Robolectric.buildActivity(TreateCardManagerActivity.class,
                shadowOf(center).getNextStartedActivity()).setup();
        waitRows(manager.get(), rows);
        return manager;
    }

    private static void waitRows(TreateCardManagerActivity manager, final int rows) throws Exception {
        final ListView list = manager.findViewById(R.id.treat_card_list);
        // The list is filled after its request returns, so the test waits for the adapter and
        // exactly rows entries.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
    }

    /**
     * Keeps the store's order, so index 1 is the second card bound to that login name.
     */
    private JSONArray cardsOf(String loginName) throws Exception {
        JSONArray all = server.store.getJSONArray("cards");
        JSONArray own = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("login_name").equals(loginName)) {
                own.put(all.getJSONObject(i));
            }
        }
        return own;
    }

    /** The first-bind screen as the manager's add button opens it, with the name, id card and phone typed. */
    private FirstTreateCardBindActivity firstBind(TreateCardManagerActivity manager, String name, String idCard, String phone) throws Exception {
        manager.findViewById(R.id.add_btn).performClick();
        Intent intent = shadowOf(manager).getNextStartedActivity();
        FirstTreateCardBindActivity bind = Robolectric.buildActivity(FirstTreateCardBindActivity.class, intent).setup().get();
        // the picture has reached the screen: its code is the one the server issued
        TestServer.waitFor(() -> ((ImageView) bind.findViewById(R.id.verify_code_img)).getDrawable() != null);
        // Types the first value in verify_codes, which matches this screen's picture only while
        // the store holds the one code issued for it.
        JSONObject codes = server.store.getJSONObject("verify_codes");
        ((EditText) bind.findViewById(R.id.verify_code)).setText(codes.getString(codes.keys().next()));
        ((EditText) bind.findViewById(R.id.user_name)).setText(name);
        ((EditText) bind.findViewById(R.id.user_idcard)).setText(idCard);
        ((EditText) bind.findViewById(R.id.user_phone)).setText(phone);
        // Asks for the phone code; the button turning disabled during its countdown shows that the
        // code was sent.
        bind.findViewById(R.id.user_config_num).performClick();
        // the code was sent once the fetch button counts down
        TestServer.waitFor(() -> !bind.findViewById(R.id.user_config_num).isEnabled());
        return bind;
    }

    @Test
    public void aFirstBindWithThePhoneCodeAddsTheCard() throws Exception {
        ActivityController<TreateCardManagerActivity> manager = manager(1);
        final FirstTreateCardBindActivity bind = firstBind(manager.get(), "李秀英", "500106198503122463", "13900000002");
        ((EditText) bind.findViewById(R.id.user_ver)).setText(
                server.store.getJSONObject("sms_codes").getJSONObject("13900000002").getString("code"));
        bind.findViewById(R.id.submit).performClick();
        TestServer.waitFor(bind::isFinishing);
        assertEquals(bind.getString(R.string.tip_bind_success), ShadowToast.getTextOfLatestToast());
        // The new card, patient id 1002, is stored after the account's existing card.
        assertEquals("1002", cardsOf("13800000001").getJSONObject(1).getString("patient_id"));
        // Cycling the manager through pause, stop, restart and resume makes it list the cards
        // again on return, now two.
        manager.pause().stop().restart().resume();
        waitRows(manager.get(), 2);
        ListView list = manager.get().findViewById(R.id.treat_card_list);
        assertEquals("李秀英", ((UserTreateCardModel) list.getAdapter().getItem(1)).name);
    }

    @Test
    public void aWrongPhoneCodeOrACardBoundAlreadyIsRefused() throws Exception {
        FirstTreateCardBindActivity bind = firstBind(manager(1).get(), "李秀英", "500106198503122463", "13900000002");
        String code = server.store.getJSONObject("sms_codes").getJSONObject("13900000002").getString("code");
        ((EditText) bind.findViewById(R.id.user_ver)).setText("000000".equals(code) ? "111111" : "000000");
        // Toasts are reset so the wait below sees only the toast produced by this submit.
        ShadowToast.reset();
        bind.findViewById(R.id.submit).performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The second case tries to bind the card the account already has, with a correct phone
        // code.
        bind = firstBind(manager(1).get(), "张三", "50010119900101123X", "13800000001");
        ((EditText) bind.findViewById(R.id.user_ver)).setText(
                server.store.getJSONObject("sms_codes").getJSONObject("13800000001").getString("code"));
        ShadowToast.reset();
        bind.findViewById(R.id.submit).performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该就诊卡已绑定", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        // Neither refusal added a card: the account still has exactly one.
        assertEquals(1, cardsOf("13800000001").length());
    }

    @Test
    public void aFoundCardWithoutPhoneIsBoundWithTheTypedOne() throws Exception {
        // The third stored patient record is passed in as the found card.
        JSONObject record = server.store.getJSONArray("patients").getJSONObject(2);
        UserTreateCardModel info = new UserTreateCardModel(record);
        // As TreateCardBindActivity opens it for a found card whose phone is not valid.
        final TreateCardBindWithPhoneActivity bind = Robolectric.buildActivity(TreateCardBindWithPhoneActivity.class,
                new Intent().putExtra("info", info)).setup().get();
        assertEquals("王强", ((TextView) bind.findViewById(R.id.name)).getText().toString());
        ((EditText) bind.findViewById(R.id.user_phone)).setText("13600000004");
        ((EditText) bind.findViewById(R.id.user_idcard)).setText("500103197807253515");
        // An id card that differs from the record in its last character is refused at once with a
        // toast, without a request.
        bind.findViewById(R.id.submit).performClick();
        assertEquals(bind.getString(R.string.valid_idcard), ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.user_idcard)).setText("500103197807253514");
        bind.findViewById(R.id.submit).performClick();
        // After the correct id card, the test waits until the screen starts the card manager,
        // which it does once the bind succeeds.
        TestServer.waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);
        assertEquals(TreateCardManagerActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        JSONObject card = cardsOf("13800000001").getJSONObject(1);
        assertEquals("1003", card.getString("patient_id"));
        assertEquals("13600000004", card.getString("phone"));
    }

    @Test
    public void theRowsButtonOrALongPressUnbindsThatCard() throws Exception {
        JSONArray cards = server.store.getJSONArray("cards");
        // Adds two copies of the first card with a new id, patient id and name, so the account
        // lists three rows.
        for (String[] other : new String[][] {{"2", "1002", "李秀英"}, {"3", "1003", "王强"}}) {
            cards.put(new JSONObject(cards.getJSONObject(0).toString())
                    .put("id", other[0]).put("patient_id", other[1]).put("name", other[2]));
        }
        TreateCardManagerActivity manager = manager(3).get();
        final ListView list = manager.findViewById(R.id.treat_card_list);
        // Measuring and laying the list out gives it child views, so rows can be reached with
        // getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // 解绑 on the second row posts its card id on the bus
        list.getChildAt(1).findViewById(R.id.delete).performClick();
        // The unbind asks for confirmation in a dialog, and its positive button sends the request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(manager.getString(R.string.tip_unbind_success), ShadowToast.getTextOfLatestToast());
        // With the second row gone, the card that was third is now at position 1, both on screen
        // and in the store.
        assertEquals("王强", ((UserTreateCardModel) list.getAdapter().getItem(1)).name);
        assertEquals(2, cardsOf("13800000001").length());
        assertEquals("王强", cardsOf("13800000001").getJSONObject(1).getString("name"));
        // The long-press listener is called directly on row 0. After confirming, only the card
        // that was third remains.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("王强", ((UserTreateCardModel) list.getAdapter().getItem(0)).name);
        assertEquals("王强", cardsOf("13800000001").getJSONObject(0).getString("name"));
    }
}
