/*
 * Stand-in for the app's native library JNIEncrypt, which OnlineDAO loads in its static
 * initialiser. It hides nothing and decodes nothing: EngineAK answers an empty string.
 * Built by tools/android-resources.sh into target/native/libJNIEncrypt.so.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_ir_almelix_mpapp_dataproviders_OnlineDAO_EngineAK(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}
