package com.sylato.alexa.alexaoauth2;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.net.ApiClient;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs the user in for the Alexa account link. The reply (state, msg, alexa_app_url,
 * lwa_fallback_url) goes to Util.toAlexaService.
 */
public class AlexaUtil {

	private static final String ALEXA_APP_PACKAGE = "com.amazon.dee.app";
	// Alexa app versions above this one can link accounts app to app.
	private static final long ALEXA_APP_TO_APP_MIN_VERSION = 866607211L;

	/**
	 * Blocking: call it off the main thread. Returns the reply body, null when the call fails.
	 */
	public String loginByPost(String account, String password, String app) {
		FormBody body = new FormBody.Builder()
				.add("account", account == null ? "" : account)
				.add("password", password == null ? "" : password)
				.add("app", app)
				.build();
		Request request = new Request.Builder().url(ApiClient.portalHttpsUrl + "/alexaLogin").post(body).build();
		try (Response response = new OkHttpClient().newCall(request).execute()) {
			return response.isSuccessful() ? response.body().string() : null;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Whether the installed Alexa app can take the link itself; otherwise the web login is used.
	 */
	public boolean doesAlexaAppSupportAppToApp(Activity context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(ALEXA_APP_PACKAGE, 0);
			return info.versionCode > ALEXA_APP_TO_APP_MIN_VERSION;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
