package zj.health.patient;

import android.app.Activity;
import android.view.View;

import com.f2prateek.dart.Dart;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Binds a screen's parts: inject fills an activity's @InjectExtra fields from its intent (through
 * the checked-in $$ExtraInjector classes), and a holder's view fields from the view whose id has
 * the field's name; views are also looked up with findById.
 */
public final class BK {

	private BK() {
	}

	public static void inject(Activity target) {
		Dart.inject(target);
	}

	/**
	 * Each View field of the target (e.g. "content") gets the view of the same id
	 * (R.id.content) under source, when there is one.
	 */
	public static void inject(Object target, View source) {
		for (Field field : target.getClass().getDeclaredFields()) {
			int id = isView(field) ? source.getResources().getIdentifier(field.getName(), "id",
					source.getContext().getPackageName()) : 0;
			if (id != 0) {
				set(target, field, source.findViewById(id));
			}
		}
	}

	/**
	 * Undoes inject(target, source): the target's View fields are cleared.
	 */
	public static void reset(Object target) {
		for (Field field : target.getClass().getDeclaredFields()) {
			if (isView(field)) {
				set(target, field, null);
			}
		}
	}

	private static boolean isView(Field field) {
		return View.class.isAssignableFrom(field.getType()) && !Modifier.isStatic(field.getModifiers());
	}

	private static void set(Object target, Field field, View view) {
		try {
			field.setAccessible(true);
			field.set(target, view);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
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
