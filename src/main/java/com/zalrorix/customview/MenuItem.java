/*
 * Renders a radio button as a menu row whose background and text colour follow its checked state
 * on every draw. Once a message string is set, it also paints a badge bitmap with that string on
 * the row, before the normal button text and drawables.
 */
package com.zalrorix.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.zalrorix.portals_package574.R;

public class MenuItem extends RadioButton{
	Context context;
	boolean mode = true;
	String msg;
	public MenuItem(Context context) {
		super(context);
		this.context = context;
	}

	public MenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	/**
	 * Invalidating forces onDraw to run again, so the badge appears or disappears with the new
	 * value; the stored value is returned.
	 */
	public String setMsg(String msg){
		this.msg = msg;
		invalidate();
		return this.msg;
	}

	@Override
	public boolean isChecked() { 
		return super.isChecked();
	}
 	
	@Override
	public void setButtonDrawable(int resid) {
		super.setButtonDrawable(resid);
	}

	@Override
	protected void onDraw(Canvas canvas) { 
		// The style is reapplied on each draw from the current checked state, so checking or
		// unchecking needs no other hook.
		if(isChecked()){
			super.setBackgroundResource(R.drawable.menuitembg);
			super.setTextColor(context.getResources().getColor(R.color.menu_text_checked));
		}else{
			super.setBackgroundColor(Color.TRANSPARENT);
			super.setTextColor(context.getResources().getColor(R.color.menu_text));
		} 
		if(null != msg){
			Paint p = new Paint();
			p.setColor(Color.WHITE);
			p.setTextSize(12);
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.msgnum);
			// The badge sits at x 120 and is centred vertically; e.g. row height 60 and bitmap
			// height 20 put its top at 20. The text goes at x 130, 4 pixels above the baseline.
			canvas.drawBitmap(bitmap, 120, super.getHeight()/2f - bitmap.getHeight()/2f, p);
			canvas.drawText(msg, 130, super.getBaseline() - 4,p);
		}
		super.onDraw(canvas); 
	}
	
}
