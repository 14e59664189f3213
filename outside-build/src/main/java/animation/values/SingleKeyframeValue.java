/*
 * Keyframe value whose animation is always a FloatKeyframeAnimation over the stored list; its
 * constructor passes value and type straight through.
 */
package animation.values;

import app.libraries.FloatKeyframeAnimation;
import app.libraries.KeyframeAnimation;

import java.util.List;

public final class SingleKeyframeValue extends KeyframeValue {

    @Override
    public final KeyframeAnimation createAnimation() {
        return new FloatKeyframeAnimation((List) value);
    }

    public SingleKeyframeValue(Object value , int valueType) {
        super(value , valueType);
    }
}
