/*
 * Stand-in for the app's own native library, which cannot be had: only the one native method that
 * is called. It keeps the configuration it is handed, as the real library does, and never prints,
 * logs or writes it anywhere.
 */
#include <jni.h>

static jstring config;

JNIEXPORT void JNICALL
Java_com_garnorio_lionplus_utils_FirebaseConfigManager_initializeNativeConfig(
        JNIEnv *env, jobject self, jstring value) {
    if (config != NULL) {
        (*env)->DeleteGlobalRef(env, config);
    }
    config = (*env)->NewGlobalRef(env, value);
}
