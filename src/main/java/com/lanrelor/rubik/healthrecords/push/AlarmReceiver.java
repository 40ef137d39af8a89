/*
 * Shows a medication reminder notification and plays an alarm sound when a broadcast carrying
 * ACTION arrives. onReceive builds the notification from the intent extras, looks up the alarm row
 * for user_id and alarm_id through AlarmDBManager, and reads its userFlag, a comma-separated list
 * with one flag per reminder time. When the flag at time_pos is "1", the notification is posted;
 * otherwise updataDB sets that slot to "1" and nothing is shown for this broadcast.
 */
package com.lanrelor.rubik.healthrecords.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.activity.DrugRemindActivity;
import com.lanrelor.rubik.healthrecords.db.Alarm;
import com.lanrelor.rubik.healthrecords.db.AlarmDBManager;

import java.util.ArrayList;

public class AlarmReceiver extends BroadcastReceiver {

    public static final String TAG = "AlarmReceiver";

    public static final String ACTION = "com.lanrelor.push.action.AlarmReciver";

    @SuppressWarnings("deprecation")
    @Override
    public void onReceive(Context context, Intent intent) {

        if (ACTION.equals(intent.getAction())) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            @SuppressWarnings("deprecation")
            Notification.Builder builder = new Notification.Builder(context);

            builder.setTicker("掌上浙人医");
            builder.setWhen(System.currentTimeMillis());
            builder.setSmallIcon(R.drawable.ico_notification);
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
            builder.setAutoCancel(true);
            builder.setLights(Color.BLUE, 300, 300);
            // notif_id serves as both the PendingIntent request code and the notification id, so
            // reminders with different ids appear separately, while a repeat of the same id
            // replaces the earlier notification and, under FLAG_UPDATE_CURRENT, its extras.
            int notif_id = intent.getIntExtra("notif_id", -1);
            int id = intent.getIntExtra("id", -1);
            String userId = intent.getStringExtra("user_id");
            int alarmId = intent.getIntExtra("alarm_id", -1);
            int timePos = intent.getIntExtra("time_pos", -1);
            CharSequence contentTitle = intent.getStringExtra("drug_time") + "了";
            CharSequence contentText = "请及时使用药物：" + intent.getStringExtra("drug_name");
            // Tapping the notification opens DrugRemindActivity with the same id extra the
            // broadcast carried.
            Intent notificationIntent = new Intent(context.getApplicationContext(), DrugRemindActivity.class);
            notificationIntent.putExtra("id", id);
            PendingIntent contentItent = PendingIntent.getActivity(context.getApplicationContext(), notif_id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentTitle(contentTitle);
            builder.setContentText(contentText);
            builder.setContentIntent(contentItent);
            AlarmDBManager dbManager = new AlarmDBManager(context);
            ArrayList<Alarm> alarms = dbManager.queryAlarmByID(userId, alarmId);

            // The database can be closed right after the query because the returned list already
            // holds the rows.
            dbManager.close();
            if (alarms.size() > 0) {
                String[] timeString = alarms.get(0).userFlag.split(",");
                // Example: userFlag "1,0,1" with time_pos 1 gives the flag "0", so updataDB runs
                // instead of a notification.
                if ("1".equals(timeString[timePos])) {
                    notificationManager.notify(notif_id, builder.build());
                    // The player releases itself in its completion listener, because nothing else
                    // keeps a reference to it.
                    MediaPlayer player = MediaPlayer.create(context.getApplicationContext(), R.raw.alarm);
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    player.start();
                } else {
                    updataDB(context, userId, alarmId, timeString, timePos);
                }
            }
        }

    }

    /**
     * Rebuilds the flag list with the slot at timePos set to "1" and a comma after each entry;
     * ["1","0","1"] with timePos 1 is stored as "1,1,1,", and split drops the trailing empty
     * string on the next read.
     */
    private void updataDB(Context con, String userId, int alarmId, String[] timeStr, int timePos) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < timeStr.length; i++) {
            if (i == timePos) {
                sb.append("1");
            } else {
                sb.append(timeStr[i]);
            }
            sb.append(",");
        }
        AlarmDBManager dbManager = new AlarmDBManager(con);
        dbManager.updataAlarmUserFlag(userId, alarmId, sb.toString());
        dbManager.close();
    }

    private boolean isCurrentUser(Context con, String userId) {
        SharedPreferences sp = con.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        String currentLoginName = sp.getString("userName", "");
        return currentLoginName.equals(userId);
    }

}
