/*
 * Stand-in for the native proxy core (stubs/, see README). The real core would outgrow all of
 * its callers; this one keeps what ProxyNativeBridge hands it: the running flag, the config it
 * was started with, the session bypass by key and the last error. It moves no traffic. Its
 * signature check always refuses.
 */
#include <ctype.h>
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

#define JNI_NAME(name) Java_com_elroro_proxyruntime_bg_ProxyNativeBridge_##name

struct bypass {
  char *key;
  char *json;
  struct bypass *next;
};

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int running;
static char *config;
static char *last_error;
static struct bypass *bypasses;

static char *copy_string(JNIEnv *env, jstring value) {
  if (value == NULL) return NULL;
  const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
  char *copy = strdup(chars);
  (*env)->ReleaseStringUTFChars(env, value, chars);
  return copy;
}

static void set_error(const char *message) {
  free(last_error);
  last_error = message == NULL ? NULL : strdup(message);
}

/* An empty config is blank or an object with no members. */
static int is_empty_config(const char *json) {
  const char *p = json;
  while (*p && isspace((unsigned char)*p)) p++;
  if (*p == '\0') return 1;
  if (*p != '{') return 0;
  p++;
  while (*p && isspace((unsigned char)*p)) p++;
  return *p == '}';
}

JNIEXPORT void JNICALL JNI_NAME(nativeBootstrap)(JNIEnv *env, jclass cls, jclass source) {}

JNIEXPORT jint JNICALL JNI_NAME(nativeStartWithConfigJson)(
    JNIEnv *env, jclass cls, jstring config_json, jstring data_dir, jstring cache_dir) {
  char *json = copy_string(env, config_json);
  pthread_mutex_lock(&lock);
  int result = 0;
  if (json == NULL || is_empty_config(json)) {
    set_error("config is empty");
    free(json);
    result = -1;
  } else if (running) {
    set_error("core is already running");
    free(json);
    result = -2;
  } else {
    free(config);
    config = json;
    running = 1;
    set_error(NULL);
  }
  pthread_mutex_unlock(&lock);
  return result;
}

JNIEXPORT jint JNICALL JNI_NAME(nativeStop)(JNIEnv *env, jclass cls) {
  pthread_mutex_lock(&lock);
  int was_running = running;
  running = 0;
  if (!was_running) set_error("core is not running");
  pthread_mutex_unlock(&lock);
  return was_running ? 0 : -1;
}

JNIEXPORT jint JNICALL JNI_NAME(nativeReplaceSessionBypassWithJson)(
    JNIEnv *env, jclass cls, jstring key, jstring bypass_json) {
  if (key == NULL) return -1;
  char *k = copy_string(env, key);
  char *json = copy_string(env, bypass_json);
  pthread_mutex_lock(&lock);
  struct bypass *entry = bypasses;
  while (entry != NULL && strcmp(entry->key, k) != 0) entry = entry->next;
  if (entry == NULL) {
    entry = calloc(1, sizeof(*entry));
    entry->key = k;
    entry->next = bypasses;
    bypasses = entry;
  } else {
    free(k);
  }
  free(entry->json);
  entry->json = json;
  pthread_mutex_unlock(&lock);
  return 0;
}

JNIEXPORT jboolean JNICALL JNI_NAME(nativeIsRunning)(JNIEnv *env, jclass cls) {
  pthread_mutex_lock(&lock);
  int result = running;
  pthread_mutex_unlock(&lock);
  return result ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jstring JNICALL JNI_NAME(nativeBuildNodeVpnConfigJson)(JNIEnv *env, jclass cls, jstring base) {
  return base;
}

JNIEXPORT jstring JNICALL JNI_NAME(nativeVersion)(JNIEnv *env, jclass cls) {
  return (*env)->NewStringUTF(env, "stub-1.0");
}

JNIEXPORT jstring JNICALL JNI_NAME(nativeLastError)(JNIEnv *env, jclass cls) {
  pthread_mutex_lock(&lock);
  jstring result = last_error == NULL ? NULL : (*env)->NewStringUTF(env, last_error);
  pthread_mutex_unlock(&lock);
  return result;
}

JNIEXPORT jboolean JNICALL JNI_NAME(nativeVerifySignature)(JNIEnv *env, jclass cls, jobject context) {
  return JNI_FALSE;
}
