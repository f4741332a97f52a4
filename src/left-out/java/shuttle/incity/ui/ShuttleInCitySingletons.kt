/*
 * Holds two lambda values, built once in this object from h_2.c, and each lambda hands its
 * arguments straight to a private function. Each of those functions tests the composer with bits
 * of i. If the test passes, it draws its content between a matching v_2.U/v_2.T pair, and that
 * pair is itself guarded by v_2.L. If the test fails, it calls composer.N() instead.
 */
package shuttle.incity.ui

import androidx.compose.foundation.layout.z_2
import androidx.compose.ui.Modifier
import app.resources.DrawableRes
import eb.h_2
import qb.m1_2
import material.f7
import v9.a2_2
import wa.l_2
import wa.v_2
import x9.e_2
import nc.d_2

internal object ShuttleInCitySingletons {
    /**
     * The number passed here is the same key that TopBarIcon passes to v_2.U, and lambdaItem's
     * number likewise matches the key in ItemContent.
     */
    val lambdaIcon = h_2.c(-769241512, false) { composer: l_2, i: Int ->
        TopBarIcon(composer, i)
    }
    val lambdaItem = h_2.c(982201374, false) { itemScope: e_2, composer: l_2, i: Int ->
        ItemContent(itemScope, composer, i)
    }

    private fun ItemContent(
        itemScope: e_2,
        composer: l_2,
        i: Int
    ) {
        // The test is true unless i's bits under mask 0x11 equal 16. For example, i = 16 gives
        // false and the else branch runs, while i = 0 or i = 17 gives true. The low bit of i goes
        // in as the second argument.
        if (composer.o(
                i and 0x11 != 16 ,
                i and 1
            )
        ) {
            if (v_2.L()) {
                v_2.U(
                    982201374,
                    i,
                    -1,
                    "am.quanoza.main.presentation.shuttle.shuttleincity.ComposableSingletons\$ShuttleInCityListFragmentKt.lambda\$982201374.<anonymous> (ShuttleInCityListFragment.kt:184)"
                )
            }
            a2_2.a(
                z_2.i(
                    Modifier,
                    ed.h_2.q(24)
                ),
                composer,
                6
            )
            if (v_2.L()) {
                v_2.T()
            }
        } else {
            composer.N()
        }
    }

    private fun TopBarIcon(
        composer: l_2,
        i: Int
    ) {
        // This uses the same pattern with mask 3: i = 2 makes the test false, while i = 0 or i = 3
        // makes it true.
        if (composer.o(
                i and 3 != 2,
                i and 1
            )
        ) {
            if (v_2.L()) {
                v_2.U(
                    -769241512,
                    i,
                    -1,
                    "am.quanoza.main.presentation.shuttle.shuttleincity.ComposableSingletons\$ShuttleInCityListFragmentKt.lambda\$-769241512.<anonymous> (ShuttleInCityListFragment.kt:128)"
                )
            }
            f7.d(
                d_2.c(
                    DrawableRes.topBarIcon,
                    composer,
                    0
                ),
                null,
                null,
                m1_2.b.h(),
                composer,
                3120,
                4
            )
            if (v_2.L()) {
                v_2.T()
            }
        } else {
            composer.N()
        }
    }
}
