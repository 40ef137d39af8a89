/*
 * Checks that ImagesActivity pages through the photo URLs it is given. It is built with four URLs
 * and position 1, swiped one page forward, and then recreated. The header title is the current
 * page plus one, over the count: page 1 of 4 reads "2/4", and page 2 reads "3/4". After recreate()
 * the intent still says position 1, but the pager is back on page 2. So the current page is
 * restored from the saved state, not read again from the intent.
 */
package zj.health.patient.activitys;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lanrelor.resource.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ImagesActivityTest {

    /** Opens at the given photo, pages by a swipe, and stays on that photo when recreated. */
    @Test
    public void pagesThroughPhotosAndKeepsPageOnRecreate() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagesActivity.class)
                .putExtra("urls", new String[] { "http://localhost:1/a.jpg",
                        "http://localhost:1/b.jpg", "http://localhost:1/c.jpg",
                        "http://localhost:1/d.jpg" })
                .putExtra("position", 1);
        ActivityController<ImagesActivity> controller =
                Robolectric.buildActivity(ImagesActivity.class, intent).setup();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/4", title(controller));

        swipeLeft(pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3/4", title(controller));

        // recreate() destroys the activity and builds a new one, so the pager and title have to be
        // looked up again afterwards.
        controller.recreate();
        pager = (ViewPager) controller.get().findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3/4", title(controller));
    }

    /**
     * A negative drag moves the content left, towards the next page. A drag of 0.6 of the pager's
     * width is past the halfway point, so the pager settles on the next page instead of snapping
     * back.
     */
    private static void swipeLeft(ViewPager pager) {
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
    }

    private static String title(ActivityController<ImagesActivity> controller) {
        return ((TextView) controller.get().findViewById(R.id.header_title)).getText().toString();
    }
}
