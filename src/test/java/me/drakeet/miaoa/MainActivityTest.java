/*
 * Robolectric tests that start MainActivity from the package's launch intent and check the alert
 * dialog it shows: its title, its message and its three button labels. Each button must store its
 * index under WHICH in the shared settings, start RingtoneService and finish the activity.
 * Pressing back must finish the activity without storing a choice or starting the service.
 * finished() reads the activity that launch() saved, so launch() must run first.
 */
package me.drakeet.miaoa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    /** Starts the app from its launcher entry and returns its dialog. */
    private AlertDialog launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the launcher entry resolves to MainActivity before the activity is built
        // from that intent.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through its start-up lifecycle, so the dialog already exists
        // when the next line reads it.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Returns the most recently shown dialog, so each launch in a loop gets its own fresh
        // dialog.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private boolean finished() {
        // Runs pending main-thread work, so whatever the click or the back press posted has
        // happened before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.isFinishing();
    }

    @Test public void launchShowsTheChoiceDialog() {
        AlertDialog dialog = launch();
        assertTrue(dialog.isShowing());
        assertEquals("妙啊 v1.0.3", shadowOf(dialog).getTitle().toString());
        assertEquals("要启用「妙啊」吗？您第一次安装并打开此应用，它将默认启用。", shadowOf(dialog).getMessage().toString());
        assertEquals("默认", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("司马懿", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("萝莉", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
    }

    @Test public void eachButtonStoresItsChoiceStartsTheServiceAndFinishes() {
        // The array position is the expected stored value: positive stores 0, negative stores 1
        // and neutral stores 2.
        int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};
        for (int which = 0; which < buttons.length; which++) {
            launch().getButton(buttons[which]).performClick();
            assertTrue(finished());
            // The -1 fallback tells a missing key apart from a stored choice of 0.
            assertEquals(which, MainActivity.settings(app).getInt(MainActivity.WHICH, -1));
            // getNextStartedService consumes the recorded start, so each loop pass checks only its
            // own service start.
            assertEquals(RingtoneService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        }
    }

    @Test public void backCancelsWithoutChoosing() {
        launch().onBackPressed();
        assertTrue(finished());
        assertFalse(MainActivity.settings(app).contains(MainActivity.WHICH));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
