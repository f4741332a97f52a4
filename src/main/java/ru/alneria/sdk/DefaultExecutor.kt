package ru.alneria.sdk

import java.util.concurrent.Executor

/**
 * Исполнитель, используемый при вызове методов Future, умолчанию (onResult, onError, onComplete) без указания.
 */
lateinit var defaultExecutor: Executor
