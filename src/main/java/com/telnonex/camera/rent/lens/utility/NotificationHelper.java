/*
 * Creates two notification channels when constructed, then builds and posts notifications on them.
 * Each builder method binds a title and body to one channel, and notify posts the built result
 * through a NotificationManager fetched lazily.
 */
package com.telnonex.camera.rent.lens.utility;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;

import com.telnonex.camera.rent.lens.R;

class NotificationHelper extends ContextWrapper {

    public static final String CHANNEL_ONE_ID = "com.yebelo.rent.helper.ONE";
    public static final String CHANNEL_ONE_NAME = "Channel One";

    public static final String CHANNEL_TWO_ID = "com.yebelo.rent.helper.TWO";
    public static final String CHANNEL_TWO_NAME = "Channel Two";



    private NotificationManager manager;

    public NotificationHelper(Context base) {
        super(base);
        // Runs after super, so the wrapped context is set before getSystemService is called.
        createChannels();
    }

    /**
     * NotificationChannel exists only from API 26, and the lint suppression means nothing here
     * checks the version, so the helper must only be created on API 26 or later.
     */
    @SuppressLint("NewApi")
    public void createChannels() {
        // create android channel


        NotificationChannel androidChannel = new NotificationChannel(CHANNEL_ONE_ID,
                CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
        // Sets whether notifications posted to this channel should display notification lights,
        androidChannel.enableLights(true);

        // Sets the notification light color for notifications posted to this channel, if the device supports this feature.
        androidChannel.setLightColor(Color.RED);
        // Sets whether notifications posted to this channel appear on the lockscreen or not
        androidChannel.setShowBadge(true);
        androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        // Creating a channel whose id already exists does not change its importance, so edits here
        // do not reach devices that already have the channel.
        getManager().createNotificationChannel(androidChannel);

        // The second channel has default importance, vibrates, and shows neither lights nor a
        // badge; its light colour has no effect while lights are off.
        NotificationChannel iosChannel = new NotificationChannel(CHANNEL_TWO_ID,
                CHANNEL_TWO_NAME, NotificationManager.IMPORTANCE_DEFAULT);

        iosChannel.enableLights(false);
        iosChannel.enableVibration(true);
        iosChannel.setLightColor(Color.RED);
        iosChannel.setShowBadge(false);

        getManager().createNotificationChannel(iosChannel);



    }

    @SuppressLint("NewApi")
    public Notification.Builder getNotification1(String title, String body) {

        return new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.ic_camera)
                .setAutoCancel(true);
    }

    @SuppressLint("NewApi")
    public Notification.Builder getNotification2(String title, String body) {
        return new Notification.Builder(getApplicationContext(), CHANNEL_TWO_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.ic_camera)
                .setAutoCancel(true);
    }

    @SuppressLint("NewApi")
    public void notify(int id, Notification.Builder notification) {
        // Posting with an id that is already showing replaces that notification instead of adding
        // another.
        getManager().notify(id, notification.build());
    }

    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

}
