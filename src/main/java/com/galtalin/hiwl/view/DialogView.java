/*
 * Draws a combined line-and-column chart and, on demand, a translucent rounded black box holding
 * the white text in drawText, placed next to the point (dgX, dgY). onClick flips isV and calls
 * invalidate, and onDraw paints the box only while isV is true, then clears the flag after one
 * frame. The box width follows the longest line of drawText and its height is fixed. getLocation
 * moves the box to the left of or above the point when it would not fit to the right or below.
 */
package com.galtalin.hiwl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import lecho.lib.hellocharts.view.ComboLineColumnChartView;

public class DialogView extends ComboLineColumnChartView implements
		View.OnClickListener, ViewTreeObserver.OnTouchModeChangeListener
 {

	private Viewlocation location;
	 float rectWidth = 220;
	final float rectHeight = 290;
	public boolean isV = false;
	public String drawText;
	public float dgX;
	public float dgY;

	/**
	 * Shared by every frame; onDraw resets its style, colour and alpha before each box is painted.
	 */
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Rect mBounds=new Rect();

	private TextPaint textPaint=new TextPaint();

	public DialogView(Context context, AttributeSet arr) {
		super(context, arr);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isV) {
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(Color.BLACK);
			mPaint.setAntiAlias(true);
			mPaint.setAlpha(150); // 设置绘制图层的透明度
			if (location == null) {
				location = new Viewlocation();
			}
			
			
			
			// drawText must be set before isV becomes true, because selectSort and StaticLayout
			// both read it.
			String longest=selectSort();
			
			textPaint.setColor(Color.WHITE);
			textPaint.setTextSize(40);
			textPaint.setAntiAlias(true);
			
			// The text size is set first so the measured bounds match the size used when the text
			// is drawn.
			textPaint.getTextBounds(longest,0,longest.length(),mBounds);
		
			rectWidth=mBounds.width()+90;
			location = getLocation(location);
			RectF rect = new RectF(location.getLeft(), location.getTop(),
					location.getRight(), location.getBottom());
			canvas.drawRoundRect(rect, 15, 15, mPaint);
			StaticLayout layout=new StaticLayout(drawText,textPaint,(int)rectWidth,Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);  
			canvas.save(); 
			canvas.translate(location.getLeft()+10,
					location.getTop() + 20);
			layout.draw(canvas);  
			canvas.restore();//别忘了restore
			// Once the box is drawn the flag goes back to false, so any later redraw shows only
			// the chart unless isV is set again.
			isV = isV ? false : true;
		}
	}
    /**
     * Splits drawText on "\r\n" and keeps the line with the most characters, with ties going to
     * the earlier line; "ab\r\nabcd" returns "abcd". Text with only "\n" breaks comes back as one
     * whole string.
     */
    public String selectSort(){
    	String[] strings=drawText.split("\r\n");
    	int length=strings.length;
        String flag = strings[0];
        for(int i = 1;i < length;i++){
            if(flag.length() < strings[i].length()){
            	flag = strings[i];
            }
        }
		return flag;
    }
    // 设置绘制Rect的left、top、right、bottom
    private Viewlocation getLocation(Viewlocation location) {
        // Example: width 1000, dgX 900, rectWidth 200 leaves only 100 pixels, so the box spans 700
        // to 900 instead.
        if ((getWidth() - dgX) < rectWidth) {
            location.setRight(dgX);
            location.setLeft(dgX-rectWidth);
        }  else {
            location.setRight(dgX + rectWidth);
            location.setLeft(dgX);
        }
        // Example: height 800, dgY 600 leaves 200, which is less than 290, so the box spans 310 to
        // 600.
        if ((getHeight()-dgY)<rectHeight) {
            location.setBottom(dgY);
            location.setTop(dgY - rectHeight);
        }else{
        	location.setBottom(dgY + rectHeight);
            location.setTop(dgY);
        }
        return location;
    }
	@Override
	public void onClick(View v) {
		isV = isV ? false : true;
		invalidate();
	}

	@Override
	public void onTouchModeChanged(boolean isInTouchMode) {

	}

	 private class Viewlocation {
	        private float left;
	        private float top;
	        private float right;
	        private float bottom;
	        public Viewlocation() {

	        }
	        public float getLeft() {
	            return left;
	        }
	        public void setLeft(float left) {
	            this.left = left;
	        }
	        public float getTop() {
	            return top;
	        }
	        public void setTop(float top) {
	            this.top = top;
	        }
	        public float getRight() {
	            return right;
	        }
	        public void setRight(float right) {
	            this.right = right;
	        }
	        public float getBottom() {
	            return bottom;
	        }
	        public void setBottom(float bottom) {
	            this.bottom = bottom;
	        }
	    }
	public float getDgX() {
		return dgX;
	}
	public void setDgX(float dgX) {
		this.dgX = dgX;
	}
	public float getDgY() {
		return dgY;
	}
	public void setDgY(float dgY) {
		this.dgY = dgY;
	}

}
