package cn.sylato.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * A page of the support screen that shows the web page of its "url" argument.
 */
public class WebFragment extends Fragment {
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        loadView();
        return webView;
    }

    /**
     * Loads the page again, e.g. after a ticket was sent. Does nothing before the view exists or
     * without a url.
     */
    public void loadView() {
        String url = getArguments() != null ? getArguments().getString("url") : null;
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }
}
