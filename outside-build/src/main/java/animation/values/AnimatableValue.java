/*
 * Contract for values that build a keyframe animation, expose keyframes and report staticness.
 */
package animation.values;

import app.libraries.KeyframeAnimation;

import java.util.List;

public interface AnimatableValue {
    KeyframeAnimation createAnimation();

    List getKeyframes();

    boolean isStatic();
}
