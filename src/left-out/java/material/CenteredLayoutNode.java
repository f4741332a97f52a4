/*
 * Measures one child under the incoming constraints, then, when strokeIsSpecified holds, grows
 * each side of the layout to at least allStrokePx and records half of the extra space per axis
 * under two MinimumTouchTarget alignment lines. placementMap is kept on the node between passes,
 * created on first need and handed to layout() as the alignment-line map, and the placement lambda
 * delegates to placeCentered.
 */
package material;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.n0_2;
import kotlin.ranges.c_2;

import math.Rounding;

import measure.MeasureResult;
import measure.Measurable;

import node.LocalConsumerNode;
import node.LocalValues;
import node.MeasuringNode;

import unit.Dp;

public final class CenteredLayoutNode extends Modifier.Node implements LocalConsumerNode, MeasuringNode {

    /**
     * Stays null until an offset is first recorded, so layouts that record no offsets allocate no
     * map.
     */
    private Map placementMap;

    private final Map getPlacementMap() {
        Map map = placementMap;
        if (map == null) {
            map = new LinkedHashMap<>(2);
            placementMap = map;
        }
        return map;
    }

    // Enlarges the measured content to the minimum size and centers it inside.
    @Override
    public final MeasureResult measure(MeasureScope measureScope, Measurable measurable, long constraints) {
        float noPlacementInParentData = ((Dp) LocalValues.currentValue(this, MinimumTouchTarget.localMinimumSize())).z();
        float minPaddingDepDp = Dp.q((float) 0);
        float strokeWidthEffective = Dp.q(c_2.d(noPlacementInParentData, minPaddingDepDp));
        Placeable placeable = measurable.measure(constraints);
        boolean strokeIsSpecified = this.k2() && !Float.isNaN(strokeWidthEffective) && Dp.n(strokeWidthEffective, Dp.q((float) 0)) > 0;
        // NaN cannot be rounded to pixels, so that case yields 0 px; strokeIsSpecified is also
        // false then.
        int allStrokePx = !Float.isNaN(strokeWidthEffective) ? measureScope.roundToPx(strokeWidthEffective) : 0;
        int width = placeable.T0();
        if (strokeIsSpecified) {
            width = Math.max(width, allStrokePx);
        }

        int height = placeable.F0();
        if (strokeIsSpecified) {
            height = Math.max(height, allStrokePx);
        }

        if (strokeIsSpecified) {
            // Offset example: allStrokePx 48 and placeable.T0() of 41 give (48 - 41) / 2 = 3.5,
            // which Math.round turns into 4 before c_2.e is applied with 0.
            this.getPlacementMap().put(MinimumTouchTarget.horizontalOffsetLine(), c_2.e(Math.round((float) (allStrokePx - placeable.T0()) / 2.0F), 0));
            this.getPlacementMap().put(MinimumTouchTarget.verticalOffsetLine(), c_2.e(Math.round((float) (allStrokePx - placeable.F0()) / 2.0F), 0));
        }

        Map map = this.placementMap;
        if (map == null) {
            map = n0_2.i();
        }

        // Java lambdas may capture only effectively final locals, and width and height are
        // reassigned above, so final copies are taken for the placement block.
        int layoutWidth = width;
        int layoutHeight = height;
        return measureScope.layout(width, height, map, placementScope -> placeCentered(layoutWidth, placeable, layoutHeight, placementScope));
    }

    /**
     * Offsets are half the leftover space per axis, e.g. width 48 with placeable.T0() at 40 gives
     * x = 4; since measure passes sizes no smaller than the placeable's own, the leftovers are
     * never negative.
     */
    private static final Unit placeCentered(int width, Placeable placeable, int height, Placeable.PlacementScope placementScope) {
        Placeable.PlacementScope.F(placementScope, placeable, Rounding.roundToInt((float) (width - placeable.T0()) / 2.0F), Rounding.roundToInt((float) (height - placeable.F0()) / 2.0F), 0.0F, 4, null);
        return Unit.INSTANCE;
    }
}
