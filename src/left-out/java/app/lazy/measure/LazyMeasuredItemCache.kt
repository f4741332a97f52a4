/*
 * Memoizes one LazyLayoutInfo and reruns measure only when the packed constraints or the given
 * Modifier's density differ from the last call; otherwise it returns the stored result.
 */
package app.lazy.measure

import unit.ConstraintsFactory
import unit.Modifier
import unit.PackedConstraints

internal class LazyMeasuredItemCache(
    private val measure: Function2<Modifier, PackedConstraints, LazyLayoutInfo>
) : LazyMeasurer {

    private var cachedResult: LazyLayoutInfo? = null
    private var lastConstraints = ConstraintsFactory.create(0, 0, 0, 0, 15, null)
    private var lastDensity = 0f

    override fun getOrMeasure(
        density: Modifier,
        constraints: Long
    ): LazyLayoutInfo  {
        // The first call always measures, since cachedResult starts null whatever lastConstraints
        // holds.
        val localCachedResult = cachedResult

        if (
            localCachedResult != null &&
            PackedConstraints.areEqual(lastConstraints, constraints) &&
            lastDensity == density.density
        ) {
            return localCachedResult
        } else {
            lastConstraints = constraints
            lastDensity = density.density

            val result = measure.invoke(density, PackedConstraints.box(constraints))
            cachedResult = result

            return result
        }
    }
}
