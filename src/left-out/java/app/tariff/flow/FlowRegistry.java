/*
 * Holds six static values, each made once at class load by passing a drawable resource through
 * r_2.b and wrapping the result with l_2.a. The getters return those stored references, so every
 * caller shares the same objects.
 */
package app.tariff.flow;

import app.resources.DefaultDrawableResources;
import wc.k_2;
import wc.l_2;
import wc.r_2;

public final class FlowRegistry {
    public static final FlowRegistry instance = new FlowRegistry();
    /**
     * Every entry passes the same trailing arguments, so the resource is the only thing that
     * differs between them.
     */
    private static final k_2 flowF = l_2.a(r_2.b(DefaultDrawableResources.flowFResource, null, 0, 0, 14, null));
    private static final k_2 flowE = l_2.a(r_2.b(DefaultDrawableResources.flowEResource, null, 0, 0, 14, null));
    private static final k_2 flowD = l_2.a(r_2.b(DefaultDrawableResources.flowDResource, null, 0, 0, 14, null));
    private static final k_2 flowC = l_2.a(r_2.b(DefaultDrawableResources.flowCResource, null, 0, 0, 14, null));
    private static final k_2 flowB = l_2.a(r_2.b(DefaultDrawableResources.flowBResource, null, 0, 0, 14, null));
    private static final k_2 flowA = l_2.a(r_2.b(DefaultDrawableResources.flowAResource, null, 0, 0, 14, null));

    private FlowRegistry() {
    }

    public final k_2 getFlowA() {
        return flowA;
    }

    public final k_2 getFlowB() {
        return flowB;
    }

    public final k_2 getFlowD() {
        return flowD;
    }

    public final k_2 getFlowE() {
        return flowE;
    }

    public final k_2 getFlowF() {
        return flowF;
    }
}
