/*
 * Drives the speed screen under Robolectric the way a user does: each test opens it through
 * HomeActivity's button, answers the video picker with a result, and clicks the step, mark, pitch
 * and back buttons. Speeds come from release and arrival marks set 500 ms apart, and are read back
 * from the result dialog, the last-ball label or a toast. Network state is set on the shadow
 * ConnectivityManager before marking. The helpers share the controller field, which open() sets
 * and the back test uses to destroy the screen. The picked video is a one-second WAV file written
 * to a temporary folder.
 */
package com.app.bowlingspeedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Each test gets a fresh folder for its clip files, and the folder is deleted afterwards, so
     * one test's clips never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The speed screen that open() built last. */
    private ActivityController<MainActivity> controller;

    /** Opens the speed screen as the app does, from HomeActivity's button. */
    private MainActivity open() {
        // setup() takes the home screen through create, start, resume and visible, so btn1's
        // listener is in place before the click.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn1).performClick();
        // Reusing the intent HomeActivity started means MainActivity receives exactly what the app
        // would send it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Kept so a test can drive the rest of the lifecycle, as the back test does with
        // destroy().
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    /** Grants storage, presses select and returns the picker intent the app started. */
    private Intent select(MainActivity activity) {
        // The permission is granted before the click because the test expects select to start the
        // picker for result, which the next line takes from the shadow's queue.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.btnSelect).performClick();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** A one-second silent WAV clip, picked as the bowler's video. */
    private Uri clip() throws IOException {
        int data = 16000;
        // The buffer is a 44-byte header plus 16000 data bytes, and WAV stores multi-byte fields
        // little-endian.
        ByteBuffer wav = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        // The header describes PCM (format 1), one channel, 8000 samples/s and 16-bit samples.
        // That gives a byte rate of 8000 × 1 × 2 = 16000 and a block align of 2, so the 16000 data
        // bytes play for one second. The RIFF size 36 + 16000 = 16036 is the file length less 8.
        wav.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(data);
        // newFile makes a uniquely named empty file, so several clips in one test never clash.
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav.array());
        }
        return Uri.fromFile(file);
    }

    private MainActivity openWithVideo() throws IOException {
        MainActivity activity = open();
        // Answers the picker with RESULT_OK and the clip's URI, the same path a user's pick takes.
        shadowOf(activity).receiveResult(select(activity), Activity.RESULT_OK, new Intent().setData(clip()));
        return activity;
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * The cast works for any TextView subclass, Buttons included, which is how the last-ball
     * button's label is read.
     */
    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Release at 500 ms, arrival at 1000 ms, both reached with the 500 ms step. */
    private void markHalfSecond(MainActivity activity) {
        // Starting from 0, the first fast-forward moves to 500 ms for the release mark and the
        // second to 1000 ms for arrival. The speed is therefore measured over 0.5 s, and a dialog
        // or toast follows the end mark.
        click(activity, R.id.exo_ffwd);
        click(activity, R.id.btnStartTime);
        click(activity, R.id.exo_ffwd);
        click(activity, R.id.btnEndTime);
    }

    @Test
    public void speedScreenOpensFullscreenWithMarksHidden() {
        MainActivity activity = open();
        // FLAG_FULLSCREEN is one bit in the window flags, so the mask is non-zero only when that
        // bit is set.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSelect).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnStartTime).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnEndTime).getVisibility());
    }

    @Test
    public void pickedVideoPlaysAndShowsTheMarks() throws IOException {
        MainActivity activity = open();
        Intent picker = select(activity);
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals("video/*", picker.getType());
        Uri video = clip();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(video));

        // Comparing the player's current media item URI with the picked one proves the pick
        // reached the player.
        assertEquals(video, activity.playerView.getPlayer().getCurrentMediaItem().localConfiguration.uri);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnSelect).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnStartTime).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnEndTime).getVisibility());
    }

    @Test
    public void cancelledPickShowsErrorAndLoadsNothing() {
        MainActivity activity = open();
        // A cancelled pick carries null data, as the picker gives when nothing is chosen.
        shadowOf(activity).receiveResult(select(activity), Activity.RESULT_CANCELED, null);
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertNull(activity.playerView.getPlayer());
        // With no ad the marks are already shown; tapping them without a video does nothing.
        click(activity, R.id.btnStartTime);
        // getLatestDialog stays null while no dialog has been shown in this test, so the assert
        // below proves neither tap opened the result dialog.
        click(activity, R.id.btnEndTime);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void playButtonTogglesThePlayer() throws Exception {
        MainActivity activity = open();
        // Play before any video is loaded must not create a player.
        click(activity, R.id.exo_play);
        assertNull(activity.player);
        shadowOf(activity).receiveResult(select(activity), Activity.RESULT_OK, new Intent().setData(clip()));
        // The clip plays out at once here, so the main looper takes the player's updates one at
        // a time until the one that reports it playing.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The 10-second deadline makes a player that never starts fail the assert below instead of
        // hanging the test.
        long end = System.currentTimeMillis() + 10000;
        while (!activity.player.isPlaying() && System.currentTimeMillis() < end) {
            // ExoPlayer works on its own playback thread, so when the main looper is idle the loop
            // sleeps briefly instead of spinning.
            if (main.isIdle()) {
                Thread.sleep(5);
            } else {
                main.runOneTask();
            }
        }
        assertTrue(activity.player.isPlaying());
        // Pause is checked by play-when-ready rather than isPlaying. The button background is
        // compared by resource id: pause_btn while paused and play_btn once resumed.
        click(activity, R.id.exo_play);
        assertFalse(activity.player.getPlayWhenReady());
        assertEquals(R.drawable.pause_btn, shadowOf(activity.btnplay.getBackground()).getCreatedFromResId());
        click(activity, R.id.exo_play);
        assertTrue(activity.player.getPlayWhenReady());
        assertEquals(R.drawable.play_btn, shadowOf(activity.btnplay.getBackground()).getCreatedFromResId());
    }

    @Test
    public void stepButtonsMoveByTwentyAndFiveHundredMilliseconds() throws IOException {
        MainActivity activity = openWithVideo();
        // Fast-forward and rewind step 500 ms and forward and backward step 20 ms, so the position
        // traces 0 → 500 → 1000 → 1020 → 1000 → 500.
        click(activity, R.id.exo_ffwd);
        assertEquals(500, activity.player.getCurrentPosition());
        click(activity, R.id.exo_ffwd);
        assertEquals(1000, activity.player.getCurrentPosition());
        click(activity, R.id.forward);
        assertEquals(1020, activity.player.getCurrentPosition());
        click(activity, R.id.backward);
        assertEquals(1000, activity.player.getCurrentPosition());
        click(activity, R.id.exo_rew);
        assertEquals(500, activity.player.getCurrentPosition());
    }

    @Test
    public void pitchUpdateSetsTheLengthTheSpeedUsesAndCancelKeepsIt() throws IOException {
        MainActivity activity = openWithVideo();
        click(activity, R.id.pitchBtn);
        // The pitch dialog is the latest one shown; its editText is filled with 22 before update
        // is pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText("22");
        // Update closes the dialog and rewrites the pitch label with the new length in meters.
        dialog.findViewById(R.id.updateBtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Pitch - 22 meter", text(activity.getWindow().getDecorView(), R.id.pitchTv));

        click(activity, R.id.pitchBtn);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText("30");
        // Cancel closes the dialog without reading the 30 that was typed, so the label keeps 22.
        dialog.findViewById(R.id.cancelBtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Pitch - 22 meter", text(activity.getWindow().getDecorView(), R.id.pitchTv));

        // An empty length keeps the dialog open and the length as it was.
        click(activity, R.id.pitchBtn);
        dialog = ShadowDialog.getLatestDialog();
        // The editText starts empty on this third opening, so update is pressed with no length.
        dialog.findViewById(R.id.updateBtn).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("Pitch - 22 meter", text(activity.getWindow().getDecorView(), R.id.pitchTv));
        dialog.findViewById(R.id.cancelBtn).performClick();

        // Now 22 m over 0.5 s gives 44 m/s, which times 3.6 is the 158.4 km/h below.
        markHalfSecond(activity);
        // 22 m in 0.5 s is 158.4 km/h, shown with the app's offset of 5.
        assertEquals("163.40 Kmph", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvScore));
    }

    @Test
    public void speedOnMobileShowsKmhAndMphAndCloses() throws IOException {
        MainActivity activity = openWithVideo();
        markHalfSecond(activity);
        // With no pitch set, the length is 20.12 m: 20.12 / 0.5 = 40.24 m/s, times 3.6 gives
        // 144.864, and adding 5 gives 149.864, printed with two decimals as 149.86.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // 20.12 m in 0.5 s: 144.864 km/h and 90.03 mph, each with the app's offset.
        assertEquals("149.86 Kmph", text(dialog.getWindow().getDecorView(), R.id.tvScore));
        assertEquals("93.14 Mph", text(dialog.getWindow().getDecorView(), R.id.tvScore2));
        // Robolectric's default active network is a connected mobile one, and on it the last-ball
        // button stays hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnShow).getVisibility());
        dialog.findViewById(R.id.closebtn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void speedOnWifiAlsoShowsTheLastBall() throws IOException {
        MainActivity activity = openWithVideo();
        // The active network is switched to a connected, available Wi-Fi network before marking,
        // so the speed is computed with Wi-Fi reported.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        markHalfSecond(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnShow).getVisibility());
        // On Wi-Fi the last-ball label carries the same km/h figure as the dialog's tvScore.
        assertEquals("Last ball 149.86 Kmp/h", text(activity.getWindow().getDecorView(), R.id.btnShow));
        assertEquals("149.86 Kmph", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvScore));
    }

    @Test
    public void speedWithoutNetworkShowsTheToastOnly() throws IOException {
        MainActivity activity = openWithVideo();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reports no connection at all, so marking ends in a toast and no
        // dialog is ever shown.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        markHalfSecond(activity);
        assertEquals("No Internet Connection Please connect the Internet", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backStopsThePlayerAndReturnsHome() throws IOException {
        MainActivity activity = openWithVideo();
        // A one-element array lets the anonymous listener record the release, since locals it
        // captures must be effectively final.
        boolean[] released = {false};
        activity.player.addAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onPlayerReleased(EventTime eventTime) {
                released[0] = true;
            }
        });
        // The on-screen back button stops the player to STATE_IDLE, starts HomeActivity and
        // finishes the screen.
        click(activity, R.id.backBtn);
        assertEquals(Player.STATE_IDLE, activity.player.getPlaybackState());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The release is checked only after destroy() and after idling the main looper, through
        // which the listener's callback arrives.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(released[0]);

        // A second open() builds a new screen and replaces controller; the system back press must
        // stop the player and finish the screen just like the button does.
        MainActivity systemBack = openWithVideo();
        systemBack.onBackPressed();
        assertEquals(Player.STATE_IDLE, systemBack.player.getPlaybackState());
        assertTrue(systemBack.isFinishing());
    }
}
