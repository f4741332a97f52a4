/*
 * Defines a coroutine context element that carries a float weight. By default it identifies itself
 * with one shared ElementKey, so a context holds at most one such element and adding another
 * replaces it.
 */
package app.concurrent;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public interface ContextElement extends CoroutineContext.Element {
    public static final ElementKey Key = ElementKey.KEY;

    public abstract class ContextElements {
        /**
         * These helpers forward fold, get, minusKey and plus to the Kotlin default
         * implementations. A Java implementation can delegate to them instead of rewriting that
         * logic.
         */
        public static Object fold(ContextElement contextElement, Object initial, Function2 operation) {
            return CoroutineContext.Element.DefaultImpls.fold(contextElement, initial, operation);
        }

        public static CoroutineContext.Element get(ContextElement contextElement, CoroutineContext.Key key) {
            return CoroutineContext.Element.DefaultImpls.get(contextElement, key);
        }

        public static CoroutineContext minusKey(ContextElement contextElement, CoroutineContext.Key key) {
            return CoroutineContext.Element.DefaultImpls.minusKey(contextElement, key);
        }

        public static CoroutineContext plus(ContextElement contextElement, CoroutineContext context) {
            return CoroutineContext.Element.DefaultImpls.plus(contextElement, context);
        }
    }

    public final class ElementKey implements CoroutineContext.Key {
        static final ElementKey KEY = new ElementKey();

        private ElementKey() {
        }
    }

    @Override
    default CoroutineContext.Key getKey() {
        return Key;
    }

    float getWeight();
}
