/*
 * Robolectric tests that drive VideoDetailActivity and the handler activities around it against a
 * local BackendServer that is started before each test. Every activity is opened through launch,
 * which records its controller so tearDown can pause, stop and destroy it before stopping Koin.
 * play registers media info for a song's high and low URLs, opens the player, fires surfaceChanged
 * on the Robolectric surface holder and waits for STATE_PLAYING. The bottom bar is then read from
 * the newest dialog. Queue tests seed the server's already-sung list over HTTP, start
 * WebSocketService and resend a songs_change push until the bar holds the expected count; other
 * pushes are posted straight on the EventBus.
 */
package com.zalraren.ktv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.dorrenor.base.BaseConstant;
import com.dorrenor.event.WebSocketDataEvent;
import com.dorrenor.provider.UserProvider;
import com.zalraren.ktv.MainActivity;
import com.zalraren.ktv.R;
import com.zalraren.ktv.base.BaseVideoView;
import com.zalraren.ktv.dialog.CameraSingDialog;
import com.zalraren.ktv.dialog.PlayAdvertisementDialog;
import com.zalraren.ktv.services.WebSocketService;
import com.zalraren.ktv.ui.view.splash.SplashView;
import com.zalraren.ktv.ui.view.video.VideoFunctionBottomView;
import com.zalraren.ktv.widget.video.TVVideoView;
import com.zalraren.ktv.widget.video.VideoPlayerTextureView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

