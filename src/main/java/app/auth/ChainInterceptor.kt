package app.auth

import app.model.response.ResponseModel

import kotlinx.coroutines.flow.Flow

import mapper.Mapper

import kotlinx.serialization.KSerializer

import resource.Resource

import retrofit2.Response

interface ChainInterceptor {

    // The mapper and the serializer default to null; the call is always passed as given.
    fun <T, R> proceedWithoutWrapper(mapper: Mapper<T, R>? = null, serializer: KSerializer<*>? = null, doingApiCall: suspend () -> Response<T>): Flow<Resource<R>>

    // Without a mapper the body comes out as it is (R = T)
    fun <T> proceedWithoutWrapper(serializer: KSerializer<*>? = null, doingApiCall: suspend () -> Response<T>): Flow<Resource<T>> =
        proceedWithoutWrapper<T, T>(null, serializer, doingApiCall)

    fun <T, R> proceed(mapper: Mapper<T, R>? = null, serializer: KSerializer<*>? = null, doingApiCall: suspend () -> Response<ResponseModel<T>>): Flow<Resource<R>>

    fun <T> proceed(serializer: KSerializer<*>? = null, doingApiCall: suspend () -> Response<ResponseModel<T>>): Flow<Resource<T>> =
        proceed<T, T>(null, serializer, doingApiCall)

    fun <T> proceedResponseBody(serializer: KSerializer<*>? = null, doingApiCall: suspend () -> Response<T>): Flow<Resource<T>>
}
