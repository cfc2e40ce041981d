/*
 * Callback for a double click on a split floating GL view.
 */
package app.callback3;

import com.sylato.vr.GLViewFloatSplit;

public interface SplitFloatListener {
    void SplitFloatOnDoubleClick(GLViewFloatSplit glViewFloatSplit);
}
