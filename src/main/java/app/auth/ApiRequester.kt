/*
 * Turns a suspend Retrofit call into a cold flow that emits one Resource describing the outcome.
 * It comes in three variants: a raw body with an optional mapper, a body wrapped in ResponseModel
 * whose data field is unwrapped, and a raw body passed through unmapped. Each variant checks
 * connectivity, then invokes the call, then maps the HTTP status to Success, Loading, Error or
 * Empty, and 502 and 503 also notify the app-wide event hub. Exceptions from the call, the mapper,
 * decoding or an empty success body are caught, sent to the crash reporter and emitted as Error.
 */
package app.auth

import android.content.Context
import analytics.CrashReporter
import app.events.AppEvents
import app.model.response.ResponseModel
import app.network.NetworkUtil
import app.ui.util.JsonCodec
import resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.serialization.KSerializer
import retrofit2.Response
import mapper.Mapper

class ApiRequester constructor(private val context: Context) : ChainInterceptor {
    /**
     * Both texts are computed once, on first read, and reused by every later emission through the
     * two getters below.
     */
    private val notFoundText = lazy { emptyNotFoundText() }
    private val genericErrorText = lazy { emptyGenericErrorText() }
    private fun emptyNotFoundText(): String = ""
    private fun emptyGenericErrorText(): String = ""

    private fun getNotFoundText(): String {
        return notFoundText.value
    }

    private fun getGenericErrorText(): String {
        return genericErrorText.value
    }

    /**
     * Records the exception with the crash reporter and never rethrows it, so callers learn of the
     * failure only through the emitted Resource.
     */
    private fun logError(e: Exception) {
        CrashReporter.recordException(e)
        e.message
    }

