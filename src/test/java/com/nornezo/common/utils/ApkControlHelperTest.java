/*
 * Tests ApkControlHelper inside Robolectric's application. For a path with no file, install is
 * expected to return false and start nothing. For an existing file it should return true and start
 * a view intent that carries the file URI and the package-archive MIME type. isAppInstalled is
 * expected to follow whatever the shadow package manager holds, so registering a package there
 * changes its answer.
 */
package com.nornezo.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApkControlHelperTest {
    /**
     * TemporaryFolder gives each test a fresh directory that is deleted afterwards, so the
     * missing-file case cannot find a none.apk left behind by another test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final ApkControlHelper helper = new ApkControlHelper(app);

    @Test
    public void installOfMissingFileStartsNothing() {
        assertFalse(helper.install(new File(folder.getRoot(), "none.apk").getPath()));
        // getNextStartedActivity returns null when nothing was started, so a null here shows the
        // helper gave up before building any intent.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void installOfFileOpensInstaller() throws IOException {
        File apk = folder.newFile("app.apk");
        assertTrue(helper.install(apk.getPath()));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(apk), intent.getData());
        assertEquals("application/vnd.android.package-archive", intent.getType());
    }

    @Test
    public void isAppInstalledAsksPackageManager() {
        assertFalse(helper.isAppInstalled("com.example.other"));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.other";
        // Registering the package with the shadow package manager is the only change between the
        // two checks, so it alone must flip the answer.
        shadowOf(app.getPackageManager()).installPackage(info);
        assertTrue(helper.isAppInstalled("com.example.other"));
    }
}
