/*
 * Registers the eleven lifecycle signal names that SignalActivity fires. Each name must match a
 * fire call's key exactly, and calling this twice on one hub throws on the first duplicate.
 */
package com.selverel.libs.signal;

public class SignalRegistrar {
	public static void registerActivitySignals(SignalHub hub) {
		hub.register("onCreate");
		hub.register("onStart");
		hub.register("onPause");
		hub.register("onPause-pre");
		hub.register("onResume");
		hub.register("onStop");
		// kinda late, avoid
		hub.register("onDestroy");
		// kinda early, use this one
		hub.register("onDestroy-pre");
		hub.register("onActivityResult");
		hub.register("onSaveInstanceState");
		hub.register("onBackPressed");
	}
}
