/*
 * Robolectric tests that walk the symptom check from a tap on the body photo, through the tapped
 * part's symptoms, the questions of one symptom and the chosen-symptom list, to the possible
 * diseases and a disease's detail. A HospitalServer is started before each test and stopped after
 * it. Each screen is built from the Intent the previous screen started, taken from that activity's
 * shadow, so ids and id lists travel between steps as Intent extras. Further tests check that a
 * checked answer and the shown fragment survive recreation, that the saved sex filters questions
 * and diseases, that deleting the last chosen symptom disables submit, and that an unknown symptom
 * id is refused.
 */
package com.lanrelor.rubik.symptom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.rubik.disease.activity.detail.DiseaseDetailActivity;
import com.lanrelor.rubik.disease.model.DetailModel;
import com.lanrelor.rubik.disease.model.ListItemDiseaseModel;
import com.lanrelor.rubik.symptom.model.ListItemSymptomModel;

import java.util.Arrays;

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
import zj.health.patient.model.ListItemPossibleSymptomModel;

/**
 * Body part, its symptoms, the questions of a symptom, the possible diseases and their
 * detail. The symptom check opens from registration's department choice (tv_symptom), as an
 * Intent without extras.
 */
@RunWith(RobolectricTestRunner.class)
public class SymptomCheckActivityTest {

