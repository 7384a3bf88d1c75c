package cl.evrilia.evrilia.Connectivity.VictoriaAppAPI

import okhttp3.Interceptor
import okhttp3.Response

class AuthDataInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Every request carries the service access code as a query parameter
        val httpUrl = chain.request().url.newBuilder().addQueryParameter("code", "YOUR_FUNCTION_CODE").build()
        // The incoming request is rebuilt with only its URL replaced, keeping method, headers and
        // body.
        return chain.proceed(chain
            .request().newBuilder()
            .url(httpUrl)
            .build()
        )
    }
}
