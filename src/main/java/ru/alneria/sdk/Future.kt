/*
 * Asynchronous results delivered by callbacks: every overload ends in the three-argument
 * onComplete, filling in the shared defaultExecutor or a no-op callback for whatever the caller
 * omits.
 */
package ru.alneria.sdk

import java.util.concurrent.Executor

/**
 * Интерфейс для работы с асинхронными операциями.
 */
interface Future<T> : AutoCloseable {
    fun onComplete(
        executor: Executor,
        resultCallback: (T) -> Unit,
        errorCallback: (Exception) -> Unit
    )

    fun onComplete(
        resultCallback: (T) -> Unit,
        errorCallback: (Exception) -> Unit
    ) {
        // defaultExecutor is lateinit, so it must be assigned before any overload without an
        // executor is called.
        onComplete(defaultExecutor, resultCallback, errorCallback)
    }

    fun onError(executor: Executor, callback: (Exception) -> Unit) {
        onComplete(executor, {}, callback)
    }

    fun onError(callback: (Exception) -> Unit) {
        onComplete(defaultExecutor, {}, callback)
    }

    fun onResult(executor: Executor, callback: (T) -> Unit) {
        onComplete(executor, callback, {})
    }

    fun onResult(callback: (T) -> Unit) {
        onComplete(defaultExecutor, callback, {})
    }
}
