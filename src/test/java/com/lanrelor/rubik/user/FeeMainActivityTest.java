/*
 * Robolectric tests of FeeMainActivity, opened with a patient_id extra while logged in as the
 * first stored account. With the first stored card saved through TreatedUtils and id 1001, the
 * screen shows the holder's name, a masked phone and the card number. Its two buttons then start
 * the unpaid list and the paid list, each carrying that id. With an empty id, the screen shows its
 * empty view and answers the unpaid button with a toast instead of starting anything.
 */
package com.lanrelor.rubik.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.model.UserTreateCardModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.HospitalServer;
import zj.health.patient.TestServer;

/** My payments for the current card, with its unpaid and paid lists. */
@RunWith(RobolectricTestRunner.class)
public class FeeMainActivityTest {

    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
        // Every test needs a logged-in session, so the login flag and a session for the first
        // stored account are set before each test.
        AppContext.isLogin = true;
        AppContext.session = server.login(server.store.getJSONArray("accounts").getJSONObject(0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The screen as the home's card-gated "pay" entry opens it for the chosen card. */
    private FeeMainActivity open(String patientId) {
        FeeMainActivity fee = Robolectric.buildActivity(FeeMainActivity.class,
                new Intent().putExtra("patient_id", patientId)).setup().get();
        // Runs the main looper's pending tasks, so work posted during setup has reached the views
        // before the asserts read them.
        ShadowLooper.idleMainLooper();
        return fee;
    }

    @Test
    public void theCurrentCardOpensItsUnpaidAndPaidLists() throws Exception {
        // Saves the first stored card as the current card before the screen opens, so the screen
        // has a card to show.
        TreatedUtils.SavedTreatedCard(RuntimeEnvironment.getApplication(),
                new UserTreateCardModel(server.store.getJSONArray("cards").getJSONObject(0)));
        FeeMainActivity fee = open("1001");
        assertEquals("张三", ((TextView) fee.findViewById(R.id.name)).getText().toString());
        assertEquals("138****00001", ((TextView) fee.findViewById(R.id.phone)).getText().toString());
        assertEquals("1001", ((TextView) fee.findViewById(R.id.treate_card)).getText().toString());
        // The submit button starts the unpaid list and submit_1 starts the paid list, and both
        // pass on the same patient_id.
        fee.findViewById(R.id.submit).performClick();
        Intent unpaid = shadowOf(fee).getNextStartedActivity();
        assertEquals("com.lanrelor.rubik.fee.ClinicFeeUnpaidListActivity", unpaid.getComponent().getClassName());
        assertEquals("1001", unpaid.getStringExtra("patient_id"));
        fee.findViewById(R.id.submit_1).performClick();
        Intent paid = shadowOf(fee).getNextStartedActivity();
        assertEquals("com.lanrelor.rubik.fee.FeePreActivity", paid.getComponent().getClassName());
        assertEquals("1001", paid.getStringExtra("patient_id"));
    }

    @Test
    public void withoutACardItAsksForOne() throws Exception {
        // An empty patient id stands for having no chosen card.
        FeeMainActivity fee = open("");
        assertEquals(View.VISIBLE, fee.findViewById(R.id.empty).getVisibility());
        fee.findViewById(R.id.submit).performClick();
        assertEquals("请选择就诊人", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null, so the refused click started no activity.
        assertEquals(null, shadowOf(fee).getNextStartedActivity());
    }
}
