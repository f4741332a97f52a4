/*
 * Holds four composable lambdas: a back icon, an en-dash separator, a button label and a shadowed
 * box. Each is created once with composableLambdaInstance and exposed through a read-only getter.
 * Every content function follows the same path. It asks the composer whether it must run, and
 * brackets its drawing with trace events only while tracing is active. Otherwise it skips to the
 * end of its group. Colors, the font family and the shape come from shared app objects, so
 * changing those objects changes all of these pieces at once.
 */
package app.shuttle.state

import android.content.Context
import androidx.compose.foundation.b_2
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.z_2
import androidx.compose.ui.d_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import colors.AppColors
import components.IconComponents
import components.TextComponents
import compose.ComposableLambdaKt
import app.tariff.flow.FlowRegistry
import functions.FragmentOptions
import layout.ButtonContentScope
import modifier.ShadowModifiers
import painter.PainterResources
import app.resources.DrawableRes
import app.resources.StyleIds
import runtime.ChangeModel
import runtime.isTraceInProgress
import runtime.traceEventEnd
import runtime.traceEventStart
import shape.AppShapes
import theme.AppTheme
import unit.DpUnits
import unit.SpUnits

object ShuttleBookComposableSingletons {
    /**
     * Each getter returns the private instance, so every access hands out the same lambda object.
     */
    val spacerLambdaValue: Function2<ChangeModel, Int, Unit> get() = spacerLambda
    val backIconLambdaValue: Function2<ChangeModel, Int, Unit> get() = backIconLambda
    val separatorLambdaValue: Function2<ChangeModel, Int, Unit> get() = separatorLambda
    val buttonLambdaValue: FragmentOptions get() = buttonLambda

    // region Back icon (line 444)
    private var backIconLambda: Function2<ChangeModel, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        -299135071,
        false,
        { composer: ChangeModel, changed: Int -> backIconContent(composer, changed) }
    )
    private fun backIconContent(composer: ChangeModel, changed: Int) {
        // The body runs only when shouldExecute agrees, and its first argument is false when the
        // two low bits of changed equal 2. When it declines, skipToGroupEnd keeps the composer's
        // groups in step.
        if (composer.shouldExecute((changed and 3) != 2, (changed and 1))) {
            if (isTraceInProgress()) {
                // The trace key matches the one given to composableLambdaInstance, and each start
                // is paired with traceEventEnd below. Both are emitted only while a trace is in
                // progress.
                traceEventStart(
                    -299135071,
                    changed,
                    -1,
                    "am.quanoza.main.presentation.shuttle.book.ComposableSingletons\$ShuttleBookFragmentKt.lambda\$-299135071" +
                            ".<anonymous> (ShuttleBookFragment.kt:444)"
                )
            }
            // Draws the back drawable with the content description "Back", tinted with the theme's
            // icon color.
            IconComponents.icon(
                PainterResources.painterResource(
                    DrawableRes.back,
                    composer,
                    0
                ),
                "Back",
                null,
                AppTheme.colors(composer, 6).iconColor(),
                composer,
                48,
                4
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
    // endregion

    // region Separator "–" (line 752)
    private var separatorLambda: Function2<ChangeModel, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        1476455615,
        false,
        { composer: ChangeModel, changed: Int -> separatorContent(composer, changed) }
    )
    private fun separatorContent(composer: ChangeModel, changed: Int) {
        if (composer.shouldExecute((changed and 3) != 2, (changed and 1))) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1476455615,
                    changed,
                    -1,
                    "am.quanoza.main.presentation.shuttle.book.ComposableSingletons\$ShuttleBookFragmentKt.lambda\$1476455615" +
                            ".<anonymous> (ShuttleBookFragment.kt:752)"
                )
            }
            // The font family is read from FlowRegistry on each run. The dash is drawn at 22 sp in
            // the theme's separator color.
            val fontFamily = FlowRegistry.fontFamily()
            TextComponents.text(
                "–",
                null,
                AppTheme.colors(composer, 6).separatorColor(),
                null,
                SpUnits.sp(22),
                null,
                null,
                fontFamily,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                24582,
                0,
                261994
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
    // endregion

    // region Button label (line 1089)
    private var buttonLambda: FragmentOptions = ComposableLambdaKt.composableLambdaInstance(
        1619066991,
        false,
        FragmentOptions { scope: ButtonContentScope, composer: ChangeModel, changed: Int ->
            buttonContent(scope, composer, changed)
        }
    )
    private fun buttonContent(scope: ButtonContentScope, composer: ChangeModel, changed: Int) {
        // This lambda also receives a ButtonContentScope, and its skip test masks changed with
        // 0x11 against 16 instead of 3 against 2.
        if (composer.shouldExecute((changed and 0x11) != 16, (changed and 1))) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1619066991,
                    changed,
                    -1,
                    "am.quanoza.main.presentation.shuttle.book.ComposableSingletons\$ShuttleBookFragmentKt.lambda\$1619066991" +
                            ".<anonymous> (ShuttleBookFragment.kt:1089)"
                )
            }
            // The label comes from the Context consumed from a composition local, so it follows
            // that Context's resources. The cast throws if the local holds another type.
            val text = (composer.consume(AndroidCompositionLocals_androidKt.g()) as Context)
                .getString(StyleIds.shuttleBookButton)
            val fontFamily = FlowRegistry.fontFamily()
            TextComponents.text(
                text,
                null,
                AppTheme.colors(composer, 6).buttonTextColor(),
                null,
                SpUnits.sp(16),
                null,
                null,
                fontFamily,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                24576,
                0,
                261994
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
    // endregion

    // region Shadowed box (line 854)
    private var spacerLambda: Function2<ChangeModel, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        -1928199773,
        false,
        { composer: ChangeModel, changed: Int -> spacerContent(composer, changed) }
    )
    private fun spacerContent(composer: ChangeModel, changed: Int) {
        if (composer.shouldExecute((changed and 3) != 2, (changed and 1))) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1928199773,
                    changed,
                    -1,
                    "am.quanoza.main.presentation.shuttle.book.ComposableSingletons\$ShuttleBookFragmentKt.lambda\$-1928199773" +
                            ".<anonymous> (ShuttleBookFragment.kt:854)"
                )
            }
            // Builds the modifier from the inside out. z_2.q is given d_2.a_5 and 24 dp, then
            // ShadowModifiers.shadow adds a 4 dp shadow in the box shape. Finally b_2.c applies
            // boxBackground in the same shape, and the result is passed to e_2.b.
            e_2.b(
                b_2.c(
                    ShadowModifiers.shadow(
                        z_2.q(d_2.a_5, DpUnits.dp(24)),
                        DpUnits.dp(4),
                        AppShapes.boxShape(),
                        false,
                        0L,
                        0L,
                        24,
                        null
                    ),
                    AppColors.boxBackground(),
                    AppShapes.boxShape()
                ),
                composer,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
    // endregion
}
