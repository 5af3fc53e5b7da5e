package welriro.com.bsn_v2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.parse.ParsePushBroadcastReceiver;

import java.util.Random;

import org.json.JSONObject;

/**
 * Custom Push Handler Class to create advanced notifications & display them
 */

public class MyBroadcastReceiver extends ParsePushBroadcastReceiver
{

    /**
     * This is the shared singleton, so the same URL is visible to every caller of
     * NavURL.getInstance().
     */
    NavURL nUrl = NavURL.getInstance();

    /**
     * super.onReceive is never called, so none of the base receiver's handling runs for any
     * intent.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            // Missing extras or invalid JSON throw here, and the catch below only logs them.
            String jsonData = intent.getExtras().getString("com.parse.Data");
            JSONObject json = new JSONObject(jsonData);

            // Parse JSON value pairs
            String notifTitle = null;
            String notifMSG = null;
            String notifSound= null;
            if(json.has("title")) {
                notifTitle = json.getString("title");
            }
            if(json.has("alert")) {
                notifMSG = json.getString("alert");
            }
            if(json.has("sound")) {
                notifSound = json.getString("sound");
            }
            // Parse URL to be opened if NOTIF is clicked on
            if(json.has("NavURL")) {
                // The URL goes into the shared NavURL instance, not into the banner. The most
                // recent push sets it for every banner shown.
                nUrl.setNavURLvalue(json.getString("NavURL"));
            } else {
                // If no specific NavURL was sent then i will assume we mean for them to go to the main page.
                nUrl.setNavURLvalue("http://www.league.example/appv1");
            }

            // Generate push notification banner if the "alert" json tag was set before sending
            if(notifMSG!=null) {
                // A push without "alert" still sets NavURL but shows no banner.
                generateNotification(context,notifTitle,notifMSG,notifSound);
            }
        }
        catch(Exception e)
        {
            Log.e("NOTIF ERROR", e.toString());
        }
    }//onReceive


    /**
     * Generate push notification banner
     */
    private void generateNotification(Context context, String notifTitle, String notifMSG, String notifSound)
    {
        // Create Intent
        Intent intent = new Intent(context, MainActivity.class);
        // Request code 0 and flags 0, so every banner opens MainActivity through the same
        // PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        // Get the notification manager service
        NotificationManager mNotifM =  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Use the app name as title if none was received
        if(notifTitle==null){ notifTitle = context.getResources().getString(R.string.app_name); }
        // Decode large icon
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.bsn_app_icon_128_128);

        // Create the style object with bigtext set to the message
        NotificationCompat.BigTextStyle bts = new NotificationCompat.BigTextStyle().bigText(notifMSG); //Could use "new NotificationCompat.InboxStyle()"


        // Setup New Builder w/ extra options in one chain
        NotificationCompat.Builder  mBuilder =  new NotificationCompat.Builder(context)
                .setSmallIcon(getNotificationIcon())
                .setLargeIcon(largeIcon)
                .setContentTitle(notifTitle)
                .setContentText(notifMSG)
                .setStyle(bts)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX); // API 16 or higher...


        // Setup Heads-up-Notifications properties
        // VISIBILITY_PUBLIC shows the full message on the lock screen. Vibration is the only
        // default turned on.
        mBuilder
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setTicker(notifMSG); // This value gets shown when a HUN is displayed.


        // Set sound if it was included in the push notif
        if (notifSound != null) {
            // Only these five names select a bundled raw sound. The names are matched exactly,
            // ".caf" suffix included. Any other value leaves the notification without a sound.
            switch (notifSound) {
                case "gulu_gulu_y_pa_dentro.caf":
                    mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notif_gulu_gulu_y_pa_dentro));
                    break;
                case "salsa.caf":
                    mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notif_salsa));
                    break;
                case "y_va_seguir.caf":
                    mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notif_y_va_seguir));
                    break;
                case "echale.caf":
                    mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notif_echale));
                    break;
                case "agua_pa_los_gallos.caf":
                    mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notif_agua_pa_los_gallos));
                    break;
            }
        }

        // Set the intent to fire when the banner is clicked
        mBuilder.setContentIntent(contentIntent);

        // Random Number Generator : To create a new notification each time, instead of overwriting previous ones (Gets passed as the unique notificationID to the .notify() method)
        Random r = new Random();
        // Any int, negative included, is a valid id. If two pushes draw the same id, the later
        // banner replaces the earlier one.
        int rand = r.nextInt();

        // Create new notification
        mNotifM.notify(rand, mBuilder.build());

    }//generateNotification

    /**
     * Gets the right icon mask depending on the current android API (alpha mask is needed for newer Androids)
     */
    private int getNotificationIcon() {
        // Lollipop is API 21. From that level on, the bsn_ed3 drawable is used as the small icon.
        boolean whiteIcon = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP);
        return whiteIcon ? R.drawable.bsn_ed3 : R.drawable.bsn_app_icon_24_24;
    }
}
