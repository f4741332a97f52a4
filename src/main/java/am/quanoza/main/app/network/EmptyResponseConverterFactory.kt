/*
 * Wraps the next converter for the same type and returns null for bodies whose declared length is
 * 0, so empty responses never reach the JSON parser.
 */
package am.quanoza.main.app.network

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

internal class EmptyResponseConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        // nextResponseBodyConverter skips this factory, so it only works if registered before the
        // real converter.
        val delegate: Converter<ResponseBody, Any> = retrofit.nextResponseBodyConverter(this, type, annotations)
        return Converter<ResponseBody, Any?> { body ->
            if (body.contentLength() == 0L) return@Converter null
            // An unknown length (-1) still goes to the delegate.
            delegate.convert(body)
        }
    }
}
