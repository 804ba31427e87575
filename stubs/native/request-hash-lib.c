/*
 * Stand-in for request-hash-lib, the native library that RequestHashInterceptor loads (the real
 * one hides a key, and no registry serves it). nativeMakeHash returns a plain, keyless string
 * made from its arguments: "<version>:<url>:<salt>". The interceptor hashes it with SHA-256.
 * Built by the Maven build (pom.xml, exec-maven-plugin) into target/native/librequest-hash-lib.so.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jstring JNICALL
Java_com_belberio_apps_music_finder_network_RequestHashInterceptor_nativeMakeHash(
        JNIEnv *env, jobject self, jstring version, jstring url, jstring salt) {
    const char *v = (*env)->GetStringUTFChars(env, version, NULL);
    const char *u = (*env)->GetStringUTFChars(env, url, NULL);
    const char *s = (*env)->GetStringUTFChars(env, salt, NULL);
    size_t size = strlen(v) + strlen(u) + strlen(s) + 3;
    char *joined = malloc(size);
    snprintf(joined, size, "%s:%s:%s", v, u, s);
    (*env)->ReleaseStringUTFChars(env, version, v);
    (*env)->ReleaseStringUTFChars(env, url, u);
    (*env)->ReleaseStringUTFChars(env, salt, s);
    jstring result = (*env)->NewStringUTF(env, joined);
    free(joined);
    return result;
}
