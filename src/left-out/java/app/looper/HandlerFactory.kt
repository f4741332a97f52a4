/*
 * Builds Android Handlers for a Looper and wraps them in HandlerContext dispatchers. Where asked,
 * it uses reflection to get asynchronous handlers. mainDispatcher is built once, from the main
 * looper.
 */
package app.looper

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

internal object HandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Any Throwable thrown while building it leaves this null instead of failing initialization of
     * the object.
     */
    val mainDispatcher: HandlerDispatcher? = try {
        HandlerContext(createHandler(Looper.getMainLooper(), true))
    } catch (e: Throwable) {
        null
    }

    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (!async) return Handler(looper)

        if (Build.VERSION.SDK_INT >= 28) {
            // From API 28 the static createAsync factory is invoked reflectively with a null
            // receiver.
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }

        return try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.java
            ).newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            // Hidden constructor absent; fall back to a plain Handler.
            Handler(looper)
        }
    }

    fun createDispatcher(handler: Handler, name: String? = null): HandlerDispatcher =
        HandlerContext(handler, name)
}
