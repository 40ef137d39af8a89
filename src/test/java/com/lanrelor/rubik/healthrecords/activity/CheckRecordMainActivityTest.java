/*
 * Robolectric tests of saved hospital reports in the health records, run against a test server.
 * setUp starts the server and logs in its first stored account by writing AppContext's static
 * login fields, so screens built afterwards carry that session. openSaved goes from the records
 * home to CheckRecordMainActivity, attaches a CheckRecordSaveListFragment itself and taps a saved
 * report. The tests then check the detail views and the server's store, reading its
 * report_ordercar array and editing saved_reports directly.
 */
package com.lanrelor.rubik.healthrecords.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.fragment.CheckRecordSaveListFragment;
import com.pelvofen.widget.LinearListView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.HospitalServer;
import zj.health.patient.TestServer;

/**
 * The hospital reports saved into the records. The pager of CheckRecordMainActivity
 * shows only its first tab (its adapter counts one page), so the saved-report list is put on the
 * screen here as its second page would be.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckRecordMainActivityTest {

    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
        AppContext.isLogin = true;
        // The session comes from the server's own login of the first entry in its accounts array,
        // so reports saved under that account can be listed.
        AppContext.session = server.login(server.store.getJSONArray("accounts").getJSONObject(0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the saved report at position of the saved-report list. */
    private Activity openSaved(int position, Class<? extends Activity> expected) throws Exception {
        HealthRecordsMainActivity records = Robolectric.buildActivity(HealthRecordsMainActivity.class).setup().get();
        records.findViewById(R.id.record_item_2_layout).performClick();
        CheckRecordMainActivity main = Robolectric.buildActivity(CheckRecordMainActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        // Before the list is attached, the main screen must show its own state: one 我的记录 tab and a
        // visible submit button.
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.pager);
        assertEquals("我的记录", pager.getAdapter().getPageTitle(0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.submit).getVisibility());

        final CheckRecordSaveListFragment saved = CheckRecordSaveListFragment.newInstance();
        // The fragment is added over the whole content view. executePendingTransactions runs the
        // commit at once, so getListView is ready on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, saved).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        final ListView list = saved.getListView();
        // Waits until the saved reports fill at least two rows. Position 0 is expected to be an
        // assay report and position 1 an examination report.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getCount() >= 2);
        // The row view is built straight from the adapter because the ListView may have no
        // laid-out child at that position. performItemClick then runs the fragment's item
        // listener.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void aSavedAssayReportShowsItsRowsAndGoesToTheReportOrderOnce() throws Exception {
        final Activity report = openSaved(0, CheckReportFullDetailActivity.class);
        final LinearListView rows = report.findViewById(R.id.list_view);
        // The assay report's three result rows arrive from the server. The first row holds a value
        // above its range, shown with the H mark.
        TestServer.waitFor(() -> rows.getChildCount() == 3);
        assertEquals("血常规", text(report, R.id.pat_ward_name));
        assertEquals("静脉血", text(report, R.id.report_no));
        assertEquals("2023-12-28 08:10", text(report, R.id.receive_time));
        assertEquals("10.8 H", ((TextView) rows.getChildAt(0).findViewById(R.id.test_report_result)).getText().toString());
        assertEquals("3.5-9.5", ((TextView) rows.getChildAt(0).findViewById(R.id.test_report_range)).getText().toString());

        // The settings button adds the report to the report order, and the server then holds it in
        // report_ordercar with report_type 0 for an assay.
        report.findViewById(R.id.settings).performClick();
        TestServer.waitFor(() -> "已加入报告订单".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray order = server.store.getJSONArray("report_ordercar");
        assertEquals("JY20231228001", order.getJSONObject(0).getString("report_no"));
        assertEquals("0", order.getJSONObject(0).getString("report_type"));

        // A second tap must be refused with the already-in-order toast, which leaves a single
        // entry.
        report.findViewById(R.id.settings).performClick();
        TestServer.waitFor(() -> "该报告已在订单中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, order.length());
    }

    @Test
    public void aSavedExaminationReportShowsItsFindings() throws Exception {
        final Activity report = openSaved(1, CheckReportExamDetailActivity.class);
        TestServer.waitFor(() -> text(report, R.id.report_id).length() > 0);
        assertEquals("胸部CT平扫", text(report, R.id.report_name));
        assertEquals("JC20231215003", text(report, R.id.report_id));
        assertEquals("右肺下叶微小结节，建议6个月后复查。", text(report, R.id.report_consult));
        report.findViewById(R.id.settings).performClick();
        TestServer.waitFor(() -> server.store.has("report_ordercar"));
        // An examination report goes into the order with report_type 1, where the assay report
        // used 0.
        assertEquals("1", server.store.getJSONArray("report_ordercar").getJSONObject(0).getString("report_type"));
    }

    @Test
    public void anotherAccountsReportIsNotShown() throws Exception {
        // Moves the first saved report to another login name, then opens a detail directly with
        // class_id 1, skipping the list.
        server.store.getJSONArray("saved_reports").getJSONObject(0).put("login_name", "13900000002");
        final Activity report = Robolectric.buildActivity(CheckReportFullDetailActivity.class,
                new Intent().putExtra("class_id", 1L).putExtra("class_name", "血常规")).setup().get();
        TestServer.waitFor(() -> "报告不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal no result rows are added and the report number stays empty.
        assertEquals(0, ((LinearListView) report.findViewById(R.id.list_view)).getChildCount());
        assertEquals("", text(report, R.id.report_no));
    }
}
