/*
 * Pairs two single-axis keyframe values and animates them together as one SplitDimensionAnimation.
 */
package animation.values;

import app.libraries.FloatKeyframeAnimation;
import app.libraries.KeyframeAnimation;
import app.libraries.SplitDimensionAnimation;

import java.util.List;

public final class SplitDimensionValue
        implements AnimatableValue {

    public final SingleKeyframeValue xDimension;
    public final SingleKeyframeValue yDimension;


    public SplitDimensionValue(SingleKeyframeValue xDimension, SingleKeyframeValue yDimension) {
        this.xDimension = xDimension;
        this.yDimension = yDimension;
    }

    @Override
    public final KeyframeAnimation
    createAnimation() {
        KeyframeAnimation xAnimation = xDimension.createAnimation();
        KeyframeAnimation yAnimation = yDimension.createAnimation();

        // These casts hold because SingleKeyframeValue.createAnimation always returns a
        // FloatKeyframeAnimation.
        return new SplitDimensionAnimation((FloatKeyframeAnimation) xAnimation, (FloatKeyframeAnimation) yAnimation);
    }

    @Override
    public final List getKeyframes() {
        // There is no single keyframe list; callers must read xDimension or yDimension instead.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public final boolean isStatic() {
        // One moving axis is enough to make the whole value non-static.
        return xDimension.isStatic() && yDimension.isStatic();
    }

}
