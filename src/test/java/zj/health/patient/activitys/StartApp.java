/*
 * Starts the test server and HomeActivity, waits until the carousel is loaded, and prints every
 * visible non-empty text in the view tree. It then measures and lays out the window's decor view
 * at exactly 480 by 800 and draws it into an ARGB_8888 bitmap. That bitmap is written as a PNG to
 * target/home.png, a path taken relative to the working directory. NATIVE graphics mode is needed
 * so that drawing on the Canvas produces real pixels.
 */
package zj.health.patient.activitys;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrelor.xinqiao.patient.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import zj.health.patient.TestServer;

/**
 * The start command (see README): starts the server replacement, launches the Application and
 * HomeActivity, prints the texts on the screen and saves a picture of it as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.start(RuntimeEnvironment.getApplication());
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        // The carousel gets its adapter when the server's LB001 answer arrives.
        TestServer.waitFor(() -> ((ViewPager) home.findViewById(R.id.pager)).getAdapter() != null);
        print(root);
        // EXACTLY specs fix the size to the bitmap's 480 by 800, whatever the default display is.
        // layout() then places the view at that same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // try-with-resources closes the file even when compress throws. Quality 100 makes no
        // difference for PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/home.png");
    }

    /**
     * A depth-first walk in child order. A view that is not VISIBLE stops the walk, so nothing
     * inside an invisible or gone group is printed.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
