/*
 * Runs one test per detection screen, BirdWatchActivity and AnimalWatchActivity;
 * ParameterizedRobolectricTestRunner passes each class to the constructor. Both screens read the
 * same extras. Each shows the name as the title and the detail followed by the see_more text, and
 * tapping details opens WebActivity with wiki_url.
 */
package cn.sylato.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.welvefen.ybox.R;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.Taps;

/** The card of one bird or animal detection, with its description and a link to read more. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WatchActivityTest {
    private final Class<? extends Activity> screen;

    public WatchActivityTest(Class<? extends Activity> screen) {
        this.screen = screen;
    }

    /**
     * The class name labels each run.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        return Arrays.asList(new Object[][]{{BirdWatchActivity.class}, {AnimalWatchActivity.class}});
    }

    @Test
    public void showsTheDetectionAndOpensItsWikiPage() {
        String wiki = "http://localhost/wiki/Robin";
        // Both screens take the name from the bird_name extra, the animal one included.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bird_name", "Robin")
                .putExtra("detail", "A small thrush with a red breast.").putExtra("wiki_url", wiki).putExtra("device_uid", "SCAM-000001");
        Activity card = Robolectric.buildActivity(screen, intent).setup().get();
        assertEquals("Robin", ((TextView) card.findViewById(R.id.title)).getText().toString());
        String detail = ((TextView) card.findViewById(R.id.bird_detail_tv)).getText().toString();
        // The see_more string is appended directly after the detail text, with no separator.
        assertEquals("A small thrush with a red breast." + card.getString(R.string.see_more), detail);

        Taps.tap(card, card.getString(R.string.details));
        Intent page = shadowOf(card).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is passed on unchanged as url.
        assertEquals(wiki, page.getStringExtra("url"));
    }
}
