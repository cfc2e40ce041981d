// Stand-in for JPTabBar (com.jpeng.jptabbar, not served here): a row of tabs built from the fields
// of the host activity marked @Titles, @NorIcons and @SeleIcons. A tap selects a tab, switches the
// container page and calls the listener; a page swipe selects the tab too. Badges are drawn on the
// tab icons: a dot, or a bubble with text.
package com.jpeng.jptabbar;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jpeng.jptabbar.animate.AnimationType;
import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;

import java.lang.reflect.Field;

public class JPTabBar extends LinearLayout {
    private static final int SELECTED_COLOR = Color.rgb(0x1e, 0x90, 0xff);
    private static final int NORMAL_COLOR = Color.GRAY;

    private Object titles;
    private int[] normalIcons;
    private int[] selectedIcons;
    private ImageView[] icons = new ImageView[0];
    private TextView[] labels = new TextView[0];
    private String[] badges = new String[0];
    private int selected;
    private OnTabSelectListener listener;
    private ViewPager container;
    private AnimationType animationType;
    private boolean pageAnimateEnable;
    private boolean gradientEnable;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public JPTabBar(Context context) {
        this(context, null);
    }

    /**
     * Attrs goes only to LinearLayout, and the tab colors, text size and icon size are fixed. The
     * library's JPTabBar reads its tab colors, sizes and animation from XML attributes.
     */
    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        badgePaint.setTextAlign(Paint.Align.CENTER);
        badgePaint.setTextSize(9 * density);
        readHostFields(context);
        buildTabs();
    }

    private void readHostFields(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context == null) {
            return;
        }
        for (Field field : context.getClass().getDeclaredFields()) {
            try {
                field.setAccessible(true);
                if (field.isAnnotationPresent(Titles.class)) {
                    titles = field.get(context);
                } else if (field.isAnnotationPresent(NorIcons.class)) {
                    normalIcons = (int[]) field.get(context);
                } else if (field.isAnnotationPresent(SeleIcons.class)) {
                    selectedIcons = (int[]) field.get(context);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void buildTabs() {
        int count = normalIcons != null ? normalIcons.length : 0;
        icons = new ImageView[count];
        labels = new TextView[count];
        badges = new String[count];
        for (int i = 0; i < count; i++) {
            final int index = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            icons[i] = new ImageView(getContext());
            tab.addView(icons[i], new LayoutParams((int) (24 * density), (int) (24 * density)));
            labels[i] = new TextView(getContext());
            labels[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            if (titles instanceof int[]) {
                labels[i].setText(((int[]) titles)[i]);
            } else if (titles instanceof String[]) {
                labels[i].setText(((String[]) titles)[i]);
            }
            tab.addView(labels[i]);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && listener.onInterruptSelect(index)) {
                        return;
                    }
                    setSelected(index);
                    if (container != null) {
                        container.setCurrentItem(index, pageAnimateEnable);
                    }
                    if (listener != null) {
                        listener.onTabSelect(index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        for (int i = 0; i < count; i++) {
            showTab(i, i == selected);
        }
    }

    private void showTab(int index, boolean on) {
        int[] iconSet = on && selectedIcons != null ? selectedIcons : normalIcons;
        icons[index].setImageResource(iconSet[index]);
        labels[index].setTextColor(on ? SELECTED_COLOR : NORMAL_COLOR);
    }

    private void setSelected(int index) {
        if (index == selected) {
            return;
        }
        showTab(selected, false);
        selected = index;
        showTab(index, true);
        animateIcon(icons[index]);
    }

    private void animateIcon(View icon) {
        if (animationType == null) {
            return;
        }
        icon.animate().cancel();
        switch (animationType) {
            case SCALE:
            case SCALE2:
                float from = animationType == AnimationType.SCALE ? 1.2f : 0.8f;
                icon.setScaleX(from);
                icon.setScaleY(from);
                icon.animate().scaleX(1).scaleY(1).setDuration(300);
                break;
            case JUMP:
                icon.setTranslationY(-10 * density);
                icon.animate().translationY(0).setDuration(300);
                break;
            case FLIP:
                icon.setRotationY(0);
                icon.animate().rotationY(360).setDuration(300);
                break;
            case ROTATE:
                icon.setRotation(0);
                icon.animate().rotation(360).setDuration(300);
                break;
        }
    }

    public void setTabListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setContainer(ViewPager pager) {
        container = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (gradientEnable && offset > 0 && position + 1 < labels.length) {
                    ArgbEvaluator evaluator = new ArgbEvaluator();
                    labels[position].setTextColor((Integer) evaluator.evaluate(offset, SELECTED_COLOR, NORMAL_COLOR));
                    labels[position + 1].setTextColor((Integer) evaluator.evaluate(offset, NORMAL_COLOR, SELECTED_COLOR));
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (position != selected && position < icons.length) {
                    setSelected(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            }
        });
    }

    public void setAnimation(AnimationType animationType) {
        this.animationType = animationType;
    }

    public void setPageAnimateEnable(boolean enable) {
        pageAnimateEnable = enable;
    }

    public void setGradientEnable(boolean enable) {
        gradientEnable = enable;
    }

    public void setTabTypeFace(String assetPath) {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), assetPath);
        for (TextView label : labels) {
            label.setTypeface(typeface);
        }
    }

    public void showCircleBadge(int index) {
        showBadge(index, "");
    }

    /**
     * A badge here is only drawn over the tab icon. The library's badges can also be dragged away
     * to dismiss them.
     */
    public void showBadge(int index, String text) {
        badges[index] = text == null ? "" : text;
        invalidate();
    }

    public void hideBadge(int index) {
        badges[index] = null;
        invalidate();
    }

    public boolean isBadgeShow(int index) {
        return badges[index] != null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (int i = 0; i < badges.length; i++) {
            if (badges[i] == null) {
                continue;
            }
            View tab = getChildAt(i);
            float x = tab.getLeft() + icons[i].getRight();
            float y = tab.getTop() + icons[i].getTop();
            badgePaint.setColor(Color.RED);
            if (badges[i].isEmpty()) {
                canvas.drawCircle(x, y, 4 * density, badgePaint);
            } else {
                float radius = 8 * density;
                float half = Math.max(radius, badgePaint.measureText(badges[i]) / 2 + 4 * density);
                canvas.drawRoundRect(x - half, y - radius, x + half, y + radius, radius, radius, badgePaint);
                badgePaint.setColor(Color.WHITE);
                canvas.drawText(badges[i], x, y + badgePaint.getTextSize() / 3, badgePaint);
            }
        }
    }
}
