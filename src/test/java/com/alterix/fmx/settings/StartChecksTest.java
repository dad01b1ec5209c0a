/*
 * Tests of the start-up checks, run against a temporary copy of the backend's data directory that
 * each test edits before launching the app. Before every test, the copy is refreshed from
 * stubs/data, overwriting the previous test's edits, and its path is published in the backend.data
 * property. After the class, the copy is deleted. Each test launches the app and then follows the
 * activities it starts with next.
 */
package com.alterix.fmx.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppDriver.app;
import static support.AppDriver.backend;
import static support.AppDriver.click;
import static support.AppDriver.launch;
import static support.AppDriver.next;
import static support.SettingsSteps.dialog;
import static support.SettingsSteps.freshState;

import android.view.View;

import app.catchup.mvp.ErrorDialog;
import app.settings.AppPreferences;

import com.alterix.fmx.IntroActivity;
import com.alterix.fmx.login.LoginActivity;
import com.bestv.fmgotablet.R;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The link bootstrap and the version check at start (LinkValidator, VersionChecker, run by
 * IntroActivity), against a backend serving a temporary copy of its data that each test varies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class StartChecksTest {

    private static Path data;

    @Before
    public void freshBackendData() throws IOException {
        if (data == null) {
            data = Files.createTempDirectory("backend-data");
            // The property is set only once, when the directory is created, and keeps naming the
            // same directory for the rest of the class.
            System.setProperty("backend.data", data.toString());
        }
        // Copies every file again, so a file edited by the previous test is restored before the
        // next one runs.
        try (Stream<Path> files = Files.walk(Paths.get("stubs/data"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // Relativising against the source and resolving under the copy keeps the layout,
                // e.g. stubs/data/a/b.xml becomes a/b.xml inside the temp directory.
                Path copy = data.resolve(Paths.get("stubs/data").relativize(file).toString());
                // Files.walk lists a directory before its contents, so each directory exists
                // before its files are copied into it.
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        freshState();
    }

    @Test
    public void theLinksAreStoredAndTheTabletVersionCheckedThenTheLoginFollows() throws IOException {
        // only the phone app has a newer version
        write("version.txt", "version_name_android_phone:2.0.0;\nversion_name_android_tablet:1.0.0;\n");
        launch();
        next(IntroActivity.class);
        next(LoginActivity.class);
        // The stored link carries the backend's own URL, so the base in the link file is filled
        // in.
        assertEquals(backend().url() + "/files/preferences.xml", AppPreferences.INSTANCE.getLink("preferences"));
        assertEquals("0800123456", AppPreferences.INSTANCE.getLink("telnumber"));
    }

    @Test
    public void aNewerTabletVersionShowsTheUpgradeDialogWhoseOkClosesTheApp() throws IOException {
        // This time the tablet entry is the newer one.
        write("version.txt", "version_name_android_phone:1.0.0;\nversion_name_android_tablet:1.0.1;\n");
        launch();
        IntroActivity intro = next(IntroActivity.class);
        View upgrade = dialog(intro.getSupportFragmentManager(), ErrorDialog.DialogType.REQUIRED_UPGRADE.name()).getView();
        // No activity starts while the upgrade dialog is up, so the login screen never follows.
        assertNull(shadowOf(app()).peekNextStartedActivity());
        click(upgrade.findViewById(R.id.positive_button));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void aLinkListWithABadSelfCareLinkIsNotStoredAndTheAppStops() throws IOException {
        String links = new String(Files.readAllBytes(data.resolve("links.xml")), "UTF-8");
        // Replaces the self-care address with text that is not an address, which makes the link
        // list invalid.
        write("links.xml", links.replace("{base}/selfcare/", "no address"));
        launch();
        IntroActivity intro = next(IntroActivity.class);
        dialog(intro.getSupportFragmentManager(), ErrorDialog.DialogType.NETWORK_ERROR.name());
        // The signin link keeps the value it had before, showing that the new list was not stored.
        assertEquals("http://0.0.0.0", AppPreferences.INSTANCE.getLink("signin"));
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    @AfterClass
    public static void removeBackendData() throws IOException {
        try (Stream<Path> files = Files.walk(data)) {
            // Reverse order puts each path after its contents, so files are deleted before the
            // directory that holds them.
            files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
        }
    }

    private static void write(String name, String text) throws IOException {
        // Overwrites the named file in the copy; the next @Before restores it.
        Files.write(data.resolve(name), text.getBytes("UTF-8"));
    }
}
