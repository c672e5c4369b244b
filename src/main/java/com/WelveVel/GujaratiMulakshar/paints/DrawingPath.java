/*
 * Stores one stroke as a Path with its Paint, and on draw paints the stroke and then the current
 * entry of DrawingActivity.list, centred on the canvas in that same paint.
 */
package com.WelveVel.GujaratiMulakshar.paints;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

public class DrawingPath implements ICanvasCommand {
	private Paint paint;
	private Path path;
	float screenheight;
	float screenWidth;
	Typeface tp;

	@Override
	public void undo() {
		
		}

	@Override
    public void draw(Canvas canvas) {
    	canvas.drawPath(path, paint);
    		try {
				int x = canvas.getWidth() / 2;
			

				
				paint.setTextAlign(Paint.Align.CENTER);
			
				// Puts the text baseline so the glyphs sit centred vertically, e.g. a height of
				// 1000 with ascent -700 and descent 200 gives 500 - (-250) = 750.
				int y = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2)) ;

				
				canvas.drawText(DrawingActivity.list[DrawingActivity.listNumber], x, y, paint);
			} catch (ArrayIndexOutOfBoundsException exception) {

			}
	
    }

	/**
	 * @return the path
	 */
	public Path getPath() {
		return path;
	}

	/**
	 * @param path
	 *            the path to set
	 */
	public void setPath(Path path) {
		this.path = path;
	}

	/**
	 * @return the paint
	 */
	public Paint getPaint() {
		return paint;
	}

	/**
	 * @param paint
	 *            the paint to set
	 */
	public void setPaint(Paint paint) {
		this.paint = paint;
	}
	
	
    
}
