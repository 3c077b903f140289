/*
 * Posts chat notifications on one channel, registered by the constructor on Android 8 and later;
 * show keys both the notification and its pending intent by the chat account.
 */
package com.zentalor.qiming.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.master.ChatListActivity;

/**
 * 新消息通知: one notification per chat account; a tap opens the chat with that account
 * (ChatListActivity with "userId") and clears the notification.
 */
public class NotificationUtils {
	/**
	 * Shared by the constructor and show; a changed id makes a new channel while the old one stays
	 * registered.
	 */
	private static final String CHANNEL_ID = "new_message";

	private Context context;
	private NotificationManager manager;

	public NotificationUtils(Context context) {
		this.context = context.getApplicationContext();
		manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Channels exist only from API 26; below it NotificationCompat ignores the channel id.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					this.context.getString(R.string.chatui_notification_channel),
					NotificationManager.IMPORTANCE_DEFAULT));
		}
	}

	/**
	 * Shows (or replaces) the notification of the chat with chatUserName.
	 */
	public void show(String title, String text, String chatUserName) {
		Intent intent = new Intent(context, ChatListActivity.class);
		intent.putExtra("userId", chatUserName);
		// A notification tap has no calling activity, so the chat screen opens with NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			flags |= PendingIntent.FLAG_IMMUTABLE;
		}
		// Same name, same id: two messages from one account reuse one notification and one pending
		// intent, FLAG_UPDATE_CURRENT keeping the newest extras; different names whose hashes
		// match also share them.
		int id = chatUserName.hashCode();
		PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, flags);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.logo256)
				.setContentTitle(title)
				.setContentText(text)
				.setTicker(text)
				.setAutoCancel(true)
				.setContentIntent(pendingIntent);
		manager.notify(id, builder.build());
	}
}
