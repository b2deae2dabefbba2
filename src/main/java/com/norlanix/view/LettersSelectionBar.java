/*
 * Draws the letters A to Z in 26 equal rows down the view. On a press or drag it maps the touch's
 * y to a row and passes that letter to the listener set by setOnLetterSelectedListener. onDraw and
 * onTouchEvent split getHeight() into the same 26 rows, so the letter reported is the one drawn
 * under the finger.
 */
package com.norlanix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排的字母检索条(A-Z), 按下或滑过字母时通知监听器
 */
public class LettersSelectionBar extends View {

	public interface OnLetterSelectedListener {
		void onLetterSelected(char c);
	}

	OnLetterSelectedListener listener;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LettersSelectionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnLetterSelectedListener(OnLetterSelectedListener listener) {
		this.listener = listener;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = getHeight() / 26f;
		paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < 26; i++) {
			canvas.drawText(String.valueOf((char) ('A' + i)), getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			// Example: a height of 520 gives 20 px rows, and y = 470 gives 470 * 26 / 520 = 23,
			// the letter X. A drag above or below the view gives an index outside 0..25, which is
			// dropped.
			int index = (int) (event.getY() * 26 / getHeight());
			if (listener != null && index >= 0 && index < 26) {
				listener.onLetterSelected((char) ('A' + index));
			}
		}
		// Returning true for every action keeps the following MOVE events coming to this view.
		return true;
	}
}
