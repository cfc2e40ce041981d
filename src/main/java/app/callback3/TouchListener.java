/*
 * Touch callbacks: click with sizes, double click on a view, move up or down, and aim update.
 */
package app.callback3;

import com.sylato.vr.GLViewVertical;

public interface TouchListener {
    void onClick(int cx, int cy, int width, int height, int layoutW, int layoutH);
    void onDoubleClick(GLViewVertical glView);
    void onMoveUp(int dirRed, int dirx, int diry, int sgn);
    void onMoveDown();
    void onUpdateAimLocation(int dirRed, int sgn);

}
