/*
 * Draws a column of index letters, each in an equal slice of the view's height, and turns the
 * vertical position of a touch into one of them. The touch handler keeps the selected index in
 * choose. It calls the listener and updates the optional overlay only when the finger enters a
 * different letter, and it clears both the selection and the overlay on release or cancel. onDraw
 * then paints the chosen letter in blue.
 */
package com.sy.shanyue.app.widget.apprentice.contact;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical letter index beside the contact list. The letters are set with setIndexText; touching
 * or sliding over one tells the listener and shows it in the overlay TextView until the finger
 * lifts.
 */
public class SideBar extends View {
    /**
     * Must not be null, because onDraw and dispatchTouchEvent call size() on it; an empty list
     * draws nothing and hands touches to View.
     */
    private List<String> indexText = new ArrayList<>();
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private TextView textView;
    private Paint paint = new Paint();
    //当前按下的字母,-1为没有
    private int choose = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndexText(List<String> indexText) {
        this.indexText = indexText;
        invalidate();
    }

    /**
     * 显示当前按下字母的浮层
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexText.size() == 0) {
            return;
        }
        int width = getWidth();
        // Integer slice: with height 260 and 26 letters, each letter gets 10 pixels; with 265, the
        // 5 spare pixels stay blank at the bottom.
        int singleHeight = getHeight() / indexText.size();
        paint.setAntiAlias(true);
        // Text is 70% of the smaller of slice height and view width, so it also fits a narrow bar;
        // the baseline sits 80% down its slice.
        paint.setTextSize(Math.min(singleHeight, width) * 0.7f);
        for (int i = 0; i < indexText.size(); i++) {
            paint.setColor(i == choose ? Color.BLUE : Color.DKGRAY);
            float x = width / 2 - paint.measureText(indexText.get(i)) / 2;
            float y = singleHeight * i + singleHeight * 0.8f;
            canvas.drawText(indexText.get(i), x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (indexText.size() == 0) {
            return super.dispatchTouchEvent(event);
        }
        // Fraction of the height times the count: y 125 of 260 with 26 letters gives 12.5, cast to
        // 12. A touch just above the top still casts to 0, and one below the bottom gives the
        // count or more, which the range check rejects.
        int c = (int) (event.getY() / getHeight() * indexText.size());
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                if (c != choose && c >= 0 && c < indexText.size()) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(indexText.get(c));
                    }
                    if (textView != null) {
                        textView.setText(indexText.get(c));
                        textView.setVisibility(View.VISIBLE);
                    }
                    choose = c;
                }
                break;
        }
        invalidate();
        // Consuming every event, DOWN included, keeps the following MOVE and UP events coming to
        // this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