/** Playback, its bottom bar and the server push. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlaybackTest {
    /**
     * Robolectric's application, used as the Intent context and to read which activity was started
     * next.
     */
    private Application app;
    /**
     * Root URL returned by BackendServer.start; every media, control and query path is appended to
     * it.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so each test gets its base URL, such as base +
        // "/media/10001000.mp4", from this call.
        base = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // JUnit builds a new instance for each test, so started holds only this test's
        // controllers; each is taken through pause, stop and destroy.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        // Stopping Koin lets the next test's application start its Koin context afresh.
        GlobalContextExtKt.stopKoin();
    }

    /**
     * Filled by launch and drained only in tearDown.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * setup() takes the activity through create, start, resume and visible, so the returned
     * activity already has its views and dialogs.
     */
    private <T extends Activity> T launch(Class<T> c, Intent i) {
        ActivityController<T> controller = Robolectric.buildActivity(c, i).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Delegates to Klists.INSTANCE.until with a null first argument; callers pass conditions on
     * state that the main looper, the socket service or the server changes.
     */
    private static void waitFor(BooleanSupplier done) {
        Klists.INSTANCE.until(null, done::getAsBoolean);
    }

    /**
     * Reads the whole response body as UTF-8; the same call queries server lists and triggers
     * control endpoints whose body is ignored.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /**
     * Assumes the player is child 0 of the TVVideoView; the cast fails if another view comes
     * first.
     */
    private static BaseVideoView player(VideoDetailActivity a) {
        return (BaseVideoView) ((TVVideoView) a.findViewById(R.id.video_view)).getChildAt(0);
    }

    /** Opens the player on url and lets the ijk surface player prepare and start it. */
    private VideoDetailActivity play(String url, boolean splash) throws Exception {
        // Both the high URL and its "-low.mp4" twin get a 60 000 ms media info with no preparation
        // delay, because the activity picks either one from the picture setting, e.g.
        // base/media/10002000.mp4 or base/media/10002000-low.mp4.
        for (String u : new String[]{url, url.replace(".mp4", "-low.mp4")}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(u), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
        // VIDEO_IS_SPLASH selects the start-up video mode; the other extras give both stream URLs
        // and a display name.
        Intent i = new Intent(app, VideoDetailActivity.class).putExtra("VIDEO_PATH_KEY", url)
                .putExtra("VIDEO_LOW_PATH_KEY", url.replace(".mp4", "-low.mp4"))
                .putExtra("VIDEO_NAME_KEY", "song").putExtra("VIDEO_IS_SPLASH", splash);
        VideoDetailActivity a = launch(VideoDetailActivity.class, i);
        BaseVideoView player = player(a);
        // The SurfaceView sits as the first child of the player's first child.
        SurfaceView surface = (SurfaceView) ((ViewGroup) player.getChildAt(0)).getChildAt(0);
        SurfaceHolder holder = surface.getHolder();
        // Robolectric never creates a real surface, so surfaceChanged is called by hand, with a
        // 1x1 size, on every callback the player registered.
        for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceChanged(holder, 0, 1, 1);
        }
        // play returns only once the player reports STATE_PLAYING, so callers always begin from a
        // running video.
        waitFor(() -> player.getCurrentState() == BaseVideoView.STATE_PLAYING);
        return a;
    }

    /** Plays a song with 10002000 and 10003000 queued; the queue reaches the player's bar through the server's songs_change push. */
    private VideoFunctionBottomView playWithPushedQueue() throws Exception {
        // The size 2 equals the number of queued codes; the playing song 10001000 is not among
        // them.
        return playWithPushedQueue("10002000,10003000", 2);
    }

    /**
     * size must equal the number of codes the server holds after addalreadysongs, as
     * songsChangePushBringsAQueueOfMoreThanOnePage checks with 31.
     */
    private VideoFunctionBottomView playWithPushedQueue(String codes, int size) throws Exception {
        get(base + "/clearalreadysongs");
        get(base + "/addalreadysongs?codes=" + codes);
        // Only after the server queue is reset and seeded is the song opened.
        play(base + "/media/10001000.mp4", false);
        // Read straight after play, while the playback bar's dialog is still the newest dialog.
        VideoFunctionBottomView bar = bottomBar();
        // Creating and starting the service opens the socket that carries the server's pushes.
        Robolectric.buildService(WebSocketService.class).create().startCommand(0, 1);
        // The sleep gives the socket's background thread time to connect; idling then runs the
        // main-thread work it queued.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The socket may connect late on a loaded machine: the push is sent again every second until the bar has it.
        int[] polls = {0};
        // polls counts condition checks; the push goes out on checks 0, 15, 30 and so on.
        waitFor(() -> {
            if (polls[0]++ % 15 == 0) BackendServer.send("{\"code\":\"200\",\"data\":{\"event\":\"songs_change\"}}");
            // Ends only when the bar's list matches the exact count, so a partly loaded queue
            // keeps the wait going.
            return bar.getAlreadyListData().size() == size;
        });
        return bar;
    }

    /**
     * Returns the bottom bar of whichever dialog opened last; after another dialog opens, this
     * lookup finds a different window.
     */
    private static VideoFunctionBottomView bottomBar() {
        return (VideoFunctionBottomView) ShadowDialog.getLatestDialog().findViewById(R.id.video_bottom);
    }

    @Test
    public void songCodeResolvesItsAddressAndPlaysIt() throws Exception {
        // The handler activity gets only a song code and must obtain the stream address from the
        // server.
        launch(VideoDetailHandlerActivity.class, new Intent(app, VideoDetailHandlerActivity.class)
                .putExtra(VideoDetailHandlerActivity.VIDEO_SONG_CODE, "10001000"));
        Intent[] next = new Intent[1];
        // The intent is captured inside the condition; a one-element array is used because the
        // lambda cannot assign a local.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(base + "/media/10001000.mp4", next[0].getStringExtra(VideoDetailActivity.VIDEO_PATH_KEY));
        // The forwarded intent is launched as-is, so its extras decide which stream plays.
        VideoDetailActivity a = launch(VideoDetailActivity.class, next[0]);
        // no high picture allowed by the server yet: the low stream plays
        assertEquals(base + "/media/10001000-low.mp4", player(a).mPath);
    }

    @Test
    public void texturePlayerStartsTheRetryAfterAnError() throws Exception {
        // The play type is stored before launch so the texture-based player is built instead of
        // the surface one.
        UserProvider.getInstance().setPlayType(TVVideoView.VIDEO_TEXTURE_VIEW);
        String url = base + "/media/10002000.mp4";
        for (String u : new String[]{url, url.replace(".mp4", "-low.mp4")}) {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60_000, 0);
            // The error is scheduled 500 ms in on both URLs, so whichever stream the activity
            // picks fails.
            info.scheduleErrorAtOffset(500, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(u), info);
        }
        VideoDetailActivity a = launch(VideoDetailActivity.class, new Intent(app, VideoDetailActivity.class)
                .putExtra("VIDEO_PATH_KEY", url).putExtra("VIDEO_LOW_PATH_KEY", url.replace(".mp4", "-low.mp4"))
                .putExtra("VIDEO_NAME_KEY", "song"));
        VideoPlayerTextureView player = (VideoPlayerTextureView) player(a);
        // The texture callback is invoked by hand with a new SurfaceTexture and a 1x1 size, as
        // Robolectric does not produce one.
        player.onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 1, 1);
        waitFor(() -> player.getCurrentState() == BaseVideoView.STATE_PLAYING);
        // Kept to compare identity: a retry must swap in a different media player object.
        Object first = player.mMediaPlayer;
        // the error at 0.5 s reloads the same song on a new player, which must start again
        waitFor(() -> player.mMediaPlayer != first && player.getCurrentState() == BaseVideoView.STATE_PLAYING);
    }

    @Test
    public void bottomBarPausesReplaysAndPlays() throws Exception {
        VideoDetailActivity a = play(base + "/media/10002000.mp4", false);
        BaseVideoView player = player(a);
        VideoFunctionBottomView bar = bottomBar();
        // The toggle moves the playing video to paused.
        bar.setVideoPauseOrPlay();
        assertEquals(BaseVideoView.STATE_PAUSED, player.getCurrentState());
        assertFalse(player.isPlaying());
        // After a pause, resetSing must leave the player playing again.
        bar.resetSing();
        assertEquals(BaseVideoView.STATE_PLAYING, player.getCurrentState());
        assertTrue(player.isPlaying());
    }

    @Test
    public void bottomBarLeavesTheVideoInSightAndTakesTheRemote() throws Exception {
        play(base + "/media/10002000.mp4", false);
        VideoFunctionBottomView bar = bottomBar();
        // The dialog's window background must be transparent so the video stays visible behind the
        // bar.
        assertEquals(PixelFormat.TRANSPARENT, ShadowDialog.getLatestDialog().getWindow().getDecorView().getBackground().getOpacity());
        View first = bar.findViewById(R.id.video_accompaniment).findViewById(R.id.rl_layout);
        // Initial focus lands on the accompaniment tile, and moving right reaches the reset-sing
        // tile.
        assertTrue(first.isFocused());
        assertEquals(bar.findViewById(R.id.video_reset_sing).findViewById(R.id.rl_layout), first.focusSearch(View.FOCUS_RIGHT));
    }

    @Test
    public void seekBarKeysSeekTheVideo() throws Exception {
        VideoDetailActivity a = play(base + "/media/10002000.mp4", false);
        BaseVideoView player = player(a);
        android.widget.SeekBar seek = (android.widget.SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.time_seekBar);
        // The seek bar has to take focus, or the D-pad keys below would move focus instead of
        // seeking.
        assertTrue(seek.requestFocus());
        int before = player.getCurrentPosition();
        // Four right presses together must move playback at least 10 000 ms past the position read
        // before them.
        for (int i = 0; i < 4; i++) {
            ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        // Idling runs the seeks posted to the main looper before the position is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.getCurrentPosition() >= before + 10_000);
    }

    @Test
    public void queueDialogListsTheQueue() throws Exception {
        VideoFunctionBottomView bar = playWithPushedQueue();
        // The queue dialog becomes the newest dialog, which the lookup below relies on.
        bar.showSongAlreadyDialog();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView)
                ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // The RecyclerView binds view holders only after a measure and layout; without them the
        // holder lookup returns null.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1080);
        // Position 1 is the second queued song.
        android.widget.TextView title = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title);
        assertEquals(bar.getAlreadyListData().get(1).getName(), title.getText().toString());
        // A nonzero size shows the title was laid out, not just bound.
        assertTrue(title.getWidth() > 0 && title.getHeight() > 0);
    }

    @Test
    public void pauseNoticeLeavesWhenPlayResumes() throws Exception {
        VideoDetailActivity a = play(base + "/media/10002000.mp4", false);
        VideoFunctionBottomView bar = bottomBar();
        bar.setVideoPauseOrPlay();
        // Entering full screen while paused brings the paused notice back before play resumes.
        player(a).intoFullScreen(); // shows the paused video's notice again
        bar.setVideoPauseOrPlay();
        ViewGroup root = a.findViewById(R.id.rl_root_video);
        String paused = a.getString(R.string.kplayer_paused);
        // Every direct child of the root is checked; none may still show the paused text once play
        // resumes.
        for (int i = 0; i < root.getChildCount(); i++) {
            android.widget.TextView t = root.getChildAt(i).findViewById(R.id.tv_content);
            assertFalse(t != null && paused.contentEquals(t.getText()));
        }
    }

    @Test
    public void transformPushSwitchesTheVocalTrack() throws Exception {
        play(base + "/media/10003000.mp4", false);
        // The flag is compared with its value before the push, so the test holds whichever track
        // was active.
        boolean original = BaseConstant.IS_ORIGIN_SING;
        // Posting on the EventBus directly tests the push handling without the socket.
        EventBus.getDefault().post(new WebSocketDataEvent("transform", null, null, null, null));
        assertEquals(!original, BaseConstant.IS_ORIGIN_SING);
    }

    @Test
    public void volumePushRaisesTheMusicVolume() throws Exception {
        play(base + "/media/10003000.mp4", false);
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int before = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Twenty volume_change up pushes are sent; only a rise is asserted, not a step size.
        for (int i = 0; i < 20; i++) {
            EventBus.getDefault().post(new WebSocketDataEvent("volume_change", "up", null, null, null));
        }
        assertTrue(am.getStreamVolume(AudioManager.STREAM_MUSIC) > before);
    }

    @Test
    public void tuningDialogKeepsTheMusicVolume() throws Exception {
        play(base + "/media/10003000.mp4", false);
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0); // 7 of 15 is 46 %, which maps back to 6
        // Opening the tuning dialog must not write back a rounded value, which would move 7 to 6.
        bottomBar().findViewById(R.id.video_tuning).findViewById(R.id.rl_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, am.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void pictureQualityChoiceSwitchesTheStream() throws Exception {
        // With server picture set 0 the high URL plays, as the next assertion checks.
        UserProvider.getInstance().setServerPictureSet(0);
        VideoDetailActivity a = play(base + "/media/10004000.mp4", false);
        assertEquals(base + "/media/10004000.mp4", player(a).mPath);
        bottomBar().findViewById(R.id.video_picture_quality).findViewById(R.id.rl_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ll_left in the picture-quality dialog picks the low stream, and the player reloads on
        // the "-low.mp4" URL.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_left).performClick();
        assertEquals(base + "/media/10004000-low.mp4", player(a).mPath);
    }

    @Test
    public void pauseShowsTheAdvertisement() throws Exception {
        VideoDetailActivity a = play(base + "/media/10005000.mp4", false);
        bottomBar().setVideoPauseOrPlay();
        shadowOf(Looper.getMainLooper()).idle();
        // The advertisement is found among the activity's fragments, not among plain dialogs.
        assertTrue(a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PlayAdvertisementDialog));
    }

    @Test
    public void startUpVideoShowsThePictureThenAnyKeyOpensHome() throws Exception {
        // true opens the start-up video mode.
        VideoDetailActivity a = play(base + "/media/10001000.mp4", true);
        ViewGroup root = a.findViewById(R.id.rl_root_video);
        // The exit hint must be shown while the start-up video plays.
        assertTrue(a.findViewById(R.id.tv_exit_desc).isShown());
        // Waits until no SplashView remains among the root's direct children.
        waitFor(() -> {
            for (int i = 0; i < root.getChildCount(); i++) if (root.getChildAt(i) instanceof SplashView) return false;
            return true;
        });
        // Once the picture is gone, a center key opens the home screen.
        a.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraSingShowsTheOrderingQrCode() throws Exception {
        // The handler activity adds its CameraSingDialog on the main looper, so the idle below
        // must run before the lookup.
        FragmentActivity a = launch(CameraSingHandlerActivity.class, new Intent(app, CameraSingHandlerActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        CameraSingDialog d = (CameraSingDialog) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CameraSingDialog).findFirst().get();
        ImageView qr = d.getView().findViewById(R.id.iv_camera);
        // A BitmapDrawable shows that a QR picture was drawn into the view.
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
        // Back in the dialog must also finish its host activity.
        d.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void nextSongPushPlaysTheNextQueuedSong() throws Exception {
        VideoFunctionBottomView bar = playWithPushedQueue();
        // Sent through the live socket, so this also covers the socket path.
        BackendServer.send("{\"code\":\"200\",\"data\":{\"event\":\"next_song\"}}");
        // The queue shrinks from two songs to one, with 10003000 at its head.
        waitFor(() -> bar.getAlreadyListData().size() == 1);
        assertEquals("10003000", bar.getAlreadyListData().get(0).getCode());
        // The server's own list must drop the played song too.
        assertTrue(get(base + "/alreadysongs").indexOf("10002000") < 0);
    }

    @Test
    public void songsChangePushBringsAQueueOfMoreThanOnePage() throws Exception {
        // 10002000 plus 10003000 to 10032000 gives 1 + 30 = 31 codes, matching the size passed
        // below.
        StringBuilder codes = new StringBuilder("10002000");
        for (int c = 10003; c <= 10032; c++) codes.append(',').append(c).append("000");
        playWithPushedQueue(codes.toString(), 31);
    }

    @Test
    public void songLogicHandlerCollectsTheSong() throws Exception {
        launch(SongLogicHandlerActivity.class, new Intent(app, SongLogicHandlerActivity.class)
                .putExtra(SongLogicHandlerActivity.VIDEO_SONG_CODE, "10004000"));
        // Any failed request counts as not yet collected, so the wait keeps polling the favorites
        // list.
        waitFor(() -> {
            try {
                return get(base + "/favorites").contains("10004000");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void songLogicHandlerMarksTheSongCollectedLocally() throws Exception {
        get(base + "/clearfavorites");
        // With favorites cleared first, the local list must become exactly one song.
        launch(SongLogicHandlerActivity.class, new Intent(app, SongLogicHandlerActivity.class)
                .putExtra(SongLogicHandlerActivity.VIDEO_SONG_CODE, "10004000"));
        // String.valueOf renders the list as "[10004000]", so any extra or duplicate entry fails
        // the match.
        waitFor(() -> String.valueOf(UserProvider.getInstance().getCollectSongList()).equals("[10004000]"));
    }
}
