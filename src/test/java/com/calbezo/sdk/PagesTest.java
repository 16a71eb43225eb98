/*
 * Drives the bridge's exit, page, save and install calls and checks which intents they start, read
 * one by one from the Robolectric application shadow's queue of started activities, and where
 * saved files land. Each read takes the next queued intent, so a test must read the intents in the
 * same order as the calls that started them.
 */
package com.calbezo.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.calbezo.sdk.app.UnitySDKBridge;
import com.calbezo.sdk.support_library.Helper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import xyz.tortenia.sdk.platform.SDKPlatform;

/**
 * Jobs 7, 9, 10 and 13: exit, pages, saving, installing an APK.
 */
public class PagesTest extends AppTest {
    /**
     * Robolectric's application; its shadow records every activity started through it, which
     * nextStarted reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the oldest started intent off the shadow's queue, or null when none is left. Each call
     * uses one up, so a second read never sees the same intent.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void exitGoesHomeAndFinishesTheGame() {
        // The exit's work may run on the main looper, so settle idles it in 50 ms steps until the
        // game is finishing or about 5 s pass. Its result is ignored, so a timeout shows up as the
        // assertion after it failing.
        SDKPlatform.game().exit();
        UnityExample.settle(() -> game.get().isFinishing());
        assertTrue(game.get().isFinishing());
        assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void pagesOpenTheirUrls() {
        // The questionnaire opens exactly the URL it is given.
        UnitySDKBridge.questionnaire("http://127.0.0.1/q");
        assertEquals("http://127.0.0.1/q", nextStarted().getDataString());
        UnitySDKBridge.openAgreement();
        // The agreement URL is taken from the config's protocolUrl, so this check follows the
        // settings rather than a fixed string.
        assertEquals(SDKPlatform.config().protocolUrl("userProtocol"), nextStarted().getDataString());
        UnitySDKBridge.openPrivacy();
        // Privacy is read into a variable because both the action and the data of the same intent
        // are checked; calling nextStarted twice would read two different intents.
        Intent privacy = nextStarted();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://127.0.0.1:18631/protocol/privacy.html", privacy.getDataString());
    }

    @Test
    public void savedImagesAndVideosGoToTheirPublicFolders() throws Exception {
        // A three-byte file in the cache dir; the same file is saved twice below.
        File shot = new File(app.getCacheDir(), "shot.png");
        Files.write(shot.toPath(), "png".getBytes(StandardCharsets.UTF_8));
        // Type 1 copies the file into the public Pictures folder under its own name, so the bytes
        // read back must equal the written "png".
        UnitySDKBridge.szxSaveImageVideo(1, shot.getPath());
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shot.png");
        assertArrayEquals("png".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(picture.toPath()));
        // Type 2 goes to Movies instead; only the file's presence is checked there.
        UnitySDKBridge.szxSaveImageVideo(2, shot.getPath());
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "shot.png").exists());
    }

    @Test
    public void installApkGivesAContentUriForFilesInItsPaths() throws Exception {
        // update.apk in the files dir shows up in the content URI under the path segment files,
        // with the package-named FileProvider as authority.
        File apk = new File(app.getFilesDir(), "update.apk");
        Files.write(apk.toPath(), new byte[]{1});
        assertTrue(Helper.InstallApk(apk.getPath()));
        Intent install = nextStarted();
        assertEquals("android.intent.action.INSTALL_PACKAGE", install.getAction());
        assertEquals("content://com.jalsania.szx.lxywq.bt.jalsania_test.FileProvider/files/update.apk",
                install.getDataString());

        // A path outside the provider's paths gives false.
        assertFalse(Helper.InstallApk("/proc/outside.apk"));
    }
}
