/* Stand-in for the native game, libTTMX: each native method prints one line with its arguments through System.out. */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *call, int count, const jstring *args, const char *tail) {
	char line[2048];
	int length = snprintf(line, sizeof line, "libTTMX %s", call);
	for (int i = 0; i < count && length < (int) sizeof line; i++) {
		const char *text = args[i] ? (*env)->GetStringUTFChars(env, args[i], NULL) : NULL;
		length += snprintf(line + length, sizeof line - length, " %s", text ? text : "null");
		if (text) (*env)->ReleaseStringUTFChars(env, args[i], text);
	}
	if (length < (int) sizeof line) snprintf(line + length, sizeof line - length, "%s", tail);
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
			(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->FindClass(env, "java/io/PrintStream"), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

#define NO_ARGUMENTS(class, name) \
	JNIEXPORT void JNICALL Java_##class##_##name(JNIEnv *env, jclass c) { say(env, #name, 0, NULL, ""); }

NO_ARGUMENTS(com_lorrotix_android_GameActivityEazyGame, nativeGameLogout)
NO_ARGUMENTS(com_eazygame_GameRender, nativeInit)
NO_ARGUMENTS(com_eazygame_GameRender, nativeRender)
NO_ARGUMENTS(com_eazygame_GameRender, nativeOnPause)
NO_ARGUMENTS(com_eazygame_GameRender, nativeOnResume)
NO_ARGUMENTS(com_eazygame_SoundManager, OnPause)
NO_ARGUMENTS(com_eazygame_SoundManager, OnResume)

JNIEXPORT void JNICALL Java_com_lorrotix_android_GameActivityEazyGame_nativeGameLogin(JNIEnv *env, jclass c,
		jstring userId, jstring token, jstring appId, jstring channelId) {
	say(env, "nativeGameLogin", 4, (jstring[]) {userId, token, appId, channelId}, "");
}

JNIEXPORT void JNICALL Java_com_lorrotix_android_GameActivityEazyGame_nativePaymentResultSuccess(JNIEnv *env, jclass c,
		jstring orderId) {
	say(env, "nativePaymentResultSuccess", 1, &orderId, "");
}

JNIEXPORT void JNICALL Java_com_eazygame_GameActivity_initPaths(JNIEnv *env, jclass c, jstring path) {
	say(env, "initPaths", 1, &path, "");
}

JNIEXPORT void JNICALL Java_com_eazygame_GameActivity_nativeInitPackageInfo(JNIEnv *env, jclass c,
		jstring version, jint channelId) {
	char tail[16];
	snprintf(tail, sizeof tail, " %d", (int) channelId);
	say(env, "nativeInitPackageInfo", 1, &version, tail);
}

JNIEXPORT void JNICALL Java_com_eazygame_GameRender_nativeResize(JNIEnv *env, jclass c, jint width, jint height) {
	char tail[32];
	snprintf(tail, sizeof tail, " %d %d", (int) width, (int) height);
	say(env, "nativeResize", 0, NULL, tail);
}
