/*
 * Runs tasks on the main thread's Looper after a delay in milliseconds, and lets them be
 * cancelled. postDelayed wraps the task in a Runnable, posts it, and returns that Runnable as the
 * handle to pass to cancel. cancel ignores null and any handle that is not a Runnable.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

public abstract class MainThreadHandler {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static long now() {
        return System.currentTimeMillis();
    }

    public static Object postDelayed(long delay, Function0 task) {
        Runnable runnable = () -> invokeTask(task);
        handler.postDelayed(runnable, delay);
        return runnable;
    }

    private static void invokeTask(Function0 task) {
        task.invoke();
    }

    public static void cancel(Object handle) {
        if ((handle instanceof Runnable ? (Runnable) handle : null) == null) return;
        handler.removeCallbacks((Runnable) handle);
    }
}
