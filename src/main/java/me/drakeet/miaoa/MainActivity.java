/*
 * Asks on each launch which of three sounds to use, stores the pick under WHICH in a private
 * preferences file, starts RingtoneService and closes without animation; cancelling just closes.
 */
package me.drakeet.miaoa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * @desc 妙啊主界面
 */

public class MainActivity extends Activity {

    public static final String FILE_NAME = "miaoa.xml";
    public static final String ENABLED = "enabled";
    /**
     * Stored values 0, 1 and 2 select the three raw sounds in RingtoneService.
     */
    public static final String WHICH = "which";

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Passing 0, 0 before super suppresses the opening animation, so only the dialog appears.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);

        SharedPreferences settings = settings(this);
        new AlertDialog.Builder(this)
            .setTitle("妙啊 v1.0.3")
            .setMessage("要启用「妙啊」吗？您第一次安装并打开此应用，它将默认启用。")
            .setPositiveButton("默认", (di, i) -> {
                // apply() updates the in-memory value immediately, so the service started next
                // reads this choice.
                settings.edit().putInt(WHICH, 0).apply();
                RingtoneService.start(MainActivity.this);
                finish();
            })
            .setNegativeButton("司马懿", (di, i) -> {
                settings.edit().putInt(WHICH, 1).apply();
                RingtoneService.start(MainActivity.this);
                finish();
            })
            .setNeutralButton("萝莉", (di, i) -> {
                settings.edit().putInt(WHICH, 2).apply();
                RingtoneService.start(MainActivity.this);
                finish();
            })
            .setOnCancelListener(di -> finish())
            .show();
    }

    @Override public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Shared with RingtoneService so both sides read and write the same file.
     */
    static SharedPreferences settings(@NonNull Context context) {
        return context.getSharedPreferences(FILE_NAME, MODE_PRIVATE);
    }
}
