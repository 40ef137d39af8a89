/*
 * Robolectric tests of the health tools reached from the encyclopedia's tools entry: BMI,
 * hypertension quiz, WHR, smoking and childbirth. Each tool is opened by clicking its icon on the
 * tool list and building the started activity with next. Valid input must finish the tool and
 * start ToolResultActivity. Bad input must show a toast and leave the tool open. A test server is
 * started before each test and stopped after it.
 */
package com.lanrelor.rubik.healthpedia.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanrelor.rubik.healthpedia.HealthCategoryEntry;
import com.lanrelor.rubik.healthpedia.R;
import com.pelvofen.widget.date.WheelDatePicker;

import java.util.Calendar;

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

@RunWith(RobolectricTestRunner.class)
public class ToolListActivityTest {

    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Home's 中医经典 entry opens the categories; 健康工具 opens the tools. */
    private ToolListActivity open() {
        return HealthCategoryEntry.open(R.id.health_category_tools, ToolListActivity.class);
    }

    /**
     * Builds whatever activity from last recorded as started. getNextStartedActivity removes that
     * intent from the queue, so each call must follow exactly one click that starts a screen.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Opens a fresh BMI screen from tools on every call, enters height and weight as text and
     * submits. Callers then check either the result screen or the toast.
     */
    private static ToolBMIActivity bmi(ToolListActivity tools, String high, String weight) {
        tools.findViewById(R.id.iv_tool_bmi).performClick();
        ToolBMIActivity bmi = next(tools, ToolBMIActivity.class);
        ((EditText) bmi.findViewById(R.id.tool_bmi_edt_high)).setText(high);
        ((EditText) bmi.findViewById(R.id.tool_bmi_edt_weight)).setText(weight);
        bmi.findViewById(R.id.submit).performClick();
        return bmi;
    }

    @Test
    public void bmiShowsTheWeightClassOnTheResultScreen() {
        // 70 kg at 175 cm gives 70 / (1.75 × 1.75) ≈ 22.9, which the test expects to map to
        // tool_bmi_result_2. A valid entry must also finish the input screen.
        ToolBMIActivity bmi = bmi(open(), "175", "70");
        assertTrue(bmi.isFinishing());
        ToolResultActivity result = next(bmi, ToolResultActivity.class);
        assertEquals(result.getString(R.string.tool_bmi_result_2), text(result, R.id.tool_result_tv));
    }

    @Test
    public void hypertensionQuestionsCountTheYesAnswers() {
        ToolListActivity tools = open();
        tools.findViewById(R.id.iv_tool_hypertension).performClick();
        ToolHypertensionActivity test = next(tools, ToolHypertensionActivity.class);
        String[] questions = test.getResources().getStringArray(R.array.tool_hypertension_test_questions);
        // The header shows the position as current/total through the tool_question format,
        // starting at 1/n.
        assertEquals(test.getString(R.string.tool_question, "1/" + questions.length), text(test, R.id.header_title));
        // A yes to question 1 must move the title to questions[1] and the header to 2/n.
        test.findViewById(R.id.btn_yes).performClick();
        assertEquals(questions[1], text(test, R.id.tv_test_question_title));
        assertEquals(test.getString(R.string.tool_question, "2/" + questions.length), text(test, R.id.header_title));
        // The loop answers questions 2 to n. With i at 1 and 2 it taps yes twice more and taps no
        // for the rest, so the last tap finishes the quiz.
        for (int i = 1; i < questions.length; i++) {
            test.findViewById(i < 3 ? R.id.btn_yes : R.id.btn_no).performClick();
        }
        assertTrue(test.isFinishing());
        ToolResultActivity result = next(test, ToolResultActivity.class);
        // Three yes answers of ten: a medium risk.
        assertEquals(test.getResources().getStringArray(R.array.tool_hypertension_test_result)[1],
                text(result, R.id.tool_result_tv));
    }

