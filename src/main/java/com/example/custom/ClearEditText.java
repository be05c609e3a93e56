/*
 * Adds a tappable clear icon to an EditText. Every text change shows or hides the icon in the
 * right compound slot. A finger lifted over that icon empties the field, and that empty text
 * change hides the icon again.
 */
package com.example.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.example.ry_heart.R;

/**
 * EditText that shows the clear icon at its end while it holds text; tapping the icon empties it.
 */
public class ClearEditText extends EditText {

	private Drawable mClearDrawable;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mClearDrawable = getResources().getDrawable(R.drawable.clear_selector);
		// setCompoundDrawables draws a drawable at its own bounds, so without these bounds the
		// icon would have zero size.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
				mClearDrawable.getIntrinsicHeight());
		setClearIconVisible(length() > 0);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// 构造TextView时也会调用，那时图标还没准备好
		if (mClearDrawable != null) {
			setClearIconVisible(text.length() > 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 在图标上抬起手指时清空
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getTotalPaddingRight()
				&& event.getX() <= getWidth() - getPaddingRight()) {
			// The hit box runs from where the right padding begins (icon width and drawable
			// padding included) to the inner padding edge. For example, width 300, paddingRight 10
			// and a 40 px icon with no drawable padding give x from 250 to 290.
			setText("");
		}
		return super.onTouchEvent(event);
	}

	private void setClearIconVisible(boolean visible) {
		// Only the right slot changes; the left, top and bottom drawables are passed back as they
		// were.
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null,
				drawables[3]);
	}
}
