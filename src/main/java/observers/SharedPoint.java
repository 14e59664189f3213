package observers;

import android.graphics.PointF;

/**
 * A shared scratch point for drawing code.
 */
public final class SharedPoint {
    public static final PointF point = new PointF();

    private SharedPoint() {
    }
}