    /**
     * The block builds Resource<Any?> because the payload is either the mapped R or, when mapper
     * is null, the raw T. The cast to Flow<Resource<R>> is unchecked under erasure, so a null
     * mapper only works when the caller's T and R match.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T, R> proceedWithoutWrapper(mapper: Mapper<T, R>?, serializer: KSerializer<*>?, doingApiCall: (suspend () -> Response<T>)): Flow<Resource<R>> = channelFlow<Resource<Any?>> {
        // Offline short-circuits before the call: one Empty is sent and the flow completes without
        // touching the network.
        if (!NetworkUtil.isConnected(context)) {
            send(Resource.Empty(getGenericErrorText()))
            return@channelFlow
        }
        try {
            // The call runs inside the flow block, so every new collection of the returned flow
            // issues the request again.
            val response = doingApiCall.invoke()
            val data = response.body()
            val body = response.errorBody()
            if (response.isSuccessful()) {
                if (data != null) {
                    val responseData = if (mapper != null) mapper.map(data) else data
                    send(	Resource.Success(responseData))
                } else if (response.code() == 204) {
                    send(	Resource.Success(null))
                } else {
                    throw IllegalArgumentException("Response body cannot be empty, API: ${response.raw().request.url}")
                }
            } else {
                // The event fires before status dispatch, so a 502 or 503 with an error body still
                // goes on to emit the not-found Error from the else branch.
                if (response.code() == 503 || response.code() == 502) {
                    AppEvents.instance.serverTemporarilyUnavailable()
                }
                if (body != null) {
                    // Any other status with an error body sends Error with the not-found text.
                    when (response.code()) {
                        // Not modified: emit whatever body the response carries
                        304 -> {
                            // Retrofit deserializes a body only for 2xx responses, so data is
                            // normally null here, the mapper is skipped and Success(null) is sent.
                            val responseData = if (mapper != null && data != null) mapper.map(data) else data
                            send(	Resource.Success(responseData))
                        }
                        400 -> {
                            var dataLoading: Any? = null
                            try {
                                // The error body is decoded with the caller's serializer and
                                // delivered as the Loading payload. A null serializer or malformed
                                // JSON throws, is logged, and leaves Loading(null). body.string()
                                // consumes the stream, so it can be read only once.
                                dataLoading = JsonCodec.decode(body.string(), serializer!!)
                            } catch (e: Exception) {
                                logError(e)
                            }
                            send(	Resource.Loading(dataLoading))
                        }
                        401, 403 -> {
                            // Auth failures carry no message, unlike 404 and the other statuses.
                            send(	Resource.Error())
                        }
                        404 -> {
                            send(	Resource.Error(getNotFoundText()))
                        }
                        else -> {
                            send(	Resource.Error(getNotFoundText()))
                        }
                    }
                } else {
                    send(	Resource.Error(getNotFoundText()))
                }
            }
        } catch (e: Exception) {
            // trySend does not suspend, and when the exception has no message the generic text is
            // used instead.
            trySend(	Resource.Error(e.message ?: getGenericErrorText()))
            logError(e)
        }
    } as Flow<Resource<R>>

    /**
     * Same dispatch as proceedWithoutWrapper, but the success payload is the data field of the
     * ResponseModel envelope, so a 200 whose envelope has null data throws just like a missing
     * body.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T, R> proceed(mapper: Mapper<T, R>?, serializer: KSerializer<*>?, doingApiCall: (suspend () -> Response<ResponseModel<T>>)): Flow<Resource<R>> = channelFlow<Resource<Any?>> {
        if (!NetworkUtil.isConnected(context)) {
            send(	Resource.Empty(getGenericErrorText()))
            return@channelFlow
        }
        try {
            val response = doingApiCall.invoke()
            val model = response.body() as ResponseModel<T>?
            val body = response.errorBody()
            if (response.isSuccessful()) {
                val data = model?.data
                if (data != null) {
                    val responseData = if (mapper != null) mapper.map(data) else data
                    send(	Resource.Success(responseData))
                } else if (response.code() == 204) {
                    send(	Resource.Success(null))
                } else {
                    throw IllegalArgumentException("Response body cannot be empty, API: ${response.raw().request.url}")
                }
            } else {
                if (response.code() == 503 || response.code() == 502) {
                    AppEvents.instance.serverTemporarilyUnavailable()
                }
                if (body != null) {
                    when (response.code()) {
                        // Not modified: emit whatever data the response carries
                        304 -> {
                            val data = model?.data
                            val responseData = if (mapper != null && data != null) mapper.map(data) else data
                            send(	Resource.Success(responseData))
                        }
                        // Here 410 is treated like 400 and decoded into a Loading payload, whereas
                        // the other two variants send 410 to the not-found Error.
                        410, 400 -> {
                            var dataLoading: Any? = null
                            try {
                                dataLoading = JsonCodec.decode(body.string(), serializer!!)
                            } catch (e: Exception) {
                                logError(e)
                            }
                            send(	Resource.Loading(dataLoading))
                        }
                        403, 401 -> {
                            send(	Resource.Error())
                        }
                        404 -> {
                            send(	Resource.Error(getNotFoundText()))
                        }
                        else -> {
                            send(	Resource.Error(getNotFoundText()))

                        }
                    }
                } else {
                    send(	Resource.Error(getNotFoundText()))
                }
            }
        } catch (e: Exception) {
            // The exception message is passed as-is, with no fallback text, even when it is null.
            trySend(	Resource.Error(e.message))
            logError(e)
        }
    } as Flow<Resource<R>>

    /**
     * Passes the body through with no mapper, so the element type is T itself. There is no 304
     * branch, so a 304 with an error body falls to the not-found Error.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> proceedResponseBody(serializer: KSerializer<*>?, doingApiCall: (suspend () -> Response<T>)): Flow<Resource<T>> = channelFlow<Resource<Any?>> {
        if (!NetworkUtil.isConnected(context)) {
            send(	Resource.Empty(getGenericErrorText()))
            return@channelFlow
        }
        try {
            val response = doingApiCall.invoke()
            val data = response.body()
            val body = response.errorBody()
            if (response.isSuccessful()) {
                if (data != null) {
                    send(	Resource.Success(data))
                } else if (response.code() == 204) {
                    send(	Resource.Success(null))
                } else {
                    throw IllegalArgumentException("Response body cannot be empty API: ${response.raw().request.url}")
                }
            } else {
                if (response.code() == 503 || response.code() == 502) {
                    AppEvents.instance.serverTemporarilyUnavailable()
                }
                if (body != null) {
                    when (response.code()) {
                        400 -> {
                            var dataLoading: Any? = null
                            try {
                                dataLoading = JsonCodec.decode(body.string(), serializer!!)
                            } catch (e: Exception) {
                                logError(e)
                            }
                            send(	Resource.Loading(dataLoading))
                        }
                        401, 403 -> {
                            send(	Resource.Error())
                        }
                        404 -> {
                            send(	Resource.Error(getNotFoundText()))
                        }
                        else -> {
                            send(	Resource.Error(getNotFoundText()))
                        }
                    }
                } else {
                    send(	Resource.Error(getNotFoundText()))
                }
            }
        } catch (e: Exception) {
            // Every caught exception, including an empty-body 200, is reported with the not-found
            // text rather than its own message.
            trySend(	Resource.Error(getNotFoundText()))
            logError(e)
        }
    } as Flow<Resource<T>>
}
