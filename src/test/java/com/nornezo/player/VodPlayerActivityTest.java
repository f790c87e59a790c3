/*
 * Exercises VodPlayerActivity under Robolectric with ShadowMediaPlayer, giving IjkVideoView a
 * stream to prepare and play without a network. player() registers the media, builds the activity
 * with the URL, NAME and LIVE extras, runs setup and idles the main looper. Tests then drive
 * clicks, key events, touches, configuration changes and new intents. They assert on views,
 * AudioManager, window brightness and system settings.
 */
package com.nornezo.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nornezo.player.widget.media.IjkVideoView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VodPlayerActivityTest {
    /**
     * The shadow's media info is keyed by this URL, so it must match the URL in the intent built
     * in player().
     */
    private static final String URL = "http://example.com/live/1.m3u8";

    // Opens the player as the detail screen does; the stream is 2 minutes long and prepares at once.
    private ActivityController<VodPlayerActivity> player(boolean live) {
        // MediaInfo(120000, 0) means a 120000 ms duration, shown as 02:00, and a 0 ms preparation
        // delay, so preparing completes when the looper next idles.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(120000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodPlayerActivity.class)
                .putExtra("URL", URL).putExtra("NAME", "CCTV-1").putExtra("LIVE", live);
        ActivityController<VodPlayerActivity> player = Robolectric.buildActivity(VodPlayerActivity.class, intent).setup();
        // Idling runs the posted prepare callback, so the stream is already playing when this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    private VodPlayerActivity open(boolean live) {
        return player(live).get();
    }

    private static String text(VodPlayerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static IjkVideoView video(VodPlayerActivity activity) {
        return (IjkVideoView) activity.findViewById(R.id.view_video);
    }

    @Test
    public void showsTitleThenPlaysAndShowsDuration() {
        VodPlayerActivity activity = open(true);

        assertEquals("CCTV-1", text(activity, R.id.player_title));
        assertTrue(video(activity).isPlaying());
        assertEquals("02:00", text(activity, R.id.player_duration));
        // live: no seeking offered
        assertEquals(View.GONE, activity.findViewById(R.id.player_seek).getVisibility());
    }

    @Test
    public void playControlPausesAndResumes() {
        VodPlayerActivity activity = open(true);
        View play = activity.findViewById(R.id.player_play);

        // The same control toggles, and its label names the action a click would take next.
        play.performClick();
        assertFalse(video(activity).isPlaying());
        assertEquals(activity.getString(R.string.player_play), text(activity, R.id.player_play));

        play.performClick();
        assertTrue(video(activity).isPlaying());
        assertEquals(activity.getString(R.string.player_pause), text(activity, R.id.player_play));
    }

    @Test
    public void seekBarSeeksToItsFractionOfTheDuration() {
        VodPlayerActivity activity = open(false);
        SeekBar seek = (SeekBar) activity.findViewById(R.id.player_seek);

        // A quarter of the maximum progress maps to a quarter of 120000 ms, which is 30000 ms.
        seek.setProgress(seek.getMax() / 4);
        // The listener is called by hand because setProgress does not end a drag, and the seek is
        // expected to happen at that point.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        // Idling delivers the seek to the shadow player before the position is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(30000, video(activity).getCurrentPosition());
    }

    @Test
    public void lockLeavesOnlyTheLockBar() {
        VodPlayerActivity activity = open(true);

        // After locking, only the left bar is expected to remain.
        activity.findViewById(R.id.player_lock).performClick();

        assertEquals(View.GONE, activity.findViewById(R.id.view_top_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_bottom_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_right_bar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_left_bar).getVisibility());
    }

    @Test
    public void backKeyOnceHintsTwiceExits() {
        VodPlayerActivity activity = open(true);

        // The first press only shows the exit hint, and a second press then finishes the activity.
        pressBack(activity);
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.exit_play_msg), ShadowToast.getTextOfLatestToast());

        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    private static void pressBack(VodPlayerActivity activity) {
        // Both halves of the press are dispatched so the test does not depend on which one the
        // activity acts on.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void verticalSwipeOnTheRightRaisesTheVolume() {
        VodPlayerActivity activity = open(true);
        AudioManager audio = activity.getSystemService(AudioManager.class);
        // The volume starts at 0 so that any increase shows.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // The last pixel column puts the gesture at the right edge of the screen.
        float x = screen.widthPixels - 1;

        // The move runs from three quarters down to one quarter down, an upward swipe of half the
        // screen height.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, screen.heightPixels * 3 / 4, 0));
        activity.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, screen.heightPixels / 4, 0));

        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
    }

    @Test
    public void brightnessSwipeOnTheLeftTurnsAutomaticBrightnessBackOnWhenPaused() throws Exception {
        ContentResolver settings = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        // 51 is 0.2 of the 0–255 system range, the same level the 0.2f window check after the
        // swipe compares against.
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 51);
        ActivityController<VodPlayerActivity> player = player(true);
        DisplayMetrics screen = player.get().getResources().getDisplayMetrics();

        // x of 1 keeps this swipe at the left edge, the side the test name ties to brightness.
        player.get().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, screen.heightPixels * 3 / 4, 0));
        player.get().onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 1, screen.heightPixels / 4, 0));
        assertTrue(player.get().getWindow().getAttributes().screenBrightness > 0.2f);

        // Pausing through the controller runs onPause, after which the system setting is expected
        // to be back in automatic mode.
        player.pause();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE));
    }

    @Test
    public void portraitHidesTheSideBarsAndFullScreenGoesBackToLandscape() {
        VodPlayerActivity activity = open(true);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Configuration portrait = new Configuration(activity.getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        // onConfigurationChanged is called directly with a portrait copy of the current
        // configuration, so the layout switch happens without recreating the activity.
        activity.onConfigurationChanged(portrait);

        assertEquals(View.GONE, activity.findViewById(R.id.view_left_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_right_bar).getVisibility());
        activity.findViewById(R.id.player_full_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void favouriteControlTogglesTheFavedState() {
        VodPlayerActivity activity = open(true);

        // Each click flips the label between the faved and unfaved strings, starting from unfaved.
        activity.findViewById(R.id.player_fav).performClick();
        assertEquals(activity.getString(R.string.player_faved), text(activity, R.id.player_fav));
        activity.findViewById(R.id.player_fav).performClick();
        assertEquals(activity.getString(R.string.player_fav), text(activity, R.id.player_fav));
    }

    @Test
    public void settingsControlIsBackAfterTheBarsHideAndATap() {
        VodPlayerActivity activity = open(true);
        // Six seconds of looper time are enough for the delayed hiding of the bars to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, activity.findViewById(R.id.view_top_bar).getVisibility());

        // A tap, with down and up at the same point, brings the bars back.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        activity.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0));

        View setting = activity.findViewById(R.id.player_setting);
        // isShown also needs every ancestor to be visible, so it confirms that the bar holding the
        // control came back.
        assertTrue(setting.isShown());
        // onPlayerStting reads the settings arrays
        assertTrue(setting.performClick());
    }

    @Test
    public void anEmptyAddressClosesThePlayerWithTheCantPlayMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodPlayerActivity.class)
                .putExtra("URL", "").putExtra("NAME", "CCTV-1").putExtra("LIVE", true);
        VodPlayerActivity activity = Robolectric.buildActivity(VodPlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.player_error_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushIntentPlaysItsOwnStreamUnderItsName() {
        ActivityController<VodPlayerActivity> player = player(true);
        String url = "http://example.com/live/5.m3u8";
        // The new stream is 60000 ms long, so its duration reads 01:00, which tells it apart from
        // the first stream's 02:00.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));

        // newIntent delivers to the running activity, and the URL and NAME of this intent are
        // expected to replace the first ones.
        player.newIntent(new Intent().putExtra("fromPush", 1).putExtra("URL", url).putExtra("NAME", "CCTV-5"));
        // One second of looper time lets the new source prepare and the title and duration update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("CCTV-5", text(player.get(), R.id.player_title));
        assertEquals("01:00", text(player.get(), R.id.player_duration));
    }
}
