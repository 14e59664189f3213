package animation.values;

import content.Content;
import content.ShapeData;

import layer.Layer;

import model.ContentModel;

import ui.AttachAdsCoroutine;
import ui.Composition;

/**
 * Holds the animatable parts of a shape.
 */
public final class ShapeContentFactory implements ContentModel {
    public final ShapeData shapeData;
    public final AnimatableValue animatableValue;
    public final KeyframeListValue startValue;
    public final SingleKeyframeValue endValue;
    public final KeyframeListValue trimValue;
    public final SingleKeyframeValue rotation;
    public final SingleKeyframeValue opacity;
    public final SingleKeyframeValue scale;
    public final SingleKeyframeValue offset;

    /**
     * Arguments map by position: first list to startValue, first single value to endValue, second
     * list to trimValue, then rotation, opacity, scale and offset.
     */
    public ShapeContentFactory(ShapeData shapeData, AnimatableValue animatableValue, KeyframeListValue KeyframeListValue, SingleKeyframeValue SingleKeyframeValue, KeyframeListValue KeyframeListValue2,
                               SingleKeyframeValue SingleKeyframeValue2, SingleKeyframeValue SingleKeyframeValue3, SingleKeyframeValue SingleKeyframeValue4, SingleKeyframeValue SingleKeyframeValue5) {
        this.shapeData = shapeData;
        this.animatableValue = animatableValue;
        this.startValue = KeyframeListValue;
        this.endValue = SingleKeyframeValue;
        this.trimValue = KeyframeListValue2;
        this.rotation = SingleKeyframeValue2;
        this.opacity = SingleKeyframeValue3;
        this.scale = SingleKeyframeValue4;
        this.offset = SingleKeyframeValue5;
    }

    @Override
    public final Content
    createContent(AttachAdsCoroutine coroutine, Composition composition, Layer layer) {
        return null;
    }
}
