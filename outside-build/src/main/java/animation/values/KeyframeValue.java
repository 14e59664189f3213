/*
 * Base for keyframe-backed animatable values: it stores one value object and an integer type tag.
 * The two single-argument constructors tag an event source as 2 and a widget state as 1, while
 * subclasses pass their own tag. getKeyframes and isStatic treat the value as a List of Keyframe,
 * and toString prints list contents only for tag 0. The four setters throw AbstractMethodError
 * unless a subclass replaces them.
 */
package animation.values;

import events.EventSource;

import java.util.Arrays;
import java.util.List;

import keyframes.Keyframe;

import widgets.WidgetNode;
import widgets.WidgetState;

public abstract class KeyframeValue implements AnimatableValue {
    /**
     * Only toString reads this tag; tags 1, 2 and any other fall back to Object's default text.
     */
    public int valueType;
    public final Object value;

    public KeyframeValue(EventSource source) {
        this(source , 2);
        valueType = 2;
    }

    public KeyframeValue(WidgetState state) {
        this(state , 1);
        valueType = 1;
    }

    public KeyframeValue(Object value , int valueType) {
        this.valueType = valueType;
        this.value = value;
    }

    @Override
    public final List getKeyframes() {
        return (List) value;
    }

    // Only meaningful for subclasses that override it.
    public void setAnimated(boolean animated) {
        throw new AbstractMethodError();
    }

    // Only meaningful for subclasses that override it.
    public void setHidden(boolean hidden) {
        throw new AbstractMethodError();
    }

    // Only meaningful for subclasses that override it.
    public void setName(String name) {
        throw new AbstractMethodError();
    }

    // Only meaningful for subclasses that override it.
    public void setTitle(String title) {
        throw new AbstractMethodError();
    }

    /**
     * Accepts every node; subclasses can narrow this by overriding.
     */
    public boolean appliesTo(WidgetNode node) {
        return true;
    }

    @Override
    public final boolean isStatic() {
        // True for an empty list or one static keyframe; two keyframes give false even when both
        // are static.
        return ((List) value).isEmpty() || (((List) value).size() == 1 && ((Keyframe) ((List) value).get(0)).isStatic());
    }

    @Override
    public final String toString() {
        switch (this.valueType) {

            // An empty list yields an empty string, because nothing is appended.
            case 0:

                StringBuilder stringBuilder = new StringBuilder();
                List values = (List) value;

                if (!values.isEmpty()) {
                    stringBuilder.append("values=");
                    stringBuilder.append(Arrays.toString(values.toArray()));
                }

                return stringBuilder.toString();
            case 1:
                return super.toString();
            default:
                return super.toString();
        }

    }
}
