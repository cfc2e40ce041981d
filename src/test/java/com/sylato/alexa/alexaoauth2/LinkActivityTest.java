package com.sylato.alexa.alexaoauth2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.sylato.activity.WebActivity;
import cn.welvefen.ybox.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;

/**
 * Alexa account linking comes back to the app as a link: with the link's result the page shows it
 * and reports it to the back end; a link without one is opened as a web page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LinkActivityTest {
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheLinkResultOrOpensTheLinkPage() throws Exception {
        backend = LoggedIn.start();
        // The browser hands the return link to the app that declares it.
        Intent failed = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.camcloud.example/alexa/link?linkstate=failed&state=1"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(failed, 0);
        assertEquals(LinkActivity.class.getName(), handler.activityInfo.name);
        assertTrue(handler.activityInfo.exported);
        LinkActivity result = Robolectric.buildActivity(LinkActivity.class, failed).setup().get();
        assertEquals("failed", ((TextView) result.findViewById(R.id.textView2)).getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.textView).getVisibility());
        Taps.tap(result, result.getString(R.string.done));
        assertTrue(result.isFinishing());

        // A link that succeeded says so above the same button.
        Intent linked = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.camcloud.example/alexa/link?linkstate=sucessed&state=1"));
        LinkActivity success = Robolectric.buildActivity(LinkActivity.class, linked).setup().get();
        assertTrue(Taps.shows(success, success.getString(R.string.alexa_link_success)));
        Taps.tap(success, success.getString(R.string.done));
        assertTrue(success.isFinishing());

        Uri page = Uri.parse("https://portal.camcloud.example/alexa/link?code=42");
        LinkActivity link = Robolectric.buildActivity(LinkActivity.class, new Intent(Intent.ACTION_VIEW, page)).setup().get();
        Intent web = shadowOf(link).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page.toString(), web.getStringExtra("url"));
        assertTrue(link.isFinishing());
    }
}