    @Test
    public void hypertensionQuestionsKeepTheirPlaceWhenTheScreenIsRecreated() {
        ToolListActivity tools = open();
        tools.findViewById(R.id.iv_tool_hypertension).performClick();
        ActivityController<ToolHypertensionActivity> test = Robolectric.buildActivity(ToolHypertensionActivity.class,
                shadowOf(tools).getNextStartedActivity()).setup();
        test.get().findViewById(R.id.btn_yes).performClick();
        test.get().findViewById(R.id.btn_no).performClick();
        // After yes and no the quiz sits on the third question. recreate destroys and rebuilds the
        // activity, so the checks below pass only if that position survives the rebuild.
        test.recreate();
        String[] questions = test.get().getResources().getStringArray(R.array.tool_hypertension_test_questions);
        assertEquals(questions[2], text(test.get(), R.id.tv_test_question_title));
        assertEquals(test.get().getString(R.string.tool_question, "3/" + questions.length), text(test.get(), R.id.header_title));
    }

    @Test
    public void toolsRefuseMissingOrOutOfRangeInput() {
        ToolListActivity tools = open();
        // Each bmi call starts a new BMI screen from the same tool list, so the cases share no
        // input. ShadowToast reports only the latest toast, so each check comes straight after its
        // own submit.
        ToolBMIActivity bmi = bmi(tools, "", "70");
        assertEquals(bmi.getString(R.string.tool_bmi_input_nohigh), ShadowToast.getTextOfLatestToast());
        bmi = bmi(tools, "175", "");
        assertEquals(bmi.getString(R.string.tool_bmi_input_noweight), ShadowToast.getTextOfLatestToast());
        // A height of 300 passes the empty-field checks but is refused as out of range, and the
        // screen stays open.
        bmi = bmi(tools, "300", "70");
        assertEquals(bmi.getString(R.string.tool_bmi_input_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(bmi.isFinishing());

        tools.findViewById(R.id.iv_tool_whr).performClick();
        ToolWHRActivity whr = next(tools, ToolWHRActivity.class);
        ((EditText) whr.findViewById(R.id.tool_whr_edt_waistline)).setText("80");
        whr.findViewById(R.id.submit).performClick();
        assertEquals(whr.getString(R.string.tool_whr_wrong_input), ShadowToast.getTextOfLatestToast());

        tools.findViewById(R.id.iv_tool_smoke).performClick();
        ToolSmokeActivity smoke = next(tools, ToolSmokeActivity.class);
        ((EditText) smoke.findViewById(R.id.tool_smoke_edt_time)).setText("10");
        ((EditText) smoke.findViewById(R.id.tool_smoke_edt_acount)).setText("80");
        smoke.findViewById(R.id.submit).performClick();
        assertEquals(smoke.getString(R.string.tool_smoke_input_wrongacount_2), ShadowToast.getTextOfLatestToast());
        ((EditText) smoke.findViewById(R.id.tool_smoke_edt_time)).setText(".");
        ((EditText) smoke.findViewById(R.id.tool_smoke_edt_acount)).setText("10");
        smoke.findViewById(R.id.submit).performClick();
        assertEquals(smoke.getString(R.string.tool_smoke_input_notime), ShadowToast.getTextOfLatestToast());

        tools.findViewById(R.id.iv_tool_childbrith).performClick();
        ToolChildbrithActivity childbrith = next(tools, ToolChildbrithActivity.class);
        WheelDatePicker picker = childbrith.findViewById(R.id.vaccine_wheel_date_picker);
        ((NumberPicker) picker.getChildAt(0)).setValue(Calendar.getInstance().get(Calendar.YEAR) + 1);
        childbrith.findViewById(R.id.submit).performClick();
        assertEquals(childbrith.getString(R.string.tool_childbrith_input_wrong), ShadowToast.getTextOfLatestToast());
        // None of the tools that refused input may be finishing.
        assertFalse(childbrith.isFinishing() || whr.isFinishing() || smoke.isFinishing());
    }
}
