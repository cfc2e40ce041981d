/*
 * Reads a JSON server response for account linking. When its "state" is 1, it opens either
 * "alexa_app_url" or "lwa_fallback_url" in an ACTION_VIEW intent, chosen by isAlexaAppUrl, and
 * returns "success". Otherwise it returns the response's "msg".
 */
package com.sylato.alexa.alexaoauth2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {

	public String toAlexaService(Activity context , boolean isAlexaAppUrl, String response) {
	      try {
	            JSONObject resp = new JSONObject(response);
	            String loginUrl = resp.optString("lwa_fallback_url");
	            String devUrl = resp.optString("alexa_app_url");
	            String msg;
	            // optInt yields 0 when "state" is absent, so only an explicit 1 launches a URL.
	            if (resp.optInt("state") == 1) {
	                msg = "success";
	                Uri uri;
	                if (isAlexaAppUrl) {
	                    uri = Uri.parse(devUrl);
	                    LogUtils.eTag("alexa_app_url", devUrl);
	                } else {
	                    uri = Uri.parse(loginUrl);
	                    LogUtils.eTag("lwa_fallback_url", loginUrl);
	                }
	                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	                context.startActivity(intent);
	            } else {
	                // getString throws when "msg" is missing, and that case, like unparsable JSON,
	                // ends in the empty-string return.
	                msg = resp.getString("msg");
	            }
	            return msg;
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
		
	        return "";
	}
}
