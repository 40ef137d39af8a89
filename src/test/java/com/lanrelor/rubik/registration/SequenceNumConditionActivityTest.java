/*
 * Tests the queue-number screens that home's menu opens through a card picker. setUp logs in but
 * saves no current card, so home first starts the card manager for a result with request code 100.
 * The test picks a card and feeds the result back to home, which then starts the condition screen.
 * From there, submitting opens the queue list for the chosen patient. The test then changes the
 * server's queue data and checks that a pull-to-refresh reloads the rows.
 */
package com.lanrelor.rubik.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.TreateCardManagerActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.HospitalServer;
import zj.health.patient.TestServer;
import zj.health.patient.activitys.HomeActivity;

/** The current card's queue numbers; a pull asks again and shows the queue moved on. */
@RunWith(RobolectricTestRunner.class)
public class SequenceNumConditionActivityTest {

    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
        AppContext.isLogin = true;
        AppContext.session = server.login(server.store.getJSONArray("accounts").getJSONObject(0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The condition screen as home's 排队叫号 opens it, with no card chosen yet: the card picker first. */
    private SequenceNumConditionActivity open() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(com.lanrelor.xinqiao.patient.R.id.menu_item3).performClick();
        // Unlike the registration tests, this start expects a result, so the intent and request
        // code are read from the for-result queue.
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(100, picker.requestCode);
        TreateCardManagerActivity cards = Robolectric.buildActivity(TreateCardManagerActivity.class, picker.intent).setup().get();
        final ListView list = cards.findViewById(com.lanrelor.rubik.user.R.id.treat_card_list);
        TestServer.waitFor(() -> list.getAdapter() != null);
        // Clicking the first card sets the picker's result code and result intent, which the next
        // line reads.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // receiveResult passes the picker's result into home's onActivityResult, as the framework
        // would do when the picker closes. The click must already have happened, or there is no
        // result to pass.
        shadowOf(home).receiveResult(picker.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SequenceNumConditionActivity.class.getName(), intent.getComponent().getClassName());
        SequenceNumConditionActivity condition = Robolectric.buildActivity(SequenceNumConditionActivity.class, intent).setup().get();
        // Running the main looper lets tasks the condition screen posted complete, so its title
        // and name are filled in before the test reads them.
        ShadowLooper.idleMainLooper();
        return condition;
    }

    /**
     * Builds a fresh row through the adapter's getView with no view to reuse, so any position can
     * be read whether or not it is laid out on screen.
     */
    private static String row(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theQueueShowsAndAPullShowsItMovedOn() throws Exception {
        SequenceNumConditionActivity condition = open();
        assertEquals("排队叫号", ((TextView) condition.findViewById(R.id.header_title)).getText().toString());
        assertEquals("张三", ((TextView) condition.findViewById(R.id.name)).getText().toString());
        condition.findViewById(R.id.submit).performClick();
        Intent intent = shadowOf(condition).getNextStartedActivity();
        // The intent carries the chosen card's patient_id, and the queue list queries with it.
        assertEquals("1001", intent.getStringExtra("patient_id"));
        SequenceNumListActivity queue = Robolectric.buildActivity(SequenceNumListActivity.class, intent).setup().get();
        final PullToRefreshListView pull = queue.findViewById(R.id.pull_sequence_list);
        final ListView list = pull.getRefreshableView();
        TestServer.waitFor(() -> list.getAdapter() != null);
        // The seed gives two queues: a department queue first and a pharmacy entry second, whose
        // type text has a line break.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("呼吸内科", row(list, 0, R.id.dept_name));
        assertEquals("我的序号:5", row(list, 0, R.id.sequence_count));
        assertEquals("1", row(list, 0, R.id.sequence_num));
        assertEquals("复诊人数:1", row(list, 0, R.id.sequence_return_count));
        assertEquals("药房\n取药", row(list, 1, R.id.type));

        // The clinic calls number 4; a pull asks again.
        JSONArray numbers = server.store.getJSONArray("queues").getJSONObject(0).getJSONArray("numbers");
        // Index 1 of the first queue's numbers is marked called. After the refresh, the count
        // ahead drops from 1 to 0 and the return-visit count from 1 to 0.
        numbers.getJSONObject(1).put("status", "已叫");
        // A refresh shows up as a new adapter instance rather than a changed count, so the old one
        // is kept for comparison.
        final android.widget.ListAdapter before = list.getAdapter();
        pull.performPull();
        TestServer.waitFor(() -> list.getAdapter() != before);
        assertEquals("0", row(list, 0, R.id.sequence_num));
        assertEquals("复诊人数:0", row(list, 0, R.id.sequence_return_count));
        // The pull must end in the non-refreshing state once the new data is shown.
        assertEquals(false, pull.isRefreshing());
    }

    @Test
    public void withoutACardItAsksForOne() throws Exception {
        // Built with no intent and no saved card, so the screen has no patient to query.
        SequenceNumConditionActivity condition = Robolectric.buildActivity(SequenceNumConditionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        condition.findViewById(R.id.submit).performClick();
        assertEquals("请选择就诊卡", ShadowToast.getTextOfLatestToast());
        // Because no card was chosen, submitting only shows the toast and starts nothing.
        assertNull(shadowOf(condition).getNextStartedActivity());
    }
}
