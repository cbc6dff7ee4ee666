/*
 * Turns FCM data messages into system notifications and forwards new FCM tokens by local
 * broadcast. A message's "message" field must hold the text of a JSON object with Title,
 * Description, ImageURL, NotificationID and AppURL. createNotification parses it into
 * notificationJsonData, which sendNotification then reads, so that order is required. The
 * notification shows a picture downloaded from ImageURL and plays a raw sound resource. When
 * tapped it opens MainActivity with the JSON text as an extra. The remaining methods read the top
 * running task and the "Customer_Data" preferences.
 */
package com.vellelio.latest.Util;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.vellelio.latest.MainActivity;
import com.vellelio.latest.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAndroidFirebaseMsgService extends FirebaseMessagingService
{

	private static final String TAG = "MyAndroidFCMService";
	private NotificationManager mNotificationManager;
	String tempString;
	JSONArray notificationJsonData = null;


	@Override
	public void onMessageReceived(RemoteMessage remoteMessage)
	{
		// A message without "message" passes null; isEmpty then throws, the catch swallows it and
		// no notification is posted.
		createNotification(remoteMessage.getData().get("message"));
	}
	/**
	 * FCM calls this when the device gets a token. MainActivity's tokenReceiver takes it for the
	 * InsertDeviceID request.
	 */
	@Override
	public void onNewToken(String token)
	{
		Intent intent = new Intent("tokenReceiver");
		intent.putExtra("token", token);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
	private void createNotification(String messageBody)
	{
		try
		{
			if(messageBody.isEmpty())
				return;
			tempString = messageBody;
			Log.e("JSON DATA string", "JSON DATA" + tempString);
			if (tempString != null && tempString.length() > 0)
			{
				JSONObject jsonObject = new JSONObject(tempString);
				// A new one-element array on each message keeps index 0 on the current message.
				notificationJsonData = new JSONArray();
				notificationJsonData.put(jsonObject);
				Log.i("JSON DATA", "JSON DATA in Array" + notificationJsonData.toString());
			}
			// Passing true makes sendNotification take every field from notificationJsonData
			// rather than from msg.
			this.sendNotification(tempString,true);
			// give message to main activity
			Intent NotifyIntent = new Intent(getPackageName() + ".MainActivity");
			// Sent once sendNotification returns, even when it failed, because sendNotification
			// catches its own exceptions.
			sendBroadcast(NotifyIntent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	private void sendNotification(String msg,boolean onlyImageNotification)
	{

		try
		{
			mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent intent = new Intent(this, MainActivity.class);
			String TitleMsg = "";
			String DetailMsg = "";
			String imgUrl = "";
			String notificationID = "";
			if (onlyImageNotification)
			{
				// A missing key throws JSONException and the outer catch drops the whole
				// notification; AppURL's value is discarded, but its absence still aborts.
				TitleMsg = notificationJsonData.getJSONObject(0).getString("Title");
				DetailMsg = notificationJsonData.getJSONObject(0).getString("Description");
				imgUrl = notificationJsonData.getJSONObject(0).getString("ImageURL");
				notificationID = notificationJsonData.getJSONObject(0).getString("NotificationID");
				notificationJsonData.getJSONObject(0).getString("AppURL");
			}
			else if (!onlyImageNotification)
			{
				TitleMsg = msg;
				DetailMsg = "";
				imgUrl = "";
				notificationID = "1";
			}

			NotificationCompat.BigPictureStyle notiStyle = new NotificationCompat.BigPictureStyle();
			notiStyle.setBigContentTitle(TitleMsg);
			notiStyle.setSummaryText(DetailMsg);
			Bitmap remote_picture = null;
			try
			{
				// The download runs on the thread that delivered the message; on an IOException or
				// an empty ImageURL the picture stays null and the notification is still posted
				// without one.
				if (!imgUrl.equals(""))
				{
					InputStream picture = (InputStream) new URL(imgUrl).getContent();
					remote_picture = BitmapFactory.decodeStream(picture);
					picture.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			final Intent notificationIntent = new Intent(this,MainActivity.class);
			notificationIntent.putExtra("From", "NotiticationPage");
			if(notificationJsonData.length()>0)
			{
				notificationIntent.putExtra("NotificationJSONObject",notificationJsonData.getJSONObject(0).toString());
			}
			else
			{
				notificationIntent.putExtra("NotificationJSONObject","");
			}
			// If MainActivity is already in the task, the activities above it are cleared.
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			notiStyle.bigPicture(remote_picture);

			TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
			// Adds MainActivity's declared parent activities below it so Back follows that chain.
			stackBuilder.addParentStack(MainActivity.class);
			stackBuilder.addNextIntent(notificationIntent);
			// The notification id is the request code, so each notification keeps its own extras.
			PendingIntent contentIntent = stackBuilder.getPendingIntent(Integer.parseInt(notificationID), PendingIntent.FLAG_UPDATE_CURRENT);
			String uri = "android.resource://" + getPackageName() + "/" + R.raw.appntfy;
			final Uri sound_uri = Uri.parse(uri);
			final int color = getResources().getColor(R.color.colorPrimary);
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
					.setSmallIcon(R.mipmap.ic_launcher)
					.setContentTitle(TitleMsg)
					.setContentText(DetailMsg)
					.setSound(sound_uri)
					.setColor(color);
			if(TitleMsg.equals(""))
			{}
			else
			{
				// The setStyle call further down replaces this style, so the posted notification
				// uses the big-picture style.
				mBuilder = mBuilder
						.setStyle(new NotificationCompat.BigTextStyle().bigText(TitleMsg));
			}

			mBuilder.setContentIntent(contentIntent);
			mBuilder.setAutoCancel(true);
			mBuilder.setStyle(notiStyle);
			// NotificationID must parse as an int, otherwise parsing throws and nothing is posted.
			// Example: "42" gives request code 42 and notification id 42, and a later message with
			// "42" replaces that notification.
			mNotificationManager.notify(Integer.parseInt(notificationID), mBuilder.build());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public String checkPackageName()
	{
		ActivityManager am = (ActivityManager) getApplication().getSystemService(ACTIVITY_SERVICE);
		// Reads only the most recent task and takes its top activity.
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		ComponentName componentInfo = taskInfo.get(0).topActivity;
		String ClassName = componentInfo.getPackageName();
		Log.d("PACKAGE", "PACKAGE " + ClassName);
		return ClassName;
	}

	public String checkClassName()
	{
		ActivityManager am = (ActivityManager) getApplication().getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		ComponentName componentInfo = taskInfo.get(0).topActivity;
		String ClassName = componentInfo.getClassName();
		Log.d("PACKAGE", "PACKAGE " + ClassName);
		return ClassName;
	}
	public String getClassLevelSeesion(String VariableName)
	{
		// Returns "" when the key is missing.
		SharedPreferences classLevelSession = getSharedPreferences("Customer_Data", MODE_PRIVATE);
		Log.i("CLASS SESION NAME", VariableName);
		Log.i("CLASS SESION VALUE", classLevelSession.getString(VariableName, ""));
		return classLevelSession.getString(VariableName, "");
	}
}
