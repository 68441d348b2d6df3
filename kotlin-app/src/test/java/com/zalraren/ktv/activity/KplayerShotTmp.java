package com.zalraren.ktv.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrenor.base.ActivityStackManager;
import com.zalraren.ktv.R;
import com.zalraren.ktv.base.BaseVideoView;
import com.zalraren.ktv.dialog.PlayAdvertisementDialog;
import com.zalraren.ktv.dialog.SwitchSongDialog;
import com.zalraren.ktv.dialog.SwitchVideoPlayTypeDialog;
import com.zalraren.ktv.ui.view.video.VideoFunctionBottomView;
import com.zalraren.ktv.widget.video.TVVideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.io.InputStream;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class KplayerShotTmp {
    @After
    public void tearDown() { GlobalContextExtKt.stopKoin(); }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static void get(String url) throws Exception { try (InputStream in = new URL(url).openStream()) { in.readAllBytes(); } }

    static void draw(Activity a, String name) throws Exception {
        idle();
        View root = a.getWindow().getDecorView();
        int w = root.getWidth(), h = root.getHeight();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        root.draw(c);
        java.util.Set<Dialog> seen = new java.util.HashSet<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!d.isShowing() || !seen.add(d)) continue;
            View dv = d.getWindow().getDecorView();
            WindowManager.LayoutParams lp = d.getWindow().getAttributes();
            if (lp.dimAmount > 0) c.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            int ws = lp.width == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST);
            int hs = lp.height == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST);
            dv.measure(ws, hs);
            dv.layout(0, 0, dv.getMeasuredWidth(), dv.getMeasuredHeight());
            int g = lp.gravity;
            int x = (w - dv.getWidth()) / 2, y = (h - dv.getHeight()) / 2;
            if ((g & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) y = 0;
            if ((g & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) y = h - dv.getHeight();
            System.out.println("  dialog " + d.getClass().getSimpleName() + " " + dv.getWidth() + "x" + dv.getHeight() + " at " + x + "," + y + " g=" + g);
            c.save(); c.translate(x, y); dv.draw(c); c.restore();
            dump(dv, "    ");
        }
        File dir = new File("/tmp/screens-kplayer"); dir.mkdirs();
        try (FileOutputStream o = new FileOutputStream(new File(dir, name + ".png"))) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        System.out.println("screen " + name + " " + w + "x" + h);
        dump(root, "  ");
    }

    static String name(View v) {
        if (v == null) return "null";
        View p = v;
        while (p != null) { if (p.getId() > 0 && p.getId() != R.id.rl_layout) return p.getResources().getResourceEntryName(p.getId()); p = p.getParent() instanceof View ? (View) p.getParent() : null; }
        return v.toString();
    }

    static void dump(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        if (!id.isEmpty() || v instanceof TextView) {
            int[] loc = new int[2]; v.getLocationInWindow(loc);
            System.out.println(ind + v.getClass().getSimpleName() + " " + id + " " + loc[0] + "," + loc[1] + " " + v.getWidth() + "x" + v.getHeight()
                    + (v instanceof TextView ? " '" + ((TextView) v).getText() + "' " + ((TextView) v).getTextSize() : "") + (v.isFocused() ? " FOCUSED" : ""));
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }

    @Test
    public void shoot() throws Exception {
        String base = BackendServer.start();
        get(base + "/clearalreadysongs");
        get(base + "/addalreadysongs?codes=10002,10003");
        String url = base + "/media/10001.mp4";
        for (String u : new String[]{url, url.replace(".mp4", "-low.mp4")}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(u), new ShadowMediaPlayer.MediaInfo(200_000, 0));
        }
        android.app.Application app = RuntimeEnvironment.getApplication();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        idle();
        Intent i = new Intent(app, VideoDetailActivity.class).putExtra("VIDEO_PATH_KEY", url)
                .putExtra("VIDEO_LOW_PATH_KEY", url.replace(".mp4", "-low.mp4"))
                .putExtra("VIDEO_NAME_KEY", "月亮代表我的心").putExtra("VIDEO_SINGER_NAME", "邓丽君").putExtra("VIDEO_IS_SPLASH", false);
        VideoDetailActivity a = Robolectric.buildActivity(VideoDetailActivity.class, i).setup().get();
        BaseVideoView player = (BaseVideoView) ((TVVideoView) a.findViewById(R.id.video_view)).getChildAt(0);
        SurfaceView surface = (SurfaceView) ((ViewGroup) player.getChildAt(0)).getChildAt(0);
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) cb.surfaceChanged(holder, 0, 1, 1);
        Klists.INSTANCE.until(null, () -> player.getCurrentState() == BaseVideoView.STATE_PLAYING);
        for (int k = 0; k < 20; k++) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(50); }
        draw(a, "p1-bar");
        VideoFunctionBottomView bar = (VideoFunctionBottomView) ShadowDialog.getLatestDialog().findViewById(R.id.video_bottom);
        // focus moves
        Dialog bd = ShadowDialog.getLatestDialog();
        View acc = bar.findViewById(R.id.video_accompaniment).findViewById(R.id.rl_layout);
        System.out.println("touch=" + acc.isInTouchMode() + " focusable=" + acc.isFocusable() + " focused=" + acc.isFocused() + " cur=" + bd.getCurrentFocus());
        bar.requestAccompanimentFocus(); idle();
        System.out.println("after request: focused=" + acc.isFocused() + " cur=" + name(bd.getCurrentFocus()));
        View f = bd.getCurrentFocus();
        for (int dir : new int[]{View.FOCUS_RIGHT, View.FOCUS_RIGHT, View.FOCUS_RIGHT, View.FOCUS_UP, View.FOCUS_DOWN, View.FOCUS_LEFT}) {
            View n = f == null ? null : f.focusSearch(dir);
            System.out.println("focus " + dir + ": " + name(f) + " -> " + name(n));
            if (n != null) { n.requestFocus(dir); f = n; }
        }
        draw(a, "p2-bar-focus");
        // hide bar
        a.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        idle();
        a.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        draw(a, "p3-nobar");
        // pause -> overlay and ad
        bar.setVideoPauseOrPlay();
        draw(a, "p4-paused-ad");
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) d.dismiss();
        idle();
        draw(a, "p5-paused");
        SwitchVideoPlayTypeDialog.Companion.show(a.getSupportFragmentManager()).setData(true, true);
        draw(a, "p6-playtype");
        Dialog pd = ShadowDialog.getLatestDialog();
        System.out.println("playtype focus " + name(pd.getCurrentFocus()) + " right-> " + (pd.getCurrentFocus() == null ? null : name(pd.getCurrentFocus().focusSearch(View.FOCUS_RIGHT))));
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) d.dismiss();
        idle();
        SwitchSongDialog.Companion.show(a.getSupportFragmentManager()).setData(a.getString(R.string.video_accompaniment), true);
        draw(a, "p7-hint");
        Intent si = new Intent(app, VideoDetailActivity.class).putExtra("VIDEO_PATH_KEY", url).putExtra("VIDEO_IS_SPLASH", true);
        VideoDetailActivity sa = Robolectric.buildActivity(VideoDetailActivity.class, si).setup().get();
        for (int k = 0; k < 40; k++) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(20); }
        draw(sa, "p8-splash");
    }
}
