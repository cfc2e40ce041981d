/*
 * Keeps one lazily created, process-wide instance holding the context passed to the first
 * getInstance call; later calls return that instance and ignore their argument.
 */
package app.core;

import android.content.Context;

public class ContextSingleton {
	private static volatile ContextSingleton instance;
	private Context appContext;

	private ContextSingleton(Context appContext) {
		this.appContext = appContext;

	}

	public static ContextSingleton getInstance(Context context) {
		if (instance == null) {
			synchronized (ContextSingleton.class) {
				if (instance == null) {
					instance = new ContextSingleton(context);
				}
			}
		}
		return instance;
	}

	public static String getDefaultTag() {
		return "";
	}
}
