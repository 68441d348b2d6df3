package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.SellaRia.PlayLIstController;
import com.alvilor.auxiliaryclass.StaticClassBean;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.fileoperation.LogUtils;
import com.garlelin.Recording.AudioRecorder;
import com.garlelin.Recording.Status;
import com.views.CustomSeekBar;
import com.control.LoginControl;
import com.control.UserControl;
import com.alvilor.bean.PackageInformationBean;
import com.control.ServerTimeControl;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.parentcalendar.config.AppConfig;
import com.service.WsUtil;
import com.zalraren.ktv.R;
import com.jaldavio.EventBus.EventNextSong;
import com.peasun.aispeech.aiopen.AIOpenService;
import com.tv.example.widget.media.IjkVideoView;
import com.zensaTra.model.SongInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import stub.backend.BackendServer;
import tv.newtv.ottsdk.ShadowNewtvSdk;

/** The OTT SDK's native library can't be loaded on the JVM: its class is shadowed, so the Wlds check can run. */
@Config(shadows = ShadowNewtvSdk.class, instrumentedPackages = "tv.newtv.ottsdk")
public class VideoPlayerRuanActivityTest extends PlayTestBase {
    private ActivityController<VideoPlayerRuanActivity> c;
    private VideoPlayerRuanActivity a;

    /** The player leaves the EventBus, or a later test's events reach it too. */
    @After
    public void close() {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo(); // onStop reads the top task
        top.topActivity = a.getComponentName();
        shadowOf(a.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(top));
        c.pause().stop().destroy();
    }

