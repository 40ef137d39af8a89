package zj.health.patient.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds models from JSON: through the model's (JSONObject) constructor when it has one, otherwise
 * through its no-argument constructor, setting its public fields by name.
 */
public final class ParseUtil {

	private ParseUtil() {
	}

	/**
	 * A null object gives null.
	 */
	public static <T> T parse(JSONObject json, Class<T> clazz) {
		if (json == null) {
			return null;
		}
		try {
			Constructor<T> constructor = jsonConstructor(clazz);
			if (constructor != null) {
				return constructor.newInstance(json);
			}
			constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			T model = constructor.newInstance();
			fill(model, json);
			return model;
		} catch (InvocationTargetException e) {
			// The model's own constructor failed: its exception goes on as it is.
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			throw new IllegalArgumentException(cause);
		} catch (Exception e) {
			throw new IllegalArgumentException(clazz.getName() + " can't be built from JSON", e);
		}
	}

	/**
	 * Adds one model per object of the array to the list and returns the list; a null list is
	 * replaced by a new one, a null array adds nothing. Entries that are not objects are skipped.
	 */
	public static <T> ArrayList<T> parseList(ArrayList<T> list, JSONArray array, Class<? extends T> clazz) {
		if (list == null) {
			list = new ArrayList<T>();
		}
		parseList((List<T>) list, array, clazz);
		return list;
	}

	public static <T> List<T> parseList(List<T> list, JSONArray array, Class<? extends T> clazz) {
		if (list == null) {
			list = new ArrayList<T>();
		}
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				T model = parse(array.optJSONObject(i), clazz);
				if (model != null) {
					list.add(model);
				}
			}
		}
		return list;
	}

	/**
	 * parseList for callers that keep the models as plain objects.
	 */
	public static ArrayList<Object> parseListObject(ArrayList<Object> list, JSONArray array, Class<?> clazz) {
		return parseList(list, array, clazz);
	}

	private static <T> Constructor<T> jsonConstructor(Class<T> clazz) {
		try {
			Constructor<T> constructor = clazz.getDeclaredConstructor(JSONObject.class);
			constructor.setAccessible(true);
			return constructor;
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	/**
	 * Sets each public field whose name is a key of the object, read as the field's type. Keys
	 * that are missing or null leave the field as it is, and so do fields of other types.
	 */
	private static void fill(Object model, JSONObject json) throws IllegalAccessException {
		for (Field field : model.getClass().getFields()) {
			int modifiers = field.getModifiers();
			String name = field.getName();
			if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || json.isNull(name)) {
				continue;
			}
			Class<?> type = field.getType();
			if (type == String.class) {
				field.set(model, json.optString(name));
			} else if (type == int.class || type == Integer.class) {
				field.set(model, json.optInt(name));
			} else if (type == long.class || type == Long.class) {
				field.set(model, json.optLong(name));
			} else if (type == double.class || type == Double.class) {
				field.set(model, json.optDouble(name));
			} else if (type == float.class || type == Float.class) {
				field.set(model, (float) json.optDouble(name));
			} else if (type == boolean.class || type == Boolean.class) {
				field.set(model, json.optBoolean(name));
			} else if (type == JSONObject.class) {
				field.set(model, json.optJSONObject(name));
			} else if (type == JSONArray.class) {
				field.set(model, json.optJSONArray(name));
			}
		}
	}
}
