package zj.health.patient;

import com.squareup.otto.Bus;

/**
 * The app's one Otto event bus. It runs on the main thread: register, unregister and post from
 * there. p, r and u are short forms of post, register and unregister.
 */
public final class BusProvider {

	private static final Bus BUS = new Bus();

	private BusProvider() {
	}

	public static Bus getInstance() {
		return BUS;
	}

	public static void p(Object event) {
		BUS.post(event);
	}

	public static void r(Object object) {
		BUS.register(object);
	}

	public static void u(Object object) {
		BUS.unregister(object);
	}
}
