/*
 * Builds a lookup from ToolbarPlacement ordinals to switch case numbers by filling slots 0 through
 * 3 with 1 through 4, then publishing the finished array.
 */
package toolbar;

import placement.ToolbarPlacement;

// Case table used by switches over ToolbarPlacement.
public abstract class ToolbarPositionMapping {
    /**
     * Indexed by ordinal; any slot past index 3 stays 0, which matches no case.
     */
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ToolbarPlacement.values().length];
        try {
            ToolbarPlacement placement = ToolbarPlacement.BOTTOM_OF_TOOLBAR;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ToolbarPlacement placement = ToolbarPlacement.BOTTOM_OF_TOOLBAR;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ToolbarPlacement placement = ToolbarPlacement.BOTTOM_OF_TOOLBAR;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ToolbarPlacement placement = ToolbarPlacement.BOTTOM_OF_TOOLBAR;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        // Assigned only after every slot is written, so readers of the final field see the
        // complete table.
        $EnumSwitchMapping$0 = mapping;
    }
}
