// Stand-in for Lottie's Mask model under the name this tree gives it: the mask path (shape) and opacity (value), as the real Lottie classes.
package model;

import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;

public class MaskEntry {
    public final AnimatableShapeValue shape;
    public final AnimatableIntegerValue value;

    public MaskEntry(AnimatableShapeValue shape, AnimatableIntegerValue value) {
        this.shape = shape;
        this.value = value;
    }
}
