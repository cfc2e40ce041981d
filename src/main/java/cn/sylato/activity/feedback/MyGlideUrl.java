/*
 * Subclass of Glide's GlideUrl that passes a URL or string straight to its constructors.
 */
package cn.sylato.activity.feedback;

import com.bumptech.glide.load.model.GlideUrl;

import java.net.URL;

public class MyGlideUrl extends GlideUrl {
    public MyGlideUrl(URL url) {
        super(url);
    }

    public MyGlideUrl(String url) {
        super(url);
    }
}
