package zj.health.patient;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.pelvofen.httpclient.HttpContants;
import com.squareup.otto.Bus;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import server.HospitalServer;

/**
 * Starts the hospital-server replacement on a free loopback port, from its data file, and points
 * the app's http_config setting at it. Each test gets a new Application, but classes keep their
 * statics: the login state, AppConfig's cached preferences and the bus's handlers are cleared here.
 */
public final class TestServer {

    public static HospitalServer start(Context context) throws Exception {
        AppContext.isLogin = false;
        AppContext.session = null;
        for (String name : new String[] {"appConfig", "mSharedPreferences"}) {
            Field field = AppConfig.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // screens of earlier tests that were never paused stay registered on the app's one bus
        for (String name : new String[] {"handlersByType", "producersByType"}) {
            Field field = Bus.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(BusProvider.getInstance())).clear();
        }
        HospitalServer server = new HospitalServer(new File("stubs/server/data.json"));
        int port = server.start(0);
        context.getSharedPreferences(HttpContants.CONFIG_NAME, Context.MODE_PRIVATE).edit()
                .putString("url", "http://localhost:" + port + "/api").commit();
        return server;
    }

    /** Runs the main looper until the condition holds (requests answer on their own thread). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