    /**
     * Recreated for every test in setUp and stopped in tearDown; the symptom, question and disease
     * requests are all answered from its store.
     */
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the activity from the Intent and runs it through Robolectric's setup (create, start,
     * resume and visible) before returning it.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The question page among the pager's children whose counter reads current. */
    private static View page(ViewGroup pager, String current) {
        // The pager holds several pages as children, and their order need not match pager
        // positions. The page is therefore found by its counter text, such as "2/3", and the test
        // fails if no child shows that counter.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (current.equals(((TextView) page.findViewById(R.id.symptom_question_current)).getText().toString())) {
                return page;
            }
        }
        throw new AssertionError("no page " + current);
    }

    private static void click(ListView list, int position) {
        // Builds the row view from the adapter rather than taking a laid-out child, because the
        // ListView may have no children without a layout pass. It then fires the item click for
        // that position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /**
     * Opens the question screen directly with a symptom id and name, then waits for the first
     * pages, which appear only after the question request returns.
     */
    private QuestionListActivity questions(long symptomId, String name) throws Exception {
        final QuestionListActivity q = open(QuestionListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                QuestionListActivity.class).putExtra("class_id", symptomId).putExtra("class_name", name));
        final ViewGroup pager = q.findViewById(R.id.pager);
        TestServer.waitFor(() -> pager.getChildCount() > 0);
        return q;
    }

    @Test
    public void aTapOnTheChestLeadsThroughQuestionsToTheDiseases() throws Exception {
        // as registration's department choice starts it (tv_symptom)
        ActivityController<SymptomCheckActivity> body = Robolectric.buildActivity(SymptomCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SymptomCheckActivity.class)).setup();
        SymptomCheckActivity check = body.get();
        BodyPhotoFragment photo = (BodyPhotoFragment) check.getSupportFragmentManager().findFragmentById(R.id.list_container);
        // Taps the body photo at the relative point (0.5, 0.3), which must land on the part with
        // id 3.
        photo.onPhotoTap(photo.getView(), 0.5f, 0.3f);
        // The screen is paused before the age is read, so the assertion also holds if the age is
        // only written when the screen leaves the foreground.
        body.pause();
        // the age shown (20 at first) is the one kept for the diseases' request
        assertEquals("20", SharedPresUtils.getSymptomAge(check));
        Intent part = shadowOf(check).getNextStartedActivity();
        assertEquals(3L, part.getLongExtra("class_id", 0));
        assertEquals("胸部", part.getStringExtra("class_name"));

        PossibleSymptomListActivity symptoms = open(PossibleSymptomListActivity.class, part);
        final ListView list = symptoms.findViewById(android.R.id.list);
        // Waits for the adapter and at least four symptoms, then expects the first one to be the
        // symptom later sent as id 301.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 4);
        assertEquals("咳嗽", ((ListItemSymptomModel) list.getItemAtPosition(0)).name);
        click(list, 0);
        QuestionListActivity q = open(QuestionListActivity.class, shadowOf(symptoms).getNextStartedActivity());
        final ViewGroup pager = q.findViewById(R.id.pager);
        TestServer.waitFor(() -> pager.getChildCount() > 0);

        View first = page(pager, "1/3");
        assertEquals("咳嗽持续多久了？", ((TextView) first.findViewById(R.id.symptom_question_title)).getText().toString());
        // On page 1 of 3 the back button is disabled, since there is no earlier question.
        assertFalse(first.findViewById(R.id.last).isEnabled());
        click((ListView) first.findViewById(R.id.list_view), 1); // 超过三个月
        // The next button moves the pager one page; the page change does not land at once, so the
        // test waits for current item 1.
        first.findViewById(R.id.next).performClick();
        TestServer.waitFor(() -> ((android.support.v4.view.ViewPager) pager).getCurrentItem() == 1);
        page(pager, "2/3").findViewById(R.id.next).performClick();
        TestServer.waitFor(() -> ((android.support.v4.view.ViewPager) pager).getCurrentItem() == 2);
        View last = page(pager, "3/3");
        // On the last page the next button reads as submit, and clicking it starts the
        // chosen-symptom list.
        assertEquals(q.getString(R.string.submit), ((TextView) last.findViewById(R.id.next)).getText().toString());
        last.findViewById(R.id.next).performClick();

        PossibleListAcvity chosen = open(PossibleListAcvity.class, shadowOf(q).getNextStartedActivity());
        ListView picked = chosen.findViewById(R.id.list_view);
        // The chosen list holds exactly one symptom, the one whose questions were just answered.
        assertEquals(1, picked.getAdapter().getCount());
        chosen.findViewById(R.id.submit).performClick();
        Intent diseasesIntent = shadowOf(chosen).getNextStartedActivity();
        // The disease request gets its ids as JSON-array strings: symptom 301, and 30102, the
        // option clicked at position 1 on the first page. Pages 2 and 3 were left unanswered, so
        // no other option ids appear.
        assertEquals("[301]", diseasesIntent.getStringExtra("symptom_id_list"));
        assertEquals("[30102]", diseasesIntent.getStringExtra("question_option_id_list"));

        PossibleDiseaseListActivity diseases = open(PossibleDiseaseListActivity.class, diseasesIntent);
        final ListView dl = diseases.findViewById(android.R.id.list);
        // The diseases load asynchronously, so the test waits until at least four are listed.
        TestServer.waitFor(() -> dl.getAdapter() != null && dl.getAdapter().getCount() >= 4);
        // the checked answer points to chronic bronchitis, so it comes first
        ListItemDiseaseModel top = (ListItemDiseaseModel) dl.getItemAtPosition(0);
        assertEquals("慢性支气管炎", top.name);
        click(dl, 0);
        Intent detail = shadowOf(diseases).getNextStartedActivity();
        assertEquals("com.lanrelor.rubik.disease.activity.detail.DiseaseDetailActivity", detail.getComponent().getClassName());
        // The detail screen receives the disease id, 350, in class_id, the same key the earlier
        // steps use for parts and symptoms.
        assertEquals(350L, detail.getLongExtra("class_id", 0));
        DiseaseDetailActivity shown = open(DiseaseDetailActivity.class, detail);
        final ListView sections = shown.findViewById(android.R.id.list);
        // Waits for more than one section and then checks the content at position 1, not position
        // 0.
        TestServer.waitFor(() -> sections.getCount() > 1);
        assertEquals("慢性支气管炎是呼吸内科的常见疾病。", ((DetailModel) sections.getItemAtPosition(1)).getContent().toString());
    }

    @Test
    public void aCheckedAnswerOutlastsRecreation() throws Exception {
        // Built through the controller so the same activity can be recreated in place, with its
        // saved state.
        ActivityController<QuestionListActivity> shown = Robolectric.buildActivity(QuestionListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionListActivity.class).putExtra("class_id", 301L).putExtra("class_name", "咳嗽")).setup();
        final ViewGroup before = shown.get().findViewById(R.id.pager);
        TestServer.waitFor(() -> before.getChildCount() > 0);
        // The second option on the first page is checked before recreation; nothing on pages 2 and
        // 3 is touched.
        click((ListView) page(before, "1/3").findViewById(R.id.list_view), 1); // 超过三个月
        shown.recreate();
        QuestionListActivity q = shown.get();
        final ViewPager pager = q.findViewById(R.id.pager);
        // the questions asked for again, not only the pages the fragment manager brings back
        TestServer.waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        // Walks from page 1 to page 3, waiting after each click until the pager settles on index i
        // before the next click.
        for (int i = 1; i < 3; i++) {
            page(pager, i + "/3").findViewById(R.id.next).performClick();
            final int next = i;
            TestServer.waitFor(() -> pager.getCurrentItem() == next);
        }
        page(pager, "3/3").findViewById(R.id.next).performClick();
        ListItemPossibleSymptomModel chosen = shadowOf(q).getNextStartedActivity().getParcelableExtra("item");
        // The item passed on must hold exactly the option id checked before recreation, 30102, so
        // the checked answer was kept through the rebuild.
        assertEquals(Arrays.asList(30102L), chosen.ids);
    }

    @Test
    public void recreationKeepsThePageOnScreen() {
        ActivityController<SymptomCheckActivity> check = Robolectric.buildActivity(SymptomCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SymptomCheckActivity.class)).setup();
        check.recreate();
        // After a plain recreation the screen still shows the body photo, the fragment it starts
        // with.
        assertEquals(BodyPhotoFragment.class, check.get().getSupportFragmentManager().findFragmentById(R.id.list_container).getClass());
        // the header button turns to the body page, which stays after the next recreation
        check.get().findViewById(R.id.header_right_small).performClick();
        check.recreate();
        assertEquals(BodyFragment.class, check.get().getSupportFragmentManager().findFragmentById(R.id.list_container).getClass());
    }

    @Test
    public void questionsAndDiseasesFollowTheSavedSex() throws Exception {
        // False is saved as the symptom sex before any screen reads it. Symptom 404 then asks a
        // single question that only this sex is asked.
        SharedPresUtils.saveSymptomSex(RuntimeEnvironment.getApplication(), false);
        ViewGroup pager = questions(404, "下腹痛").findViewById(R.id.pager);
        View only = page(pager, "1/1");
        assertEquals("是否有白带增多？", ((TextView) only.findViewById(R.id.symptom_question_title)).getText().toString());

        // 尿频尿急 points to prostate enlargement too, which a woman's list leaves out
        PossibleDiseaseListActivity diseases = open(PossibleDiseaseListActivity.class, new Intent()
                .putExtra("symptom_id_list", "[701]").putExtra("question_option_id_list", "[]"));
        final ListView dl = diseases.findViewById(android.R.id.list);
        TestServer.waitFor(() -> dl.getAdapter() != null && dl.getAdapter().getCount() >= 1);
        // Exactly one disease is listed, so the disease that does not apply to this sex has been
        // filtered out.
        assertEquals(1, dl.getAdapter().getCount());
        assertEquals("尿路感染", ((ListItemDiseaseModel) dl.getItemAtPosition(0)).name);
    }

    @Test
    public void deletingTheLastSymptomDisablesSubmitAndAnUnknownSymptomIsRefused() throws Exception {
        // Opened with one chosen symptom, id 301, passed as the parcelable item extra.
        PossibleListAcvity chosen = open(PossibleListAcvity.class, new Intent().putExtra("item",
                new zj.health.patient.model.ListItemPossibleSymptomModel(301, "咳嗽", null)));
        ListView picked = chosen.findViewById(R.id.list_view);
        // The delete button of row 0 is clicked on a freshly built row view. The click removes
        // that symptom from the adapter, leaving the list empty.
        picked.getAdapter().getView(0, null, picked).findViewById(R.id.list_item_delete).performClick();
        assertEquals(0, picked.getAdapter().getCount());
        assertFalse(chosen.findViewById(R.id.submit).isEnabled());

        // Id 999 has no symptom on the server. The refusal shows up as a toast after the request
        // returns, so the test waits for that text.
        open(QuestionListActivity.class, new Intent().putExtra("class_id", 999L).putExtra("class_name", "未知"));
        TestServer.waitFor(() -> "该症状不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
