/*
 * Drives the article tabs end to end under Robolectric against a HospitalServer that setUp starts
 * and tearDown stops for every test. Each test reaches the tabs through openFromHome and selects a
 * page with tab, which waits until that page's request has ended. It then opens a row with click,
 * which checks which screen the row started and builds that screen from the intent. Detail bodies
 * come from the server after the screen is set up, so assertions on them poll with
 * TestServer.waitFor. Tests that change server.store do so before the screen that reads it sends
 * its request.
 */
package com.lanrelor.rubik.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvofen.widget.LinearListView;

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
import zj.health.patient.TestServer;
import zj.health.patient.activitys.HomeActivity;
import zj.health.patient.ui.HeaderFooterListAdapter;

@RunWith(RobolectricTestRunner.class)
public class ArticleTabCategroryActivityTest {

    /**
     * Assigned in setUp and stopped in tearDown; tests add to or replace entries of its store to
     * shape what the screens receive.
     */
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every screen built in a test talks to a server started for
        // that test.
        server = TestServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Home's 健康百科 opens the article tabs. */
    private ArticleTabCategroryActivity openFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // menu_item16 belongs to the app's own R class, so it is named in full rather than through
        // this package's R.
        home.findViewById(com.lanrelor.xinqiao.patient.R.id.menu_item16).performClick();
        // Robolectric records the intent Home tried to start but does not start it, so the next
        // line builds the tabs from that intent by hand.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(ArticleTabCategroryActivity.class, intent).setup().get();
    }

    /** Shows the tab and waits until its list has come from the server (rows or the empty text). */
    private static ListView tab(FragmentActivity tabs, int position) throws Exception {
        ((ViewPager) tabs.findViewById(R.id.pager)).setCurrentItem(position);
        // setCurrentItem leaves fragment work queued on the main looper; idling runs it so the
        // page's fragment and view exist before the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        // The tag has the form FragmentPagerAdapter gives its pages, android:switcher:<pager
        // id>:<position>; for position 1 it ends in ":1".
        final View page = tabs.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
        // Either view showing means the request has ended: rows went into the list, or none came
        // and the empty text replaced it.
        TestServer.waitFor(() -> page.findViewById(android.R.id.list).isShown() || page.findViewById(android.R.id.empty).isShown());
        return page.findViewById(android.R.id.list);
    }

    /** Clicks the row and opens the screen it starts. */
    private static <T extends Activity> T click(Activity from, ListView list, int row, Class<T> screen) {
        // Clicks the row's on-screen child, so row must be one of the visible children; both the
        // position and the id passed are row.
        list.performItemClick(list.getChildAt(row), row, row);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails right away if the row opened a different screen than the caller asked for.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void categoryListOpensTheArticleWithItsBody() throws Exception {
        ArticleTabCategroryActivity tabs = openFromHome();
        // The pager holds five pages, which the tests below reach as positions 0 to 4.
        assertEquals(5, ((ViewPager) tabs.findViewById(R.id.pager)).getAdapter().getCount());
        // Page 1 is a category list whose rows show a title, a small photo and a description.
        ListView list = tab(tabs, 1);
        assertEquals("新桥医院开通网上预约挂号", text(list.getChildAt(0), R.id.article_title));
        assertNotNull(list.getChildAt(0).findViewById(R.id.article_small_photo));
        assertEquals("元旦期间急诊照常，普通门诊半天。", text(list.getChildAt(1), R.id.article_description));

        final ArticleDetailActivity detail = click(tabs, list, 0, ArticleDetailActivity.class);
        assertEquals("新桥医院开通网上预约挂号", text(detail, R.id.article_detail_title));
        // The title is checked at once, but the body is polled because it appears only after the
        // detail request returns.
        TestServer.waitFor(() -> text(detail, R.id.article_body).startsWith("即日起，患者可通过"));
        // The scroll view shows once the article has loaded; the last test checks that it stays
        // hidden when the article is missing.
        assertTrue(detail.findViewById(R.id.article_detail_scroll).isShown());
    }

    @Test
    public void weekArticleListsItsRelatedOnesAndOpensThem() throws Exception {
        ArticleTabCategroryActivity tabs = openFromHome();
        ListView list = tab(tabs, 0);
        // Page 0 lists the weekly articles, three of them in the server's data.
        assertEquals(3, list.getAdapter().getCount());
        final WeekArticleDetailActivity week = click(tabs, list, 0, WeekArticleDetailActivity.class);
        final LinearListView related = week.findViewById(R.id.article_detial_sub_list);
        // The body is asserted without its own wait once both related rows are in.
        TestServer.waitFor(() -> related.getChildCount() == 2);
        assertTrue(text(week, R.id.article_body).startsWith("冬季气温骤降"));
        assertEquals("第47期：高血压患者的日常用药", text(related.getChildAt(0), R.id.article_title));

        // The related list is a LinearListView, so its row view is clicked directly instead of
        // through performItemClick.
        related.getChildAt(0).performClick();
        Intent intent = shadowOf(week).getNextStartedActivity();
        final WeekArticleDetail2Activity second = Robolectric.buildActivity(WeekArticleDetail2Activity.class, intent).setup().get();
        assertEquals("第47期：高血压患者的日常用药", text(second, R.id.article_detail_title));
        TestServer.waitFor(() -> text(second, R.id.article_body).startsWith("降压药需要长期"));
    }

    @Test
    public void medicineNewsTabOpensTheNewsBody() throws Exception {
        ArticleTabCategroryActivity tabs = openFromHome();
        // Page 4 is the medicine news tab.
        ListView list = tab(tabs, 4);
        assertEquals("服用头孢类药物期间切忌饮酒", text(list.getChildAt(0), R.id.article_title));
        final MedinineNewsDetailActivity news = click(tabs, list, 0, MedinineNewsDetailActivity.class);
        // header_title comes from the shared resource module's R, hence the full name.
        assertEquals("用药须知", text(news, com.lanrelor.resource.R.id.header_title));
        TestServer.waitFor(() -> text(news, R.id.article_body).startsWith("服用头孢类抗菌药物期间"));
        // Checked after the body has loaded, so the photo area stays hidden for this news item.
        assertFalse(news.findViewById(R.id.article_photo_layout).isShown());
    }

    @Test
    public void aLongCategoryLoadsItsNextPageAtTheEnd() throws Exception {
        // Appends to the store before the tabs open, so the page-3 request sees the 25 new
        // articles with class_id 13.
        JSONArray articles = server.store.getJSONArray("articles");
        for (int i = 0; i < 25; i++) {
            // Titles are numbered 1 to 25 in insertion order, so the first row reading 养生第1篇 shows
            // the server returns them in that order.
            articles.put(new JSONObject().put("id", 900 + i).put("class_id", 13).put("title", "养生第" + (i + 1) + "篇")
                    .put("date", "2026-10-01").put("description", "").put("small_photo", ""));
        }
        final ListView list = tab(openFromHome(), 3);
        assertEquals("养生第1篇", text(list.getChildAt(0), R.id.article_title));
        // Counting the wrapped adapter leaves out any header or footer rows the
        // HeaderFooterListAdapter adds around the articles.
        final BaseAdapter rows = ((HeaderFooterListAdapter<?>) list.getAdapter()).getWrappedAdapter();
        // The first page carries 20 of the 25 articles.
        assertEquals(20, rows.getCount());
        // Selecting the wrapper's last position scrolls to the end, which makes the list request
        // the next page; 20 + 5 gives 25 rows once it arrives.
        list.setSelection(list.getAdapter().getCount() - 1);
        TestServer.waitFor(() -> rows.getCount() == 25);
    }

    @Test
    public void anEmptyCategoryAndAnArticleGoneFromTheServerSaySo() throws Exception {
        // Keeps only the store's first article, so category page 2 receives none while page 1
        // still has that one row.
        server.store.put("articles", new JSONArray().put(server.store.getJSONArray("articles").getJSONObject(0)));
        ArticleTabCategroryActivity tabs = openFromHome();
        // The empty view is a sibling of the list, so it is found through the list's parent.
        View empty = ((View) tab(tabs, 2).getParent()).findViewById(android.R.id.empty);
        assertTrue(empty.isShown());
        assertEquals("暂无文章", ((TextView) empty).getText().toString());

        ListView list = tab(tabs, 1);
        // Emptied after page 1 has loaded: the row stays on screen, but the detail request it
        // starts finds no article.
        server.store.put("articles", new JSONArray());
        final ArticleDetailActivity detail = click(tabs, list, 0, ArticleDetailActivity.class);
        // The missing article is reported as a toast, polled because the detail request ends after
        // setup.
        TestServer.waitFor(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.findViewById(R.id.article_detail_scroll).isShown());
    }
}
