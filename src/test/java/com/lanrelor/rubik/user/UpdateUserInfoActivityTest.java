/*
 * Checks the personal-details screen against a local HospitalServer. The screen loads the
 * signed-in account's details into its fields. A submit writes the edited values back to the
 * server's account record and to AppConfig, which the user center shows again after it resumes.
 * Setup logs in the store's first account and saves its phone as the AppConfig user name before
 * any screen is built. A second test shows that an identity number with a bad check character is
 * refused on the screen and leaves the stored one unchanged.
 */
package com.lanrelor.rubik.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.HospitalServer;
import zj.health.patient.TestServer;

/** The user center's details screen shows the account's details, and keeps the changed ones. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUserInfoActivityTest {

    private HospitalServer server;
    private JSONObject account;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
        account = server.store.getJSONArray("accounts").getJSONObject(0);
        AppContext.isLogin = true;
        AppContext.session = server.login(account);
        // TestServer.start cleared AppConfig's cached instance, so getInstance here binds to this
        // test's Application.
        AppConfig.getInstance(RuntimeEnvironment.getApplication()).setUserName("13800000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theDetailsShowAndTheChangedOnesAreStored() throws Exception {
        ActivityController<UserCenterActivity> center = Robolectric.buildActivity(UserCenterActivity.class).setup();
        center.get().findViewById(R.id.user_change_user_info).performClick();
        // Built from the intent the user center started, as in real navigation.
        final UpdateUserInfoActivity screen = Robolectric.buildActivity(UpdateUserInfoActivity.class,
                shadowOf(center.get()).getNextStartedActivity()).setup().get();
        final EditText name = screen.findViewById(R.id.user_update_name);
        // The fields fill only after the details request answers, so the looper runs until the
        // expected name appears.
        TestServer.waitFor(() -> "张三".equals(name.getText().toString()));
        assertEquals("50010119900101123X", ((EditText) screen.findViewById(R.id.user_update_idcard)).getText().toString());
        // The field with the id user_update_phone holds the address, as the later check of the
        // record's address shows.
        assertEquals("重庆市沙坪坝区", ((EditText) screen.findViewById(R.id.user_update_phone)).getText().toString());
        name.setText("张伟");
        ((EditText) screen.findViewById(R.id.user_update_idcard)).setText("50010119900101123X");
        ((EditText) screen.findViewById(R.id.user_update_phone)).setText("重庆市北碚区天生路2号");
        screen.findViewById(R.id.submit).performClick();
        TestServer.waitFor(screen::isFinishing);
        assertEquals("张伟", account.getString("name"));
        assertEquals("50010119900101123X", account.getString("id_card"));
        assertEquals("重庆市北碚区天生路2号", account.getString("address"));
        // The test never touches the sex buttons, yet the record holds 1 after the submit.
        assertEquals("1", account.getString("sex"));
        // The new name is also kept in AppConfig under real_name and read back with getDecrypt.
        assertEquals("张伟", AppConfig.getInstance(screen).getDecrypt("real_name"));
        // Pausing and resuming the center makes it show the name it reads at that point.
        center.pause().resume();
        assertEquals("张伟", ((TextView) center.get().findViewById(R.id.user_center_name)).getText().toString());
    }

    @Test
    public void aWrongIdCardSendsNothing() throws Exception {
        // Built with no intent; the details still load because the session is set.
        final UpdateUserInfoActivity screen = Robolectric.buildActivity(UpdateUserInfoActivity.class).setup().get();
        // Waiting until the sex button is checked shows the loaded details have been applied, so
        // they cannot overwrite the id card typed next.
        TestServer.waitFor(() -> ((RadioButton) screen.findViewById(R.id.user_update_sex)).isChecked());
        ((EditText) screen.findViewById(R.id.user_update_idcard)).setText("500101199001011235");
        screen.findViewById(R.id.submit).performClick();
        // The refusal is immediate: the toast is there with no wait, the screen stays open and the
        // record keeps the old id card.
        assertEquals(screen.getString(R.string.valid_idcard), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("50010119900101123X", account.getString("id_card"));
    }
}
