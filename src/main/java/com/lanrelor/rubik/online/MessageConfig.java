/*
 * Records the type and id of the last handled message in a private SharedPreferences file, and
 * later compares an incoming message against that record. store overwrites the single saved pair,
 * so only the most recent message is remembered. The online variants fix the type to TYPE_ONLINE.
 */
package com.lanrelor.rubik.online;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class MessageConfig {
	/**
	 * 保存消息相关数据的文件key
	 */
	public static final String MESSAGE_CONFIG = "message_config";
	/**
	 * 消息数据的id
	 */
	public static final String MESSAGE_ID = "message_id";
	/**
	 * 消息数据的类型
	 */
	public static final String MESSAGE_TYPE = "message_type";
	/**
	 * 即时在线对话
	 */
	public static final String TYPE_ONLINE = "type_online";

	/**
	 * 获取配置文件;
	 * 
	 * @param context
	 * @return
	 */
	private static SharedPreferences getSharedPre(Context context) {
		// A null context gives null, and callers treat that as nothing to store or no match.
		return context == null ? null : context.getSharedPreferences(
				MESSAGE_CONFIG, Context.MODE_PRIVATE);
	}

	/**
	 * 保存;
	 * 
	 * @param context
	 * @param type
	 * @param mid
	 */
	public static void store(Context context, String type, long mid) {
		SharedPreferences pre = getSharedPre(context);
		if (pre == null) {
			return;
		}
		// Type and id are written in one commit, so they are saved together and replace any
		// earlier pair.
		pre.edit().putString(MESSAGE_TYPE, type).putLong(MESSAGE_ID, mid)
				.commit();
	}

	/**
	 * 存储在线咨询消息
	 * 
	 * @param context
	 * @param mid
	 */
	public static void storeOnline(Context context, long mid) {
		store(context, TYPE_ONLINE, mid);
	}

	/**
	 * 判断是否相同;
	 * 
	 * @param context
	 * @param type
	 * @param mid
	 * @return
	 */
	public static boolean isSame(Context context, String type, long mid) {
		if (context == null || TextUtils.isEmpty(type)) {
			return false;
		}
		SharedPreferences pre = getSharedPre(context);
		if (pre == null) {
			return false;
		}
		// Before any store, lastType is null and the comparison is false. The id defaults to 0.
		String lastType = pre.getString(MESSAGE_TYPE, null);
		long lastId = pre.getLong(MESSAGE_ID, 0l);
		// For example, after storeOnline(ctx, 42), isSame(ctx, TYPE_ONLINE, 42) is true, but id 43
		// or any other type gives false.
		return (type.equals(lastType)) && (lastId == mid);
	}

	/**
	 * 是否是即时在线咨询消息
	 * 
	 * @param context
	 * @param mid
	 * @return
	 */
	public static boolean isOnlineDialog(Context context, long mid) {
		if (context == null) {
			return false;
		}
		return isSame(context, TYPE_ONLINE, mid);
	}

}
