/*
 * Maps each n_2 constant's ordinal to a switch case number, PER_DAY to 1 and PER_HOUR to 2, so
 * switches can branch on the capping period.
 */
package gzip;

import com.ironsource.mediationsdk.model.n_2;

// Case table used by switches over the capping period.
public abstract class FrequencyMapping {
    public static final int[] $SwitchMap$com$ironsource$mediationsdk$model$n_2 = new int[n_2.values().length];

    static {
        // A constant missing at runtime leaves its slot at 0, which no case uses.
        try {
            $SwitchMap$com$ironsource$mediationsdk$model$n_2[n_2.PER_DAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ironsource$mediationsdk$model$n_2[n_2.PER_HOUR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
