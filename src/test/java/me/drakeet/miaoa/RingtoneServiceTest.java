/*
 * Tests RingtoneService by calling onHandleIntent directly and capturing every MediaPlayer it
 * creates through a shadow create listener. For a stored WHICH of 0, 1 or 2, or for no stored
 * value, the tests check which raw resource played. They also check that playback reached the end
 * at full volume. A null intent or the unknown value 3 must create no player.
 */
package me.drakeet.miaoa;

import static org.junit.Assert.*;

import android.content.Intent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class RingtoneServiceTest {

    private final List<ShadowMediaPlayer> played = new ArrayList<>();
    private RingtoneService service;

    @Before public void setUp() {
        // Gives every source an empty MediaInfo, so Robolectric players can be given a data source
        // and played without failing on an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(shadow));
        service = Robolectric.setupService(RingtoneService.class);
    }

    private void choose(int which) {
        MainActivity.settings(service).edit().putInt(MainActivity.WHICH, which).commit();
    }

    /** Runs the service and returns the one sound it played at full volume. */
    private String play() {
        // This is a direct synchronous call, so playback has finished before the assertions run.
        service.onHandleIntent(new Intent(service, RingtoneService.class));
        assertEquals(1, played.size());
        // Removing the player leaves the list empty, so the next size check counts only new
        // players.
        ShadowMediaPlayer player = played.remove(0);
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        // The position equal to the duration shows the sound played to its end.
        assertEquals(player.getDurationRaw(), player.getCurrentPositionRaw());
        assertEquals(1f, player.getLeftVolume(), 0f);
        assertEquals(1f, player.getRightVolume(), 0f);
        // Maps the resource id back to its entry name, such as miaoa.
        return service.getResources().getResourceEntryName(player.getSourceResId());
    }

    @Test public void playsTheStoredChoice() {
        String[] sounds = {"miaoa", "miaoa_sima", "miaoa_girl"};
        for (int which = 0; which < sounds.length; which++) {
            choose(which);
            assertEquals(sounds[which], play());
        }
    }

    @Test public void playsTheDefaultWhenNothingIsStored() {
        assertEquals("miaoa", play());
    }

    @Test public void playsNothingForAnUnknownChoiceOrANullIntent() {
        service.onHandleIntent(null);
        // 3 is one past the valid choices 0 to 2.
        choose(3);
        service.onHandleIntent(new Intent(service, RingtoneService.class));
        assertTrue(played.isEmpty());
    }
}
