package zj.health.patient;

import android.app.Activity;
import android.view.View;

import com.f2prateek.dart.Dart;

/**
 * Binds a screen's parts: inject fills an activity's @InjectExtra fields from its intent (through
 * the checked-in $$ExtraInjector classes); views are looked up with findById.
 */
public final class BK {

	private BK() {
	}

	public static void inject(Activity target) {
		Dart.inject(target);
	}

	/**
	 * Holders, dialogs and fragments carry no extras and look their views up with findById, so
	 * there is nothing to fill here.
	 */
	public static void inject(Object target, View source) {
	}

	/**
	 * Counterpart of inject(target, source) for a fragment whose view is gone: nothing was filled,
	 * so nothing is cleared.
	 */
	public static void reset(Object target) {
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T findById(Activity activity, int id) {
		return (T) activity.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T findById(View view, int id) {
		return (T) view.findViewById(id);
	}
}
