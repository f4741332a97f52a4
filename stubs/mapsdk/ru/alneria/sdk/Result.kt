// Stand-in for the missing map SDK's two-way result (success or failure).
package ru.alneria.sdk

sealed class Result<out S, out F> {
    data class Success<S>(val value: S) : Result<S, Nothing>()
    data class Failure<F>(val error: F) : Result<Nothing, F>()

    inline fun <R> fold(ifLeft: (S) -> R, ifRight: (F) -> R): R = when (this) {
        is Success -> ifLeft(value)
        is Failure -> ifRight(error)
    }
}
