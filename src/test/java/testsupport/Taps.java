package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

/**
 * What a user sees on a screen, found by its words (a view's text, or the description of a
 * picture), and tapped as a user taps it: on the row or button around the words that takes the
 * tap, which must be shown, at least 48 dp high and, scrolled into view, on the screen.
 */
public final class Taps {
    private Taps() {
    }

    /** Taps the words shown on the activity's screen. */
    public static void tap(Activity screen, String words) {
        tap(screen.getWindow().getDecorView(), words);
    }

    /** Taps the words shown under root (a screen, a dialog's window or a list row). */
    public static void tap(View root, String words) {
        nextFrame();
        ArrayList<View> targets = new ArrayList<>();
        for (View view : find(root, words)) {
            // words that label a control beside them (android:labelFor, a check box) stand for it
            if (view.getLabelFor() != View.NO_ID && view.getParent() instanceof View) {
                view = ((View) view.getParent()).findViewById(view.getLabelFor());
            }
            while (!view.isClickable() && view != root && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            // a row that shows the words twice (a friend named by the account) is one target
            if (view.isClickable() && !targets.contains(view)) {
                targets.add(view);
            }
        }
        assertEquals("views taking a tap on '" + words + "'", 1, targets.size());
        View target = targets.get(0);
        float density = target.getResources().getDisplayMetrics().density;
        assertTrue("'" + words + "' is " + target.getHeight() / density + " dp high", target.getHeight() >= 48 * density);
        // scrolled into view, as a user scrolls to it
        target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()), true);
        nextFrame();
        assertTrue("'" + words + "' is off the screen", target.getGlobalVisibleRect(new Rect()));
        target.performClick();
        nextFrame();
    }

    /**
     * Taps the row at this position of a list (rows that show a picture only, or words the list
     * shows more than once), with a finger on the list as a user taps it; the row must be shown,
     * at least 48 dp high.
     */
    public static void tapRow(AbsListView list, int position) {
        nextFrame();
        list.setSelection(position);
        nextFrame();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float density = list.getResources().getDisplayMetrics().density;
        assertTrue("row " + position + " is " + row.getHeight() / density + " dp high", row.getHeight() >= 48 * density);
        long now = SystemClock.uptimeMillis();
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 20));
    }

    /** Runs the main looper through the next frame: what a tap opened is laid out and shown. */
    public static void nextFrame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The one shown view under root whose text or description is these words. */
    public static View shown(View root, String words) {
        ArrayList<View> found = find(root, words);
        assertEquals("views showing '" + words + "'", 1, found.size());
        return found.get(0);
    }

    /** Whether the activity's screen shows these words. */
    public static boolean shows(Activity screen, String words) {
        return shows(screen.getWindow().getDecorView(), words);
    }

    /** Whether a view under root shows these words. */
    public static boolean shows(View root, String words) {
        return !find(root, words).isEmpty();
    }

    private static ArrayList<View> find(View root, String words) {
        ArrayList<View> candidates = new ArrayList<>();
        root.findViewsWithText(candidates, words, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        ArrayList<View> found = new ArrayList<>();
        for (View view : candidates) {
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
            if (view.isShown() && (words.contentEquals(text == null ? "" : text)
                    || words.contentEquals(view.getContentDescription() == null ? "" : view.getContentDescription()))) {
                found.add(view);
            }
        }
        return found;
    }
}
