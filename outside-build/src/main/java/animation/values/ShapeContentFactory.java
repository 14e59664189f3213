/*
 * Bundles a shape's data with its animatable parts: one generic animatable value, two keyframe
 * lists and five single keyframe values. Each field is final and set only by the constructor, so
 * an instance never changes after it is built.
 */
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
    /**
     * Being a KeyframeListValue, the animation class it builds depends on the keyframeType it was
     * constructed with.
     */
    public final KeyframeListValue trimValue;
    public final SingleKeyframeValue rotation;
    public final SingleKeyframeValue opacity;
    public final SingleKeyframeValue scale;
    public final SingleKeyframeValue offset;

    /**
     * Arguments map by position: first list to startValue, first single value to endValue, second
     * list to trimValue, then rotation, opacity, scale and offset.
     */
    public ShapeContentFactory(ShapeData shapeData, AnimatableValue animatableValue, KeyframeListValue startValue, SingleKeyframeValue endValue, KeyframeListValue trimValue,
                               SingleKeyframeValue rotation, SingleKeyframeValue opacity, SingleKeyframeValue scale, SingleKeyframeValue offset) {
        // References are stored as given, with no null checks, so any of these fields may be null.
        this.shapeData = shapeData;
        this.animatableValue = animatableValue;
        this.startValue = startValue;
        this.endValue = endValue;
        this.trimValue = trimValue;
        this.rotation = rotation;
        this.opacity = opacity;
        this.scale = scale;
        this.offset = offset;
    }

    /**
     * Callers reach this through the ContentModel interface.
     */
    @Override
    public final Content
    createContent(AttachAdsCoroutine coroutine, Composition composition, Layer layer) {
        return null;
    }
}
