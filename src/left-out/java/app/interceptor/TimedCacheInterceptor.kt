/*
 * Decides per request whether to add a time-limited cache step. When it does, it builds a
 * CachedResponse from the chain's headers and the request's params and source key, then passes it
 * to the chain's success or error callback according to the request type. Factory.create is the
 * entry point. Requests that are not EstimateModel, and those whose cache source is
 * JwtUser.MEMORY_CACHE, go to the default factory, so only the remaining EstimateModel requests
 * get this interceptor.
 */
package app.interceptor

import cache.JwtUser
import response.CachedResponse
import request.ActionType
import request.EstimateModel
import request.Request

/**
 * @property durationMillis The duration in milliseconds. Must be > 0.
 * @property allowStale Passed on to the created [CachedResponse].
 */
public class TimedCacheInterceptor(
    chain: Modifier,
    request: Request,
    public val durationMillis: Int,
    public val allowStale: Boolean,
) : PaymentProfileDetailsModel {
    /**
     * A non-positive value such as 0 throws IllegalArgumentException here, before any field is
     * set.
     */
    init {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    private val chain = chain
    private val request = request

    override fun execute() {
        val requestHeaders = chain.headers()
        val requestParams = request.params()
        val requestUrl = request.source().key()

        // When built by Factory the request is always an EstimateModel, so this reduces to the
        // inverse of isCacheable().
        val noRequest = request !is EstimateModel || request.isCacheable().not()
        val timedResponse = CachedResponse(
            requestHeaders = requestHeaders,
            requestParams = requestParams,
            requestUrl = requestUrl,
            durationMillis = durationMillis,
            noRequest = noRequest,
            allowStale = allowStale,
        )

        // The when has no else branch, so a request that is neither EstimateModel nor ActionType
        // reaches no callback.
        when (request) {
            is EstimateModel -> {
                chain.onSuccess(timedResponse)
            }
            is ActionType -> {
                chain.onError(timedResponse)
            }
        }
    }

    /**
     * Creates a [TimedCacheInterceptor] for [EstimateModel] requests whose source is not
     * [JwtUser.MEMORY_CACHE]; other requests get the default one.
     */
    public class Factory(
        durationMillis: Int = 100,
        allowStale: Boolean = false,
    ) : PaymentProfileDetailsModel.Factory {
        /**
         * Checking here makes a bad duration fail when the factory is built rather than at the
         * first create call; the default of 100 passes.
         */
        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        private val durationMillis = durationMillis

        private val allowStale = allowStale

        override fun create(chain: Modifier, request: Request): PaymentProfileDetailsModel {
            if (request !is EstimateModel) {
                return PaymentProfileDetailsModel.Factory.Default.create(chain, request)
            }

            if (request.cacheSource() == JwtUser.MEMORY_CACHE) {
                return PaymentProfileDetailsModel.Factory.Default.create(chain, request)
            }

            return TimedCacheInterceptor(chain, request, durationMillis, allowStale)
        }

        /**
         * Equality covers both configuration fields, so Factory() equals Factory(100, false).
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Factory) return false
            return when {
                durationMillis != other.durationMillis -> false
                allowStale != other.allowStale -> false
                else -> true
            }
        }

        /**
         * Uses the same two fields as equals, keeping equal factories at equal hash codes.
         */
        override fun hashCode(): Int {
            var result = durationMillis
            result = 31 * result + allowStale.hashCode()
            return result
        }
    }
}
