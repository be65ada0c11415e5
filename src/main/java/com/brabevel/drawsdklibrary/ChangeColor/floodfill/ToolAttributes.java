/*
 * Bundles a drawing tool's Paint with three mode flags. A new instance is a mutator but not a
 * selector or dropper, and paints in red with a stroke style and no anti-aliasing.
 */
package com.brabevel.drawsdklibrary.ChangeColor.floodfill;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;

public class ToolAttributes {

	public static final int MIN_THICKNESS = 1;

	protected boolean mutator = true;
	protected boolean selector = false;
	protected boolean dropper = false;
	
	protected Paint paint;

	public ToolAttributes() {
		paint = new Paint();
		paint.setAntiAlias(false);
		paint.setStyle(Style.STROKE);
		paint.setColor(Color.RED);
	}

	/**
	 * Returns the held Paint itself, so any change made through it reaches every later user of
	 * this object.
	 */
	public final Paint getPaint() {
		return paint;
	}
	
	public boolean isMutator() {
		return mutator;
	}

	public void setMutator(boolean mutator) {
		this.mutator = mutator;
	}

	public boolean isSelector() {
		return selector;
	}

	public void setSelector(boolean selector) {
		this.selector = selector;
	}

	public boolean isDropper() {
		return dropper;
	}

	public void setDropper(boolean dropper) {
		this.dropper = dropper;
	}
}
