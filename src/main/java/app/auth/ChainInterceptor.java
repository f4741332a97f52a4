package app.auth;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

import mapper.Mapper;

import kotlinx.serialization.KSerializer;

public interface ChainInterceptor {

    Flow proceedWithoutWrapper(final Mapper bodyMapper, final KSerializer responseSerializer, final Function1 block);

    Flow proceed(final Mapper bodyMapper, final KSerializer responseSerializer, final Function1 block);

    Flow proceedResponseBody(final KSerializer responseSerializer, final Function1 block);

    // each set bit in i replaces the matching argument with null
    static Flow proceedWithoutWrapperWithDefaults(ChainInterceptor chainInterceptor, Mapper mapper, KSerializer kSerializer, Function1 function1, int i, Object obj) {
        // The trailing object must be null. Bit 1 of i passes null for the mapper and bit 2 passes
        // null for the serializer.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: proceedWithoutWrapper");
        }
        // i = 3 nulls both the mapper and the serializer. The block is always passed as given,
        // because no bit covers it.
        return chainInterceptor.proceedWithoutWrapper((i & 1) != 0 ? null : mapper, (i & 2) != 0 ? null : kSerializer, function1);
    }

    /**
     * Same bit layout as above: bit 1 nulls the mapper and bit 2 nulls the serializer.
     */
    static Flow proceedWithDefaults(ChainInterceptor chainInterceptor, Mapper mapper, KSerializer kSerializer, Function1 function1, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: proceed");
        }
        return chainInterceptor.proceed((i & 1) != 0 ? null : mapper, (i & 2) != 0 ? null : kSerializer, function1);
    }

    /**
     * Here bit 1 is the only flag, and it nulls the serializer. The block is always passed
     * through.
     */
    static Flow proceedResponseBodyWithDefaults(ChainInterceptor chainInterceptor, KSerializer kSerializer, Function1 function1, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: proceedResponseBody");
        }
        return chainInterceptor.proceedResponseBody((i & 1) != 0 ? null : kSerializer, function1);
    }
}
