/*
 * Stand-in for libgame.so, the cocos2d-x engine's and the game's native code (not rebuilt here).
 * It implements only the JavaToCHelper natives that the Java side calls. Each one prints what the
 * game was told through System.out, flushed, so a host or test reading the output sees it.
 */
#include <jni.h>
#include <stdio.h>
#include <stdarg.h>

static void tell(JNIEnv *env, const char *format, ...) {
    char line[1024];
    va_list args;
    va_start(args, format);
    vsnprintf(line, sizeof line, format, args);
    va_end(args);
    jclass systemClass = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, systemClass, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, systemClass, outField);
    jclass printStream = (*env)->GetObjectClass(env, out);
    jstring text = (*env)->NewStringUTF(env, line);
    (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V"), text);
    (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, printStream, "flush", "()V"));
}

JNIEXPORT void JNICALL Java_org_cocos2dx_donkeytonto_JavaToCHelper_SetMoreButton(JNIEnv *env, jclass cls, jint isShow) {
    tell(env, "game: SetMoreButton(%d)", isShow);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_donkeytonto_JavaToCHelper_policyDidClosed(JNIEnv *env, jclass cls) {
    tell(env, "game: policyDidClosed");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_donkeytonto_JavaToCHelper_AdsDidRemove(JNIEnv *env, jclass cls) {
    tell(env, "game: AdsDidRemove");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_donkeytonto_JavaToCHelper_PurchaseDidCancel(JNIEnv *env, jclass cls) {
    tell(env, "game: PurchaseDidCancel");
}

JNIEXPORT jstring JNICALL Java_org_cocos2dx_donkeytonto_JavaToCHelper_GetLocalString(JNIEnv *env, jclass cls, jstring name) {
    return name;
}

JNIEXPORT void JNICALL Java_org_cocos2dx_donkeytonto_JavaToCHelper_onNativeUseCoinDidClose(JNIEnv *env, jclass cls, jstring placement, jboolean success) {
    const char *name = (*env)->GetStringUTFChars(env, placement, NULL);
    tell(env, "game: onNativeUseCoinDidClose(%s, %s)", name, success ? "true" : "false");
    (*env)->ReleaseStringUTFChars(env, placement, name);
}

/* The activity's files folder with a trailing slash, read back from HelloLua.instance. */
JNIEXPORT jstring JNICALL Java_org_cocos2dx_donkeytonto_JavaToCHelper_getWriteablePath(JNIEnv *env, jclass cls) {
    jclass helloLua = (*env)->FindClass(env, "org/cocos2dx/donkeytonto/HelloLua");
    jobject activity = (*env)->GetStaticObjectField(env, helloLua,
            (*env)->GetStaticFieldID(env, helloLua, "instance", "Lorg/cocos2dx/donkeytonto/HelloLua;"));
    jobject dir = (*env)->CallObjectMethod(env, activity,
            (*env)->GetMethodID(env, helloLua, "getFilesDir", "()Ljava/io/File;"));
    jstring path = (*env)->CallObjectMethod(env, dir,
            (*env)->GetMethodID(env, (*env)->GetObjectClass(env, dir), "getAbsolutePath", "()Ljava/lang/String;"));
    const char *chars = (*env)->GetStringUTFChars(env, path, NULL);
    char line[1024];
    snprintf(line, sizeof line, "%s/", chars);
    (*env)->ReleaseStringUTFChars(env, path, chars);
    return (*env)->NewStringUTF(env, line);
}
