/*
 * Tests BrandIntegrity.verify on small zip files built in a temporary folder. A wrong package
 * name, an APK that lacks the protected entries, and an APK whose entries hold other contents must
 * each be refused with their own SecurityException message. The protected entry names are read by
 * reflection from BrandIntegrity's static field PROTECTED_ENTRIES, so the test follows whatever
 * that list holds.
 */
package com.quanotec.protection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BrandIntegrityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** An APK that holds the given entries, each with its own name as contents. */
    private String apk(String... entries) throws Exception {
        File file = folder.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                // Each entry holds only its own name as UTF-8 bytes, so even the full set of names
                // must fail the content check.
                zip.write(entry.getBytes(StandardCharsets.UTF_8));
            }
        }
        return file.getPath();
    }

    private static void refused(String message, String packageName, String apk) {
        assertEquals(message, assertThrows(SecurityException.class,
                () -> BrandIntegrity.verify(packageName, apk)).getMessage());
    }

    @Test
    public void verifyRefusesAWrongPackageMissingEntriesAndOtherContents() throws Exception {
        Field protectedEntries = BrandIntegrity.class.getDeclaredField("PROTECTED_ENTRIES");
        protectedEntries.setAccessible(true);
        String[] all = (String[]) protectedEntries.get(null);

        // Every protected entry is present, but this package name must be refused as a mismatch
        // before the contents matter.
        refused("VistaMax package mismatch", "com.hasson.pro", apk(all));
        // With the expected package name, an APK holding only AndroidManifest.xml lacks the
        // protected entries.
        refused("Missing VistaMax branding asset", "com.example.vistamax", apk("AndroidManifest.xml"));
        // Names and package both match, so only the contents can fail here.
        refused("VistaMax branding integrity check failed", "com.example.vistamax", apk(all));
    }
}
