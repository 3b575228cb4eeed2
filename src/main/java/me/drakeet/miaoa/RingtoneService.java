/*
 * Plays the sound chosen in MainActivity once per start request: start() queues an intent,
 * onHandleIntent maps the stored WHICH value to a raw clip on the worker thread, and play() blocks
 * until the clip ends before releasing the player.
 */
package me.drakeet.miaoa;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.annotation.RawRes;

/**
 * @desc 闹铃服务
 */

public class RingtoneService extends IntentService {

    public RingtoneService() {
        super("RingtoneService");
    }

    public static void start(Context context) {
        context.startService(new Intent(context, RingtoneService.class));
    }

    @Override protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            SharedPreferences settings = MainActivity.settings(this);
            // With nothing stored, the default 0 plays the default clip; values outside 0–2 play
            // nothing.
            switch (settings.getInt(MainActivity.WHICH, 0)) {
                case 0:
                    play(R.raw.miaoa);
                    break;

                case 1:
                    play(R.raw.miaoa_sima);
                    break;

                case 2:
                    play(R.raw.miaoa_girl);
                    break;

                default:
                    break;
            }
        }
    }

    private void play(@RawRes int resId) {
        MediaPlayer mediaPlayer = MediaPlayer.create(this, resId);
        mediaPlayer.setVolume(1, 1);
        mediaPlayer.start();
        // Sleeping for the clip length keeps the player alive until playback ends; later requests
        // wait in the queue.
        SystemClock.sleep(mediaPlayer.getDuration());
        mediaPlayer.release();
    }
}
