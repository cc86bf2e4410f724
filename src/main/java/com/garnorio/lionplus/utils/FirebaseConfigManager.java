/*
 * Prepares native configuration. load opens a sealed string with Seal.open, hands the plain text
 * to the native initializeNativeConfig, and then calls the listener's onConfigReady. The static
 * complete method bridges a task result into a CompletableFuture, either as a value or as an
 * exception.
 */
package com.garnorio.lionplus.utils;

import com.garnorio.lionplus.data.model.AppUpdateConfig;
import com.google.android.gms.tasks.Task;
import com.quanotec.protection.Seal;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import login.LoginListener;

import remote.RemoteConfigClient;

public class FirebaseConfigManager {

    static {
        // Built from stubs/native: the app's own native library cannot be had.
        System.loadLibrary("native-lib");
    }

    public RemoteConfigClient remoteConfig;

    public NativeDecryption nativeDecryption;

    public final boolean loadNativeConfig() {
        // Seal.open throws SecurityException when the string fails to decrypt or authenticate. In
        // that case neither initializeNativeConfig nor the onConfigReady call in load runs.
        String opened = Seal.open("8cdea5bff4ca95df7bc3a78b77bd84a5fac2d689821419a243dda046dc2556e2530dd05b45c2ba4d9f76b8da7c564a18d74db05464939f36ba357f005071e78a2481ca00e3623675243520299e84b3d1b401fae9bbb8757f16a93d9c3080b56dd202c74ef14970f7221d2ce65060ef2d4f4cf115b69c89cdcebfd0e8acea8d51d3c90d23d75383a7eca976aa00d30f367a0a957aebaf0f40026aa7c3be2657dd");
        initializeNativeConfig(opened);
        // Always returns true; failure shows up only as an exception.
        return true;
    }

    public final void load(LoginListener loginListener) {
        loadNativeConfig();
        loginListener.onConfigReady();
    }


    private native void initializeNativeConfig(String value);

    public final AppUpdateConfig getAppUpdateConfig() {
        return null;
    }


    private native void initializeDomainsConfig(String value);

    private native void initializeVpnConfig(String value);


    // Completes the future with the task's result, or with its exception if it failed.
    public static void complete(
            CompletableFuture<Boolean> future,
            Task<Boolean> task) {

        if (task.isSuccessful()) {
            Boolean result = task.getResult();

            // A null result throws NullPointerException here and leaves the future incomplete.
            Objects.requireNonNull(result);
            future.complete(result);
        } else {
            future.completeExceptionally(task.getException());
        }
    }
}
