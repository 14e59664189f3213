/*
 * Holds a keyframe list plus a numeric kind that decides which animation class createAnimation
 * returns. The ArrayList constructor fixes the kind at 1 and, before returning, rewrites each
 * keyframe whose start and end PositionStops have different stop counts so both ends share one
 * combined set of positions. The list is handed to the superclass by reference with value type 0,
 * so the rewrite happens in the caller's own list and toString prints its contents.
 */
package animation.values;

import app.libraries.ErrorViewLoader;
import app.libraries.KeyframeAnimation;
import app.libraries.KeyframeListAnimation;
import app.libraries.KeyframeSequenceAnimation;
import app.libraries.LiveDataObserver;
import app.libraries.VariantKeyframeAnimation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import keyframes.Keyframe;

import model.PositionStops;

public final class KeyframeListValue extends KeyframeValue {

    public final int keyframeType;

    public KeyframeListValue(List list , int keyframeType) {
        // Value type 0 makes KeyframeValue.toString print the keyframe list as "values=[...]".
        super(list,0);
        this.keyframeType = keyframeType;
    }

    @Override
    public final KeyframeAnimation createAnimation() {
        List value = (List) this.value;

        // Kinds 1, 3 and 4 share VariantKeyframeAnimation and differ only in its second argument
        // (0, 1, 2); any kind outside 0 to 5 falls to the default branch.
        switch (keyframeType) {
            case 0:
                return new LiveDataObserver(value);
            case 1:
                return new VariantKeyframeAnimation(value , 0);
            case 2:
                return new KeyframeListAnimation(value);
            case 3:
                return new VariantKeyframeAnimation(value , 1);
            case 4:
                return new VariantKeyframeAnimation(value , 2);
            case 5:
                return new KeyframeSequenceAnimation(value);
            default:
                return new ErrorViewLoader(value);
        }
    }

    /**
     * Kind 1 means createAnimation yields a VariantKeyframeAnimation with variant 0 over this same
     * list.
     */
    public KeyframeListValue(ArrayList keyframes) {
        super((List) keyframes,0);
        this.keyframeType = 1;

        int index;

        for (index = 0; index < keyframes.size(); index++) {
            // Each element must be a Keyframe whose ends are PositionStops or null, otherwise the
            // casts throw ClassCastException; a null end skips the merge.
            Keyframe keyframe = (Keyframe) keyframes.get(index);
            PositionStops start = (PositionStops) keyframe.startValue;
            PositionStops end = (PositionStops) keyframe.endValue;

            // Both ends need the same stop positions, so merge them into one sorted, distinct set.
            if (start != null && end != null && start.positions.length != end.positions.length) {
                // Example: start stops [0, 0.5, 1] and end stops [0, 1] give merged [0, 0, 0.5, 1,
                // 1] after sorting.
                float[] merged = new float[start.positions.length + end.positions.length];
                System.arraycopy(start.positions, 0, merged, 0, start.positions.length);
                System.arraycopy(end.positions, 0, merged, start.positions.length, end.positions.length);
                Arrays.sort(merged);
                int count = 0;
                // NaN compares unequal to every float, so the first sorted value is always kept.
                float previous = Float.NaN;

                for (int i = 0; i < merged.length; i++) {
                    float current = merged[i];

                    // Equal neighbours after sorting are dropped; for [0, 0, 0.5, 1, 1] this
                    // leaves [0, 0.5, 1] with count 3.
                    if (current != previous) {
                        merged[count] = current;
                        count++;
                        previous = merged[i];
                    }
                }

                // Trims the unused tail left by compacting in place.
                merged = Arrays.copyOfRange(merged, 0, count);
                start = start.resampled(merged);
                end = end.resampled(merged);
                keyframe = new Keyframe(start, end);
            }

            // Writes the possibly replaced keyframe back into the list the superclass holds, so
            // the stored value sees the resampled entries.
            keyframes.set(index, keyframe);
        }
    }
}
