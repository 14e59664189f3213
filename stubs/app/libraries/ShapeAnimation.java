// Stand-in for Lottie's ShapeKeyframeAnimation under the name this tree gives it; the real Lottie class does the work.
package app.libraries;

import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;
import java.util.List;

public class ShapeAnimation extends ShapeKeyframeAnimation {
    @SuppressWarnings("unchecked")
    public ShapeAnimation(List<?> keyframes) {
        super((List) keyframes);
    }
}
