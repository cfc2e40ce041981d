/*
 * Draws a grid of cells over an image, lets touches select them, and packs the selected cells to
 * and from a byte array. init runs once, after layout: it reads the view size to get the cell size
 * and a centering margin, builds one list of cells per page, and marks the cells whose bits are
 * set. Touches select or clear cells on the page at currRectIndex, depending on isRemoveStates.
 * getRectData packs every page back into bytes in the same layout, with each page starting 144
 * bytes after the previous one.
 */
package cn.sylato.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class RectView extends AppCompatImageView {
    private Paint linePaint;
    private Paint rectPaint;
    private Paint rectHighLightPaint;

    //线宽
    public int lineWidth = 1;
    //行 列
    public int row,col;
    private boolean isInitSize;

    /**
     * Measured view size stored by getViewSize; drawLine uses it for the line lengths.
     */
    private int mHeight,mWidth;
    //网格
    public int rectWidth,rectHeight,fixWidth;

    //网格信息
    public static class RectInfo{
        public Rect rect;
        public boolean isSelected;

    }
    //每一页的网格信息
    private List<List<RectInfo>> rectInfoList = new ArrayList<>();
    //总页数
    public int num = 2;
    //当前页
    public int currRectIndex;
    //初始化
    public boolean isInit;
    //是否是橡皮擦
    public boolean isRemoveStates;

    public RectView(Context context) {
        super(context);
    }

    public RectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //初始化
    public void init(int suColsOffset, int suCols, int suRows, int sectionWidth, int suRowsOffset, int sectionHeight, byte[] cellBits){
        // Guarded by isInit, so later calls do nothing. row is taken from suCols and col from
        // suRows, and getViewSize divides by both, so neither may be zero.
        if(!isInit) {
            row = suCols;
            col = suRows;
                isInit = true;
                isInitSize = false;
                getViewSize();
                Log.d("guo..", "rectHeight=" + rectHeight + ",rectHeight=" + rectHeight + ".fixWidth=" + fixWidth);
                linePaint = new Paint();
                linePaint.setStrokeWidth(lineWidth);
                linePaint.setColor(Color.rgb(200, 200, 200));

                rectPaint = new Paint();
                rectPaint.setColor(Color.rgb(123, 123, 123));
                rectPaint.setAlpha(80);

                rectHighLightPaint = new Paint();
                rectHighLightPaint.setColor(Color.rgb(245,165,52));
                rectHighLightPaint.setAlpha(125);

                rectInfoList = new ArrayList<>();
                // sectionWidth reaches initRect as the number of bits decoded per page.
                initRect(sectionWidth,suCols,suRows,cellBits);
                invalidate();
        }
    }

    /**
     * Scales i by mvWidth/width in floating point, then truncates: i=50, mvWidth=100, width=200
     * gives 25.
     */
    private int concaveToVideoRange(int i, int mvWidth, int width) {
    //例如原数据坐标[0-100]，View1宽度100，View2宽度200，均大于原数据坐标宽度100。所以要限制为0~100内，拉伸进行计算
        return (int)((float)i*((float)mvWidth/(float)width));
    }

    /**
     * Uses integer arithmetic and divides before multiplying: i=5, mvWidth=100, add=30 gives
     * 5*3=15. add must not be zero.
     */
    private int concaveToViewRange(int i, int mvWidth, int add) {
        return i*(mvWidth/add);
    }

    //初始化网格
    private void initRect(int suColsOffset, int suCols, int suRows, byte[] cellBits) {
        // Builds num pages of suRows×suCols cells in row-major order. Each rect starts lineWidth
        // past its grid line so the lines stay visible: with fixWidth=2, rectWidth=rectHeight=10
        // and lineWidth=1, cell j=3 of row 0 is (33,1)-(42,10).
        for(int k = 0; k < num;k++) {
            List<RectInfo> rectInfos = new ArrayList<>();
            for (int i = 0; i < suRows; i++) {
                for (int j = 0; j < suCols; j++) {
                    Rect rect = new Rect(fixWidth + j * rectWidth + lineWidth, i * rectHeight + lineWidth, fixWidth + j * rectWidth + rectWidth, i * rectHeight + rectHeight);
                    RectInfo rectInfo = new RectInfo();
                    rectInfo.rect = rect;
                    rectInfo.isSelected = false;
                    rectInfos.add(rectInfo);
                }
            }
            rectInfoList.add(rectInfos);
        }



        try {
            // Each page's bytes start at k*144, and suColsOffset/8 bytes are read per page. Bit i
            // of byte j (lowest bit first) selects cell j*8+i, so a byte 0x05 selects cells 0 and
            // 2. Indexes past the cell list are logged by the inner catch, and a short array ends
            // decoding through the outer catch.
            int offset = 144;
            for(int k = 0; k < num;k++) {
                int index = 0;
                for (int j = 0; j < suColsOffset / 8; j++) {
                    byte n = cellBits[k * offset + j];
                    for (int i = 0; i < 8; i++) {
                        int t = (n >> i) & 1;
                        if (t == 1) {
                            try {

            Log.d("guo..","initRect.rectInfos:"+index+","+k);
                                rectInfoList.get(k).get(index).isSelected = true;
                            } catch (Exception e) {
                                LogUtils.eTag(getClass().getName(), "guo..crash", e.getMessage());
                            }
                        }
                        index++;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.eTag(getClass().getName(), "guo..crash", e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(rectInfoList!=null && rectInfoList.size()>0) {
            drawRect(canvas);
            drawLine(canvas);
        }

    }

    /**
     * Reads the laid-out size, which is 0 before layout. Integer division leaves a remainder,
     * which fixWidth centers: width 105 with 10 columns gives rectWidth 10 and fixWidth 2. Any
     * vertical remainder stays at the bottom.
     */
    private void getViewSize() {
        mHeight = getHeight();
        mWidth = getWidth();
        rectWidth = mWidth/row;
        rectHeight = mHeight/col;

        fixWidth = (mWidth - rectWidth*row)/2;
        Log.d("guo..","mWidth="+mWidth +",rectWidth="+rectWidth);
    }

    /**
     * Draws row+1 vertical lines shifted by fixWidth, and col+1 horizontal lines across the full
     * width.
     */
    private void drawLine(Canvas canvas) {
        for(int i = 0; i <= row;i++){
            canvas.drawLine(fixWidth + rectWidth*i,0,fixWidth + rectWidth*i,mHeight,linePaint);
        }
        for(int i = 0; i <= col;i++){
            canvas.drawLine(0,rectHeight*i,mWidth,rectHeight*i,linePaint);
        }
    }

    private void drawRect(Canvas canvas) {
        if(rectInfoList !=null && rectInfoList.size()>0) {
            LogUtils.d("guo..","drawLine.rectInfoList:"+rectInfoList.size());
            // Only the page at currRectIndex is drawn, and that index must be below num.
            List<RectInfo> rectInfos = rectInfoList.get(currRectIndex);
            LogUtils.d("guo..","drawLine.rectInfos:"+rectInfos.size());
            if(rectInfos.size() > 0) {
                for (RectInfo rectInfo : rectInfos) {
                    if (rectInfo.isSelected) {
                        canvas.drawRect(rectInfo.rect, rectHighLightPaint);
                    } else {
                        canvas.drawRect(rectInfo.rect, rectPaint);
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fillRect(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                fillRect(x, y);
                break;
        }
        // Returning true for every event claims the gesture from ACTION_DOWN onward, so MOVE
        // events keep arriving and a drag paints across cells.
        return true;
    }

    /**
     * 计算出落在哪里个矩形范围里面
     *
     * @param x
     * @param y
     */
    private void fillRect(float x, float y) {
        if (rectInfoList.size() > 0) {
            List<RectInfo> rectInfos = rectInfoList.get(currRectIndex);
            for (int i = 0; i < rectInfos.size(); i++) {
                Rect rect = rectInfos.get(i).rect;
                // The comparisons are strict, so a touch exactly on a cell edge or in the
                // lineWidth gap selects nothing.
                if (x > rect.left && x < rect.right && y > rect.top && y < rect.bottom) {
                    if (isRemoveStates) {
                        rectInfos.get(i).isSelected = false;
                    } else {
                        rectInfos.get(i).isSelected = true;
                    }
                    invalidate();
                }
            }
        }
    }

    //按当前尺寸重新计算当前页的网格位置
    public void reSize() {
        // Walks the cells in the same row-major order as initRect and uses the stored cell sizes
        // as they stand; it does not re-measure the view.
        int index = 0;
        for (int i = 0; i < col; i++) {
            for (int j = 0; j < row; j++) {
                Rect rect = rectInfoList.get(currRectIndex).get(index).rect;
                rect.left = fixWidth + j * rectWidth + lineWidth;
                rect.top = i * rectHeight + lineWidth;
                rect.right = fixWidth + j * rectWidth + rectWidth;
                rect.bottom = i * rectHeight + rectHeight;
                index++;
            }
        }
    }

    public void update(){
        // Posting the invalidate lets callers on any thread request a redraw, which runs on the UI
        // thread.
        post(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }

    //清除当前页的所有选择
    public void clearArea() {
        if(rectInfoList !=null && rectInfoList.size()>0) {
            List<RectInfo> rectInfos = rectInfoList.get(currRectIndex);
            for (RectInfo rectInfo : rectInfos) {
                rectInfo.isSelected = false;
            }
            invalidate();
        }
    }

    //填充当前页的全部选择
    public void fillArea() {

        if(rectInfoList !=null && rectInfoList.size()>0) {
            List<RectInfo> rectInfos = rectInfoList.get(currRectIndex);
            for (RectInfo rectInfo : rectInfos) {
                rectInfo.isSelected = true;
            }
            invalidate();
        }
    }

    public byte[] getRectData(){
        // Reverses the decoding in initRect: each page writes ceil(cells/8) bytes at k*144, with
        // cell j*8+i in bit i. With cells 0 and 2 selected, the builder gives "10100000", reversed
        // to "00000101", which is 5. Bits past the last cell are padded with 0, and values above
        // 127 wrap to negative bytes with the same bits.
        byte[] cellBits = new byte[304];
        int offset = 144;
        for(int k = 0; k < num;k++) {
            int index = 0;
            for (int j = 0; j < (rectInfoList.get(k).size() + 7)/8; j++) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < 8; i++) {
                    if(index < rectInfoList.get(k).size() && rectInfoList.get(k).get(index).isSelected){
                        stringBuilder.append("1");
                    }else{
                        stringBuilder.append("0");
                    }
                    index++;
                }
                cellBits[k*offset+j] =(byte)Integer.parseInt(stringBuilder.reverse().toString() ,2);
            }
        }
        return cellBits;
    }
}
