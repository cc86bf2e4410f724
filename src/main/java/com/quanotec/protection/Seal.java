/*
 * Decrypts sealed hex strings and checks the app's signing certificate. open expects hex whose
 * first 12 bytes are the AES-GCM nonce, followed by ciphertext with a 128-bit tag, and decrypts it
 * with a key formed by XORing two hex halves. check requires exactly one signer whose SHA-256
 * matches a fixed hash and then runs BrandIntegrity.check. Any failure in either method becomes a
 * SecurityException with the original cause attached.
 */
package com.quanotec.protection;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Seal {

    private static byte[] bytes(String hex) {
        // Parses pairs of hex digits: an odd trailing character is dropped, and a non-hex pair
        // throws NumberFormatException. For example, "0aff" gives {10, -1}.
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }

    private static byte[] key() {
        byte[] left = bytes("0e3525c759511b886dba73e791707bb683c5d094402b57751d1f33f77d6e83b9");
        byte[] right = bytes("482d13af18cd1452a0bf1f7a95a5a03ebded92677b8d563d87bd9491e033b37e");
        // Both halves are 32 bytes long, so the resulting key selects AES-256. right must be at
        // least as long as left, or the loop throws.
        for (int i = 0; i < left.length; i++) {
            left[i] ^= right[i];
        }
        return left;
    }

    public static String open(String sealed) {
        try {
            byte[] blob = bytes(sealed);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(
                    Cipher.DECRYPT_MODE,
                    new SecretKeySpec(key(), "AES"),
                    new GCMParameterSpec(128, Arrays.copyOfRange(blob, 0, 12)));
            // doFinal verifies the GCM tag, so a changed or truncated blob fails here instead of
            // returning text.
            return new String(
                    cipher.doFinal(Arrays.copyOfRange(blob, 12, blob.length)),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new SecurityException("App integrity check failed", e);
        }
    }

    public static void check(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Any signer count other than one fails, so the check never has to choose between
            // certificates.
            if (info.signatures == null || info.signatures.length != 1) {
                throw new SecurityException();
            }
            byte[] actual = MessageDigest.getInstance("SHA-256")
                                 .digest(info.signatures[0].toByteArray());
            byte[] expected = bytes(
                    "f37532a684371ace0e44b15dda74c9cd7b510402c675b04894db292bafd909e8");
            if (!MessageDigest.isEqual(actual, expected)) {
                throw new SecurityException();
            }
            // Runs only after the signature matches. Its IOException and GeneralSecurityException
            // are wrapped in the same SecurityException below.
            BrandIntegrity.check(context);
        } catch (Exception e) {
            throw new SecurityException("Please install the official VistaMax app", e);
        }
    }
}
