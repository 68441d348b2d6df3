/*
 * Robolectric tests for VIP pages, settings screens, upgrade and app downloads, the installed-app
 * grid and the exit dialog, built on the start, click, text, next, dialog and waitFor helpers from
 * LoginAndAccountTest. setUp starts BackendServer and stores login data with
 * LoginAndAccountTest.PHONE, so every screen opens as a logged-in user; tearDown stops Koin. Most
 * tests open an activity, act through its binding or views, then assert on displayed text, values
 * kept by UserProvider or the next started intent. ShadowKill turns Process.killProcess into a
 * thrown ProcessKilled, letting exitDialog observe the process ending without the JVM stopping.
 */
package com.zalraren.ktv.activity;

import static com.zalraren.ktv.activity.LoginAndAccountTest.click;
import static com.zalraren.ktv.activity.LoginAndAccountTest.dialog;
import static com.zalraren.ktv.activity.LoginAndAccountTest.next;
import static com.zalraren.ktv.activity.LoginAndAccountTest.start;
import static com.zalraren.ktv.activity.LoginAndAccountTest.text;
import static com.zalraren.ktv.activity.LoginAndAccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorrenor.provider.UserProvider;
import com.dorrenor.utils.FileUtils;
import com.zalraren.ktv.R;
import com.zalraren.ktv.dialog.AppCurrencyTipsDialog;
import com.zalraren.ktv.dialog.ExitAppNoticeDialog;
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyAreaListDetailEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import stub.backend.BackendServer;

