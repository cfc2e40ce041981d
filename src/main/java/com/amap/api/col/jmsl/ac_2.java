/*
 * A WebView that runs JavaScript with DOM storage, database and file access enabled, and blocks
 * access to file URLs from other origins. It can expose a bridge object to page scripts. A handler
 * set through c() sees each touch before the WebView does.
 */
package com.amap.api.col.jmsl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.amap.api.maps.i_2;
import com.amap.api.maps.j_2;

import app.core.o_2;

public final class ac_2 extends WebView implements j_2 {
    // Gets the first chance to consume touch events.
    o_2 b;

    /**
     * The byte parameter is ignored and only gives this private constructor a distinct signature.
     * All settings are applied through b() right after the WebView is created.
     */
    private ac_2(Context context, byte unused) {
        super(context, null);
        b();
    }

    public ac_2(Context context) {
        this(context, (byte) 0);
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void b() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // -1 is WebSettings.LOAD_DEFAULT, so caching follows the normal HTTP cache rules.
        settings.setCacheMode(-1);
        settings.setDefaultTextEncodingName("utf-8");

        WebView.setWebContentsDebuggingEnabled(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowContentAccess(true);
        settings.setDatabaseEnabled(true);
        setWebChromeClient(new WebChromeClient());
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public final void a(i_2 bridge, String name) {
        // The bridge's exposed methods become callable from page JavaScript through a global named
        // by name.
        super.addJavascriptInterface(bridge, name);
    }

    public final void c(o_2 handler) {
        this.b = handler;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            o_2 handler = this.b;
            // With no handler set this returns false without calling super, so the WebView gets no
            // touch handling until c() is called.
            if (handler == null) {
                return false;
            }
            boolean handled = handler.a(motionEvent);
            if (handled) {
                return true;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Reached when the handler declines the event or throws, so the WebView then handles the
        // event normally.
        return super.onTouchEvent(motionEvent);
    }
}
