/*
 * Subclasses must handle I/O failures and JSON parse failures through separate hooks.
 */
package com.sylato.country;

import java.io.IOException;

import org.json.JSONException;

/**
 * 描述：网络请求的时候发生的一些异常回调
 */

public abstract class ExceptionCallback {
    public abstract void onIOException(IOException e);

    public abstract void onJSONException(JSONException e);
}