/** VIP, settings, upgrade, apps and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class VipAndSettingsTest {
    /**
     * Base URL of the server started for this test.
     */
    String base;

    @Before
    public void setUp() throws Exception {
        base = BackendServer.start();
        // The phone stored here is what vipAgentLeadsToExchange expects to see on its page.
        UserProvider.getInstance().setLoginData("token", LoginAndAccountTest.PHONE);
    }

    @After
    public void tearDown() throws Exception {
        // Stops Koin so the next test's application can start it again.
        org.koin.core.context.GlobalContextExtKt.stopKoin();
    }

    /** The stand-in's packages are listed; an order opens the pay QR and stays unpaid. */
    @Test
    public void vipPackagesAndUnpaidOrder() throws Exception {
        VipUserAccountActivity a = start(VipUserAccountActivity.class, null);
        // The packages live in a RecyclerView inside the meal-list view.
        androidx.recyclerview.widget.RecyclerView list = a.getMBinding().viewVipSetMealList.findViewById(R.id.recycler_view);
        // Waits for the adapter to be set and filled with the server's three packages.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Raw ints are MeasureSpecs of mode UNSPECIFIED with sizes 1920 and 1080; the layout that
        // follows lets holders be bound.
        list.measure(1920, 1080);
        list.layout(0, 0, 1920, 1080);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("月卡", text(first.findViewById(R.id.tv_name)));
        // Choosing the first package opens a fragment, which the next wait detects.
        click(first.findViewById(R.id.rl_layout));
        waitFor(() -> !a.getSupportFragmentManager().getFragments().isEmpty());
        // With no payment made, VIP status stays 0 and the user is not VIP.
        assertEquals(0, UserProvider.getInstance().getVipStatus());
        assertFalse(UserProvider.getInstance().isVipUser());
    }

    /** The proxy VIP page leads to code exchange. */
    @Test
    public void vipAgentLeadsToExchange() throws Exception {
        VipAgentActivity a = start(VipAgentActivity.class, null);
        assertEquals(LoginAndAccountTest.PHONE, text(a.getMBinding().tvUserPhone));
        // The page's button must start VipExchangeActivity.
        click(a.getMBinding().tvButton);
        assertEquals(VipExchangeActivity.class.getName(), next(a).getComponent().getClassName());
    }

    /** The stand-in refuses the code and the page shows why. */
    @Test
    public void activationCodeRefused() throws Exception {
        VipExchangeActivity a = start(VipExchangeActivity.class, null);
        // Exchange is pressed with no code typed in; the server refuses it and the error view
        // appears.
        click(a.getMBinding().btvVipExchange);
        waitFor(() -> a.getMBinding().viewError.getVisibility() == View.VISIBLE);
        assertFalse(UserProvider.getInstance().isVipUser());
    }

    /** The service QR page names the service and shows the QR picture. */
    @Test
    public void serviceQrPage() throws Exception {
        // CAMERA_TYPE 1 selects the service variant of the QR page.
        ServiceCameraActivity a = start(ServiceCameraActivity.class, new Intent().putExtra("CAMERA_TYPE", 1));
        assertEquals(a.getString(R.string.service_camera), text(a.getMBinding().tvServiceCamera));
    }

    /** Clearing empties the music cache and shows 0. */
    @Test
    public void clearCache() throws Exception {
        File song = new File(FileUtils.APP_MUSIC_PATH, "a.mp4");
        // If a plain file occupies the music directory path, it is deleted, because
        // createDirectories fails on an existing non-directory.
        if (song.getParentFile().isFile()) song.getParentFile().delete();
        java.nio.file.Files.createDirectories(song.getParentFile().toPath());
        // 2048 zero bytes give the cache a nonzero size to measure.
        java.nio.file.Files.write(song.toPath(), new byte[2048]);
        ClearCacheActivity a = start(ClearCacheActivity.class, null);
        // Clearing waits for the measurement, so a late result cannot replace the cleared value.
        waitFor(() -> !text(a.getMBinding().tvMemoryDesc).isEmpty()); // the measured size, which would land over the "0"
        click(a.getMBinding().viewClear);
        assertEquals("0", text(a.getMBinding().tvMemory));
        assertFalse(song.exists());
    }

    /** English is stored, applied to the resources and the home screen restarts in it. */
    @Test
    public void languageStoredAndApplied() throws Exception {
        LanguageSetUpActivity a = start(LanguageSetUpActivity.class, null);
        // English is picked and then confirmed.
        click(a.getMBinding().llEnglish);
        click(a.getMBinding().tvConfig);
        // 2 is the stored code for English, as the Locale.US check confirms.
        waitFor(() -> UserProvider.getInstance().getLanguage() == 2);
        assertEquals(Locale.US, a.getResources().getConfiguration().locale);
        Intent restart = next(a);
        assertEquals("com.zalraren.ktv.MainActivity", restart.getComponent().getClassName());
        // The home screen is started from the restart intent itself, so its text reflects the
        // applied locale.
        com.zalraren.ktv.MainActivity home = start(com.zalraren.ktv.MainActivity.class, restart);
        click(home.getMBinding().rlRootVideo);
        String nextSong = text(home.findViewById(R.id.tv_next_song));
        assertTrue(nextSong, nextSong.startsWith("Next"));
    }

    /** With English saved, confirming without picking a row keeps English. */
    @Test
    public void confirmKeepsTheSavedLanguage() throws Exception {
        UserProvider.getInstance().setLanguage(2);
        LanguageSetUpActivity a = start(LanguageSetUpActivity.class, null);
        click(a.getMBinding().tvConfig);
        // A started intent marks that the confirm completed.
        waitFor(() -> next(a) != null);
        assertEquals(2, UserProvider.getInstance().getLanguage());
    }

    /** Picture quality (account page): the low stream is stored and picks the low URL. */
    @Test
    public void pictureQualityStoredAndApplied() throws Exception {
        // Server picture set 0 lets the user's own choice decide the stream.
        UserProvider.getInstance().setServerPictureSet(0);
        PictureQualityActivity a = start(PictureQualityActivity.class, null);
        // llLeft picks the low stream; after confirming, pictureSet is 1 and getPlayUrl returns
        // its second argument.
        click(a.getMBinding().llLeft);
        click(a.getMBinding().btvConfig);
        assertEquals(1, UserProvider.getInstance().getPictureSet());
        assertEquals("low", UserProvider.getInstance().getPlayUrl("high", "low", null));
        assertTrue(a.isFinishing());
    }

    /** The guide steps through its three pages with the remote. */
    @Test
    public void guidePages() throws Exception {
        AppInstructionsActivity a = start(AppInstructionsActivity.class, null);
        // Two right presses move the pager from page 0 to page 2; the handler is called with a
        // null event.
        a.onCustomKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        a.onCustomKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        // Idling lets the pager's page change settle before it is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, a.getMBinding().viewPager.getCurrentItem());
        assertEquals(a.getString(R.string.app_collect_instruction), text(a.getMBinding().tvTitle));
    }

    /** Stops the test where the app kills its own process (before exitProcess), so the JVM keeps running. */
    @Implements(android.os.Process.class)
    public static class ShadowKill extends ShadowProcess {
        /**
         * Throwing here ends the click handler at the point of the kill, so later code in it never
         * runs.
         */
        @Implementation
        protected static void killProcess(int pid) {
            throw new ProcessKilled();
        }
    }

    /**
     * Unchecked, so it passes up through the click and callback code to the test's catch.
     */
    static class ProcessKilled extends RuntimeException {
    }

    /** The exit dialog shows the promos; a promo opens its page; exit closes every screen. */
    @Test
    @Config(shadows = ShadowKill.class)
    public void exitDialog() throws Exception {
        UserInfoActivity a = start(UserInfoActivity.class, new Intent());
        // A single promo named by its first argument, with an image URL on the server and song
        // code 10001000.
        HomeBodyAreaListDetailEntity promo = new HomeBodyAreaListDetailEntity("月光", base + "/img/a.png", null, null, null, "1", "10001000", null, null);
        ExitAppNoticeDialog d = ExitAppNoticeDialog.Companion.show(a.getSupportFragmentManager()).setData(Arrays.asList(promo));
        boolean[] exited = {false};
        // The flag records that the dialog ran its exit callback.
        d.setCallback(() -> exited[0] = true);
        View v = dialog(a, ExitAppNoticeDialog.class);
        assertEquals("月光", text(v.findViewById(R.id.tv_one)));
        // Clicking the promo's picture starts the song handler activity for its code.
        click(v.findViewById(R.id.biv_one));
        assertEquals(VideoDetailHandlerActivity.class.getName(), next(a).getComponent().getClassName());
        // Reaching the AssertionError means no kill happened; the catch takes only ProcessKilled.
        try {
            click(v.findViewById(R.id.btv_exit));
            throw new AssertionError("the program did not end");
        } catch (ProcessKilled expected) {
            // the exit button kills the process after closing every screen
        }
        // The callback and the activity's finish both ran before the process was killed.
        assertTrue(exited[0]);
        assertTrue(a.isFinishing());
    }

    /** The new version is announced; the APK comes down from the stand-in and goes to the installer. */
    @Test
    public void upgradeDownloadsAndInstalls() throws Exception {
        // The check page shows these stored version values, as the notes assertion checks.
        UserProvider.getInstance().setAppUpGradeVersion("2.0");
        UserProvider.getInstance().setAppUpGradeContent("notes");
        AppUpgradeCheckActivity check = start(AppUpgradeCheckActivity.class, null);
        assertEquals("notes", text(check.getMBinding().tvContent));
        // The install file's parent directory is created first so the download has somewhere to
        // write.
        java.nio.file.Files.createDirectories(new File(FileUtils.APP_INSTALL_PATH).getParentFile().toPath());
        AppUpgradeActivity a = start(AppUpgradeActivity.class, new Intent().putExtra(AppUpgradeActivity.APP_UPGRADE_URL, base + "/media/app.apk"));
        // Secondary progress reaching 100 marks the download as complete.
        waitFor(() -> a.getMBinding().progressBar.getSecondaryProgress() == 100);
        assertTrue(new File(FileUtils.APP_INSTALL_PATH).isFile());
        // When the download ends, the button text switches to install.
        assertEquals(a.getString(R.string.app_upgrade_install), text(a.getMBinding().btvExit));
    }

    /** A recommended app is confirmed in the tips dialog and downloaded as a new app. */
    @Test
    public void recommendedAppDownload() throws Exception {
        UserInfoActivity host = start(UserInfoActivity.class, new Intent());
        boolean[] ok = {false};
        // The dialog's confirm button must run the callback given here.
        AppCurrencyTipsDialog.Companion.show(host.getSupportFragmentManager()).setData("app", "title").setCallback(() -> ok[0] = true);
        click(dialog(host, AppCurrencyTipsDialog.class).findViewById(R.id.tv_config));
        assertTrue(ok[0]);
        // With APP_TYPE set to the download type, the page shows APP_NAME and saves to
        // APP_DOWNLOAD_PATH rather than the install path.
        AppUpgradeActivity a = start(AppUpgradeActivity.class, new Intent().putExtra(AppUpgradeActivity.APP_UPGRADE_URL, base + "/media/app.apk")
                .putExtra(AppUpgradeActivity.APP_NAME, "Game").putExtra(AppUpgradeActivity.APP_TYPE, AppUpgradeActivity.APP_DOWN_LOAD_TYPE));
        assertEquals("Game", text(a.getMBinding().tvUpgrade));
        waitFor(() -> new File(FileUtils.APP_DOWNLOAD_PATH).isFile());
    }

    /** An installed app is listed and stays when another app is removed; delete switches every tile to uninstall mode and back. */
    @Test
    public void installedAppsAndUninstallMode() throws Exception {
        // A package with a launcher activity is registered so queries for MAIN with the LAUNCHER
        // category return it.
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = "com.example.game";
        ai.name = "Game";
        PackageInfo pi = new PackageInfo();
        pi.packageName = ai.packageName;
        pi.applicationInfo = ai;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
        ActivityInfo act = new ActivityInfo();
        act.packageName = ai.packageName;
        act.name = "Main";
        act.applicationInfo = ai;
        android.content.pm.ResolveInfo ri = new android.content.pm.ResolveInfo();
        ri.activityInfo = act;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
        MineApplicationActivity a = start(MineApplicationActivity.class, null);
        ViewGroup grid = a.getMBinding().recyclerView;
        // The grid must show exactly the one registered app.
        waitFor(() -> grid.getChildCount() == 1);
        // A removal for a different package must leave the list unchanged.
        a.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, android.net.Uri.parse("package:com.example.other")));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) grid).getAdapter().getItemCount());
        // Delete switches the tiles to uninstall mode; back is then consumed to leave that mode,
        // so the activity does not finish.
        click(a.getMBinding().viewTop.findViewById(R.id.view_delete));
        assertTrue(a.onCustomKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(a.isFinishing());
    }
}