    /** A song played at once opens the soft-decode player, which plays the stand-in's address. */
    private SongInfo play() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        Application app = RuntimeEnvironment.getApplication();
        SongInfo s = song("10001000");
        PlayLIstController.getInstance().setPlayType(2);
        PlayLIstController.getInstance().playSongAtOnce(s, app);
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerRuanActivity.class.getName(), i.getComponent().getClassName());
        c = Robolectric.buildActivity(VideoPlayerRuanActivity.class, i).setup();
        a = c.get();
        assertTrue(waitFor(() -> a.vv.isPlaying()));
        return s;
    }

    @Test
    public void playsTheStandInAddress() throws Exception {
        assertEquals(BackendServer.start() + "/media/10001000.mp4", play().palyUrl);
    }

    /** With logging on, the player's events reach the app's log file through its player log callback. */
    @Test
    public void playerEventsReachTheLogFile() throws Exception {
        BaseConfig.islog = 1;
        try {
            play();
            File dir = new File(LogUtils.getConfig().getDir());
            assertTrue(waitFor(() -> {
                File[] files = dir.listFiles();
                if (files == null) return false;
                for (File f : files) {
                    try {
                        if (new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).contains("prepared")) return true;
                    } catch (IOException e) {
                        // not written yet
                    }
                }
                return false;
            }));
        } finally {
            BaseConfig.islog = 0;
        }
    }

    /** With the Wlds check on, the right-to-play check refuses the song: the player says it is off line and moves on. */
    @Test
    public void wldsCheckRefusesTheSong() throws Exception {
        HttpOKUrl.wlds_verification = true;
        try {
            ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200000, 0));
            Application app = RuntimeEnvironment.getApplication();
            PlayLIstController.getInstance().setPlayType(2);
            PlayLIstController.getInstance().playSongAtOnce(song("10001000"), app);
            c = Robolectric.buildActivity(VideoPlayerRuanActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            a = c.get();
            assertTrue(waitFor(() -> ShadowToast.showedToast("该节目已下线")));
            assertTrue(a.isFinishing()); // nothing else is queued
        } finally {
            HttpOKUrl.wlds_verification = false;
        }
    }

    /** Pause stops the player and shows the ad; next plays the queue's next song. */
    @Test
    public void pauseShowsAdAndNextPlaysQueue() throws Exception {
        play();
        a.btnPause.performClick();
        assertTrue(IjkVideoView.VVisPause);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        PlayLIstController.getInstance().addSongList(Collections.singletonList(song("10002000")));
        assertTrue(waitFor(() -> PlayLIstController.getInstance().Is_in_PlaySongList("10002000")));
        EventBus.getDefault().post(new EventNextSong());
        assertTrue(waitFor(() -> "10002000".equals(PlayLIstController.getInstance().getmCurrentPlaySong().code) && a.vv.isPlaying()));
    }

    /** The vocal button switches original and accompaniment. */
    @Test
    public void vocalButtonSwitchesTrack() throws Exception {
        play();
        boolean before = VideoPlayerRuanActivity.isBanchang;
        a.btnSwip.performClick();
        assertNotEquals(before, VideoPlayerRuanActivity.isBanchang);
    }

    /** The add-song and queue overlays open over the player and list their songs; a hot list lists its songs; the singer tab lists the singer categories. */
    @Test
    public void overlaysOpen() throws Exception {
        play();
        a.btnAddsong.performClick();
        assertTrue(waitFor(() -> a.fragment != null && a.fragment.isVisible() && a.fragment.mMainView != null));
        View pick = a.fragment.getView();
        pick.findViewById(R.id.btn_pinyin).performClick();
        ViewGroup songs = pick.findViewById(R.id.layout_song_list).findViewById(R.id.layout_container);
        assertTrue(waitFor(() -> songs.getChildCount() > 0 && songs.getChildAt(0).getHeight() > 0));
        assertTrue(((TextView) songs.getChildAt(0).findViewById(R.id.album_tv)).getText().length() > 0);
        pick.findViewById(R.id.layout_song_list).findViewById(R.id.btn_close).performClick(); // back to the menu
        assertTrue(waitFor(() -> pick.findViewById(R.id.layout_main).isShown()));
        pick.findViewById(R.id.btn_hot).performClick(); // a hot list lists its topic's songs
        ViewGroup sorts = pick.findViewById(R.id.layout_sort_list).findViewById(R.id.layout_container);
        assertTrue(waitFor(() -> sorts.getChildCount() == 4));
        sorts.getChildAt(1).findViewById(R.id.all_layout).performClick(); // 新歌首发 (topic 102), whose first song is 春风
        assertTrue(waitFor(() -> pick.findViewById(R.id.layout_song_list).isShown() && songs.getChildCount() > 0
                && ((TextView) songs.getChildAt(0).findViewById(R.id.album_tv)).getText().toString().startsWith("春风")));
        pick.findViewById(R.id.layout_song_list).findViewById(R.id.btn_close).performClick(); // back to the hot lists
        pick.findViewById(R.id.layout_sort_list).findViewById(R.id.btn_close).performClick(); // and to the menu
        assertTrue(waitFor(() -> pick.findViewById(R.id.layout_main).isShown()));
        pick.findViewById(R.id.btn_singer).performClick();
        assertTrue(waitFor(() -> sorts.getChildCount() == 5));
        assertEquals("2.内地男歌手", ((TextView) sorts.getChildAt(1).findViewById(R.id.name)).getText().toString());
        PlayLIstController.getInstance().addSongList(Collections.singletonList(song("10002000")));
        assertTrue(waitFor(() -> PlayLIstController.getInstance().Is_in_PlaySongList("10002000")));
        a.btnSelected.performClick();
        assertTrue(waitFor(() -> a.seletedfragment != null && a.seletedfragment.isVisible() && a.fragment.isHidden()));
        ViewGroup queue = a.seletedfragment.getView().findViewById(R.id.layout_container);
        assertTrue(waitFor(() -> queue.getChildCount() > 0 && queue.getChildAt(0).getHeight() > 0));
    }

    /** Lowering the tone on the sound panel lowers the player's pitch (the phone's tone-down moves D-pad focus, which touch mode here refuses). */
    @Test
    public void toneDownLowersPitch() throws Exception {
        play();
        ((CustomSeekBar) StaticClassBean.mSoundControllView.findViewById(R.id.seekbar_tone)).setProgress(-1);
        assertTrue(waitFor(() -> a.vv.getAudioPitch() < 1f));
    }

    /** Standard quality, once confirmed, is stored and used. */
    @Test
    public void qualityChoiceIsStored() throws Exception {
        play();
        LoginControl.getInstance().setUidDate("1"); // the device registered at start-up
        a.btn_change_Sharpness.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Standard_video).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("1", AppConfig.LOCALFORMAT);
        assertEquals(1, PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0));
    }

    /** A start_service push keeps the service code (the soft player shows no notice); stop_service closes the player. */
    @Test
    public void serviceNotices() throws Exception {
        play();
        WsUtil.doWsResponse("{\"code\":200,\"data\":{\"event\":\"start_service\",\"device\":{\"code\":\"4321\",\"end_time\":"
                + (System.currentTimeMillis() / 1000 + 3600) + "}}}");
        assertEquals("4321", ServerTimeControl.getInstance().getCode());
        WsUtil.doWsResponse("{\"code\":200,\"data\":{\"event\":\"stop_service\"}}");
        assertTrue(a.isFinishing());
        assertEquals("", ServerTimeControl.getInstance().getCode());
    }

    /** The record-audio answer (code 2) starts the mic recording; each block read reaches the logging listener. */
    @Test
    public void recordAnswerRecordsMic() throws Exception {
        play();
        AtomicInteger reads = new AtomicInteger();
        ShadowAudioRecord.setSourceProvider(r -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] b, int off, int n, boolean blocking) {
                return reads.incrementAndGet() <= 3 ? n : 0;
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        a.onRequestPermissionsResult(2, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Status.STATUS_START, AudioRecorder.status);
        assertTrue(waitFor(() -> reads.get() > 3));
        AudioRecorder.getInstance().stopRecord();
        assertEquals(3, ShadowLog.getLogsForTag("recordOfByte").size());
    }

    /** Signed in, the control bar's buttons (service first, exit last) all show within the TV screen; exit closes the player. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-xhdpi")
    public void signedInControlBarFitsAndExits() throws Exception {
        PackageInformationBean.UserBean user = new PackageInformationBean.UserBean();
        ReflectionHelpers.setField(user, "type", 2); // a business user, who can call the service
        UserControl.getInstance().setUserInfo(user);
        try {
            play();
            a.showController();
            ViewGroup row = (ViewGroup) a.btnService.getParent();
            assertTrue(waitFor(() -> row.getWidth() > 0));
            assertEquals(11, row.getChildCount());
            for (int i = 0; i < row.getChildCount(); i++) {
                View button = row.getChildAt(i);
                assertEquals(View.VISIBLE, button.getVisibility());
                assertTrue(button.getWidth() > 0 && button.getLeft() >= 0 && button.getRight() <= row.getWidth());
            }
            row.findViewById(R.id.scale_reduce_video_bt).performClick();
            assertTrue(a.isFinishing());
        } finally {
            UserControl.getInstance().setUserInfo(null);
        }
    }

    /** A singer handed to the voice service while singing lists the matches over the video, each row with its title and a play button on the screen; the next-page action turns the list; play closes it. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-xhdpi")
    public void voiceSearchListsMatches() throws Exception {
        play();
        Robolectric.buildService(AIOpenService.class, new Intent().putExtra("name", "北风乐队")).create().startCommand(0, 1);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.playlist) != null));
        android.app.Dialog list = ShadowDialog.getLatestDialog();
        ViewGroup rows = list.findViewById(R.id.playlist);
        TextView page = list.findViewById(R.id.cur_page);
        assertTrue(waitFor(() -> rows.getChildCount() == 4 && "1/2".contentEquals(page.getText())));
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertTrue(((TextView) rows.getChildAt(i).findViewById(R.id.song_item_text_2)).getText().length() > 0);
            View play = rows.getChildAt(i).findViewById(R.id.song_item_img_2);
            assertTrue(play.getWidth() > 0 && play.getHeight() > 0 && play.getRight() <= rows.getWidth());
        }
        Robolectric.buildService(AIOpenService.class, new Intent().putExtra("actionx", "NextPage")).create().startCommand(0, 1);
        assertTrue(waitFor(() -> rows.getChildCount() == 1 && "2/2".contentEquals(page.getText())));
        rows.getChildAt(0).findViewById(R.id.song_item_img_2).performClick();
        assertTrue(!list.isShowing());
    }
}
