/*
 * Holds pixel sizes and list-tuning counts for list rows, derived from the stored font size and a
 * low-end-device flag. initDimensions sets every value, and the init block calls it when the
 * object is first accessed. Each notNull property throws if it is read before being set, and
 * running initDimensions during init prevents that. Calling initDimensions again recomputes every
 * value from the current StaticData.
 */
package app.layout

import app.ui.DimenUtils
import com.sylerel.medical.app.data.models.StaticData
import kotlin.math.roundToInt
import kotlin.properties.Delegates

object ListSizes {
    var preloadAheadItems by Delegates.notNull<Int>()
    var rowHeightTypeBaseRow by Delegates.notNull<Int>()
    var rowHeightTypeFullsearch by Delegates.notNull<Int>()
    var titleHeightTypeFullsearch by Delegates.notNull<Int>()
    var rowHeightTypeWatchLater by Delegates.notNull<Int>()
    var titleHeightTypeWatchLater by Delegates.notNull<Int>()
    var imagePreviewWidthTypeBaseRow by Delegates.notNull<Int>()
    var imagePreviewHeightTypeBaseRow by Delegates.notNull<Int>()
    var favoriteImgWidthTypeBaseRow by Delegates.notNull<Int>()
    var favoriteImgHeightTypeBaseRow by Delegates.notNull<Int>()
    var itemViewCacheSize by Delegates.notNull<Int>()

    init {
        initDimensions()
    }

    fun initDimensions() {
        // Calculate font size multiplier for dynamic scaling
        val fontMultiplier = if (StaticData.fontSize.toFloat() / StaticData.DEFAULT_FONT_SIZE > 1) {
            // The multiplier only enlarges: a ratio at or below 1 is clamped to 1. For example, a
            // font of 20 over a default of 16 gives 1.25, which turns dpToPx(80) into 1.25 times
            // that before rounding. The toFloat keeps the division from truncating to an integer.
            StaticData.fontSize.toFloat() / StaticData.DEFAULT_FONT_SIZE
        } else {
            1f
        }
        
        // Set dimensions based on device performance
        if (StaticData.isLowEndDevice) {
            // Low-end device configuration 
            preloadAheadItems = 8
            // Row and title heights scale with the multiplier and are rounded to whole pixels. The
            // image sizes below stay fixed whatever the font size.
            rowHeightTypeBaseRow = (fontMultiplier * DimenUtils.dpToPx(80)).roundToInt()
            rowHeightTypeFullsearch = (DimenUtils.dpToPx(100) * fontMultiplier).roundToInt()
            titleHeightTypeFullsearch = DimenUtils.dpToPx(30).toFloat().times(fontMultiplier).roundToInt()
            rowHeightTypeWatchLater = DimenUtils.dpToPx(100).toFloat().times(fontMultiplier).roundToInt()
            titleHeightTypeWatchLater = DimenUtils.dpToPx(30).toFloat().times(fontMultiplier).roundToInt()
            imagePreviewWidthTypeBaseRow = DimenUtils.dpToPx(90)
            imagePreviewHeightTypeBaseRow = DimenUtils.dpToPx(70)
            favoriteImgWidthTypeBaseRow = DimenUtils.dpToPx(60)
            favoriteImgHeightTypeBaseRow = DimenUtils.dpToPx(60)
            // This branch caches fewer views (30 against 100) and preloads fewer items (8 against
            // 20).
            itemViewCacheSize = 30
        } else {
            // High-end device configuration
            preloadAheadItems = 20
            // The high-end base row (54 dp) is shorter than the low-end one (80 dp). Search and
            // watch-later rows are taller, 120 dp against 100 dp. Title heights are the same in
            // both branches.
            rowHeightTypeBaseRow = (DimenUtils.dpToPx(54).toFloat() * fontMultiplier).roundToInt()
            rowHeightTypeFullsearch = DimenUtils.dpToPx(120).toFloat().times(fontMultiplier).roundToInt()
            titleHeightTypeFullsearch = DimenUtils.dpToPx(30).toFloat().times(fontMultiplier).roundToInt()
            rowHeightTypeWatchLater = DimenUtils.dpToPx(120).toFloat().times(fontMultiplier).roundToInt()
            titleHeightTypeWatchLater = DimenUtils.dpToPx(30).toFloat().times(fontMultiplier).roundToInt()
            imagePreviewWidthTypeBaseRow = DimenUtils.dpToPx(60)
            imagePreviewHeightTypeBaseRow = DimenUtils.dpToPx(45)
            favoriteImgWidthTypeBaseRow = DimenUtils.dpToPx(45)
            favoriteImgHeightTypeBaseRow = DimenUtils.dpToPx(45)
            itemViewCacheSize = 100
        }
    }
    
}
