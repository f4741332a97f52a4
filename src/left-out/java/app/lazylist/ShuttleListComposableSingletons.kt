/*
 * Holds four lambda values built once in the object, each wrapping a private content function with
 * the same numeric key that the function later passes to v_2.U. The back-button lambda passes a
 * painter from d_2.c and a tint from m1_2.b.h to f7.d. The two item lambdas call TabIllustration
 * with true or false and ignore their item, and the empty lambda has no body. Every content
 * function keeps one order: the composer.o check, then v_2.U when v_2.L() holds, then the body,
 * then v_2.T when v_2.L() still holds.
 */
package app.lazylist

import eb.h_2
import nc.d_2
import qb.m1_2
import material.f7
import wa.l_2
import wa.v_2
import wt.n_2
import x9.e_2

/**
 * Заранее созданные composable-лямбды экрана списка шаттлов.
 */
object ShuttleListComposableSingletons {
    val backButtonLambda: Function2<l_2, Int, Unit> = h_2.c(
        -317967104,
        false
    ) { composer: l_2, changed: Int ->
        backButtonContent(composer = composer, changed = changed)
    }

    val itemTrueLambda: n_2<e_2, l_2, Int, Unit> =
        h_2.c(-1807383774, false) { item: e_2, composer: l_2, changed: Int ->
            itemTrueContent(item = item, composer = composer, changed = changed)
        }

    val itemFalseLambda: n_2<e_2, l_2, Int, Unit> =
        h_2.c(-795062119, false) { item: e_2, composer: l_2, changed: Int ->
            itemFalseContent(item = item, composer = composer, changed = changed)
        }

    val emptyLambda: Function2<l_2, Int, Unit> = h_2.c(
        -678190545,
        false
    ) { composer: l_2, changed: Int ->
        emptyContent(composer = composer, changed = changed)
    }

    private fun itemTrueContent(item: e_2, composer: l_2, changed: Int) {
        // The mask 17 makes the first argument false only when bit 4 is set and bit 0 is clear, so
        // changed = 16 gives 16 != 16, which is false, while changed = 17 gives true; when o
        // returns false, only composer.N runs.
        if (!composer.o(changed and 17 != 16, changed and 1)) {
            composer.N()
            return
        }
        if (v_2.L()) {
            v_2.U(
                -1807383774,
                changed,
                -1,
                "am.quanoza.main.presentation.shuttle.shuttlelist.ComposableSingletons\$ShuttleListFragmentKt.lambda\$-1807383774.<anonymous> (ShuttleListFragment.kt:438)"
            )
        }
        // The item parameter is not read, and the true flag is the only thing that differs from
        // itemFalseContent.
        TabIllustration(true, composer, 6)
        if (!v_2.L()) {
            return
        }
        v_2.T()
    }

    private fun backButtonContent(composer: l_2, changed: Int) {
        // With mask 3, changed = 2 gives false and changed = 3 gives true; a false result from o
        // leaves only composer.N to run.
        if (!composer.o(changed and 3 != 2, changed and 1)) {
            composer.N()
            return
        }
        if (v_2.L()) {
            v_2.U(
                -317967104,
                changed,
                -1,
                "am.quanoza.main.presentation.shuttle.shuttlelist.ComposableSingletons\$ShuttleListFragmentKt.lambda\$-317967104.<anonymous> (ShuttleListFragment.kt:203)"
            )
        }
        val painter = d_2.c(g.e_2.c, composer, 0)
        val tint = m1_2.b.h()
        val integer = 3120
        f7.d(painter, "Back button", null, tint, composer, integer, 4)
        if (!v_2.L()) {
            return
        }
        v_2.T()
    }

    private fun emptyContent(composer: l_2, changed: Int) {
        if (!composer.o(changed and 3 != 2, changed and 1)) {
            composer.N()
            return
        }
        if (v_2.L()) {
            v_2.U(
                -678190545,
                changed,
                -1,
                "am.quanoza.main.presentation.shuttle.shuttlelist.ComposableSingletons\$ShuttleListFragmentKt.lambda\$-678190545.<anonymous> (ShuttleListFragment.kt:568)"
            )
        }
        // Nothing runs between the v_2.U and v_2.T calls.
        if (!v_2.L()) {
            return
        }
        v_2.T()
    }

    private fun itemFalseContent(item: e_2, composer: l_2, changed: Int) {
        if (!composer.o(changed and 17 != 16, changed and 1)) {
            composer.N()
            return
        }
        if (v_2.L()) {
            v_2.U(
                -795062119,
                changed,
                -1,
                "am.quanoza.main.presentation.shuttle.shuttlelist.ComposableSingletons\$ShuttleListFragmentKt.lambda\$-795062119.<anonymous> (ShuttleListFragment.kt:456)"
            )
        }
        TabIllustration(false, composer, 6)
        if (!v_2.L()) {
            return
        }
        v_2.T()
    }
}
