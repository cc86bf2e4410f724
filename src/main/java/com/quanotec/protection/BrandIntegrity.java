/*
 * Confirms that the running app has the expected package name and that a fixed set of manifest,
 * resource and branding entries in its APK is unchanged. verify builds one SHA-256 hash over every
 * listed entry in list order. For each entry it feeds in the name, a zero byte, the declared size
 * as eight little-endian bytes, and the content. It then compares the result with EXPECTED_DIGEST
 * in constant time. Any mismatch, or a missing, duplicate or wrongly sized entry, ends in a
 * SecurityException; check only supplies the package name and APK path from a Context.
 */
package com.quanotec.protection;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

final class BrandIntegrity {
    private static final String PACKAGE_NAME = "com.example.vistamax";

    /**
     * The hash covers entries in this array order, so reordering, adding or removing a name
     * changes the result and requires a new EXPECTED_DIGEST.
     */
    private static final String[] PROTECTED_ENTRIES = {
            "AndroidManifest.xml",
            "resources.arsc",
            "res/drawable/app_logo.png",
            "res/drawable/background_overlay.png",
            "res/drawable/bg_screen_gradient.xml",
            "res/drawable/button_style_default.xml",
            "res/drawable/button_style_focused.xml",
            "res/drawable/list_style_focused.xml",
            "res/drawable/movie_rating_badge_bg.xml",
            "res/drawable/movie_title_gradient.xml",
            "res/drawable/nav_item_drawable_focus.xml",
            "res/drawable/nav_item_selector.xml",
            "res/drawable/no_image.png",
            "res/drawable/overlay_gradient.xml",
            "res/drawable/programguide_button_style_focused.xml",
            "res/drawable/programguide_button_style_pressed.xml",
            "res/drawable/programguide_item_program_background.xml",
            "res/layout/activity_external.xml",
            "res/mipmap-hdpi/ic_launcher.webp",
            "res/mipmap-hdpi/ic_launcher_foreground.webp",
            "res/mipmap-hdpi/ic_launcher_round.webp",
            "res/mipmap-mdpi/ic_launcher.webp",
            "res/mipmap-mdpi/ic_launcher_foreground.webp",
            "res/mipmap-mdpi/ic_launcher_round.webp",
            "res/mipmap-xhdpi/ic_banner.png",
            "res/mipmap-xhdpi/ic_banner_foreground.png",
            "res/mipmap-xhdpi/ic_launcher.webp",
            "res/mipmap-xhdpi/ic_launcher_foreground.webp",
            "res/mipmap-xhdpi/ic_launcher_round.webp",
            "res/mipmap-xxhdpi/ic_launcher.webp",
            "res/mipmap-xxhdpi/ic_launcher_foreground.webp",
            "res/mipmap-xxhdpi/ic_launcher_round.webp",
            "res/mipmap-xxxhdpi/ic_launcher.webp",
            "res/mipmap-xxxhdpi/ic_launcher_foreground.webp",
            "res/mipmap-xxxhdpi/ic_launcher_round.webp",
            "res/raw/logo.json",
            "res/mipmap-anydpi-v26/ic_banner.xml",
            "res/mipmap-anydpi-v26/ic_launcher.xml",
            "res/mipmap-anydpi-v26/ic_launcher_round.xml"
    };

    /**
     * Holds 32 bytes, the length of a SHA-256 result. It must be regenerated whenever this list or
     * any listed file changes.
     */
    private static final byte[] EXPECTED_DIGEST = new byte[]{
            0, -28, -38, -63, -124, 114, -43, -2, -93, -72,
            82, -99, -106, 109, -77, -65, -86, 39, -14, -52,
            -25, 14, 117, -102, -71, 81, 38, 112, -48, 119,
            4, 58
    };

    private BrandIntegrity() {}

    static void check(Context context) throws IOException, GeneralSecurityException {
        verify(context.getPackageName(), context.getApplicationInfo().sourceDir);
    }

    static void verify(String packageName, String apkPath)
            throws IOException, GeneralSecurityException {
        // The package check runs before the APK is opened, so a wrong package fails without any
        // file I/O.
        if (!PACKAGE_NAME.equals(packageName)) {
            throw new SecurityException("VistaMax package mismatch");
        }

        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] buffer = new byte[16384];
        try (ZipFile apk = new ZipFile(apkPath)) {
            // Every protected name is pre-seeded with null. This lets containsKey pick out only
            // the listed names, and a repeated name shows up when put returns the earlier non-null
            // entry.
            Map<String, ZipEntry> entries = new HashMap<>();
            for (String entryName : PROTECTED_ENTRIES) {
                entries.put(entryName, null);
            }
            Enumeration<? extends ZipEntry> source = apk.entries();
            while (source.hasMoreElements()) {
                ZipEntry entry = source.nextElement();
                String name = entry.getName();
                // For example, if the archive contains "resources.arsc" twice, the first put
                // returns null and the second returns the first entry, which throws. Unlisted
                // names are never stored.
                if (entries.containsKey(name) && entries.put(name, entry) != null) {
                    throw new SecurityException("Duplicate VistaMax branding asset");
                }
            }

            for (String entryName : PROTECTED_ENTRIES) {
                ZipEntry entry = entries.get(entryName);
                // getSize returns -1 when the size is unknown, so such entries are rejected before
                // their size is hashed.
                if (entry == null || entry.isDirectory() || entry.getSize() < 0L) {
                    throw new SecurityException("Missing VistaMax branding asset");
                }

                digest.update(entryName.getBytes(StandardCharsets.UTF_8));
                digest.update((byte) 0);
                long remaining = entry.getSize();
                // Hashes the size low byte first, using shifts 0, 8, …, 56 for eight bytes. For
                // example, size 300 (0x12C) is hashed as 0x2C, 0x01 and then six zero bytes.
                for (int shift = 0; shift < Long.SIZE; shift += Byte.SIZE) {
                    digest.update((byte) (remaining >>> shift));
                }
                try (InputStream input = apk.getInputStream(entry)) {
                    int count;
                    while ((count = input.read(buffer)) != -1) {
                        // remaining counts down from the declared size. Reading more bytes than
                        // declared throws before the extra bytes are hashed, while reading fewer
                        // leaves remaining above zero for the check after the loop.
                        remaining -= count;
                        if (remaining < 0L) {
                            throw new SecurityException("Invalid VistaMax branding asset size");
                        }
                        digest.update(buffer, 0, count);
                    }
                }
                if (remaining != 0L) {
                    throw new SecurityException("Truncated VistaMax branding asset");
                }
            }
        }
        // Reached only after every entry has passed. isEqual takes the same time whichever byte
        // differs.
        if (!MessageDigest.isEqual(digest.digest(), EXPECTED_DIGEST)) {
            throw new SecurityException("VistaMax branding integrity check failed");
        }
    }
}
