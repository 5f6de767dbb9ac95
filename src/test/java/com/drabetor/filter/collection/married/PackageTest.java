/*
 * Packages the app's resources with aapt, then checks that the badging output shows BuildConfig's
 * package name and version, and that the resource dump lists every R field id under its type and
 * name.
 */
package com.drabetor.filter.collection.married;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class PackageTest {
    @Test
    public void packageMatchesRAndBuildConfig() throws Exception {
        // Steps are chained with &&, so a failed package step skips both dumps and the asserts
        // then fail.
        String out = new String(new ProcessBuilder("sh", "-c", "aapt package -f -M src/main/AndroidManifest.xml"
            + " -S src/main/res -I /usr/share/android-framework-res/framework-res.apk -F target/app.ap_"
            + " && aapt dump badging target/app.ap_ && aapt dump resources target/app.ap_")
            .start().getInputStream().readAllBytes());
        String line = String.format("package: name='%s' versionCode='%d' versionName='%s'",
            BuildConfig.APPLICATION_ID, BuildConfig.VERSION_CODE, BuildConfig.VERSION_NAME);
        assertTrue(line, out.contains(line));
        for (Class<?> type : R.class.getClasses())
            for (Field f : type.getFields()) {
                // Ids print as eight hex digits, e.g. 0x7f040001.
                line = String.format("0x%08x %s:%s/%s:", f.getInt(null), BuildConfig.APPLICATION_ID,
                    type.getSimpleName(), f.getName().replace('_', type == R.style.class ? '.' : '_'));
                assertTrue(line, out.contains(line));
            }
    }
}
