/*
 * Edit field that reports taps on its left or right compound drawable to a DrawableListener while
 * keeping normal editing. onTouchEvent checks the finger-up x position against the drawable areas,
 * then always hands the event to EditText.
 */
package cn.sylato.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;

import cn.welvefen.ybox.R;

public class EditTextDrawable extends EditText {
	DrawableListener listener;


	public EditTextDrawable(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EditTextDrawable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditTextDrawable(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Reapplies the x40 dimension in pixels on every draw, overriding any text size set
		// elsewhere.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x40));
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Drawable[] compoundDrawables = getCompoundDrawables();
		Drawable left = compoundDrawables[0];
		Drawable right = compoundDrawables[2];
		// Only finger-up is tested, so a tap fires at most one callback, and the left drawable
		// wins if both areas match.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int x = (int) event.getX();
			event.getY();

			if (listener != null) {
				// A hit lies strictly between plain and total padding: with paddingLeft 10 and
				// totalPaddingLeft 60, x 30 is a left hit, while x 10 or 60 is not.
				boolean isInnerWidth_left = (x > getPaddingLeft()) && (x < getTotalPaddingLeft());
				boolean isInnerWidth_right = (x > (getWidth() - getTotalPaddingRight())) && (x < (getWidth() - getPaddingRight()));

				if (left != null && isInnerWidth_left) {
					listener.onLeft();
				} else if (right != null && isInnerWidth_right) {
					listener.onRight();
				}
			}

		}
		return super.onTouchEvent(event);
	}
	public void setDrawableListener(DrawableListener listener) {
		this.listener = listener;
	}

	public interface DrawableListener {
		void onLeft();

		void onRight();
	}

}
