/*
 * An anti-aliased Paint with a PorterDuff transfer mode whose setAlpha clamps its value to the
 * range 0 to 255 and ignores text locales.
 */
package paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

public final class PorterDuffPaint extends Paint {
	public PorterDuffPaint(PorterDuff.Mode mode) {
		super(ANTI_ALIAS_FLAG);
		setXfermode(new PorterDuffXfermode(mode));
	}

	@Override
	public void setAlpha(int value) {
		if (Build.VERSION.SDK_INT < 30) {
			int color = getColor();
			// Below API 30, alpha is written into the top byte of the colour; for example, a
			// colour of 0x80FF0000 with a value of 300 clamps to 255 and gives 0xFFFF0000.
			int colorWithNewAlpha = (color & 0x00FFFFFF) | (Math.max(0, Math.min(255, value)) << 24);
			setColor(colorWithNewAlpha);
		} else {
			super.setAlpha(Math.max(0, Math.min(255, value)));
		}
	}

	@Override
	public void setTextLocales(LocaleList ls) {
		// Text locales are ignored.
	}

	/**
	 * The no-argument and flags constructors set no transfer mode and, unlike the Mode
	 * constructor, do not force anti-aliasing.
	 */
	public PorterDuffPaint() {
	}

	public PorterDuffPaint(int flags) {
		super(flags);
	}
}
