/*
 * Builds Retrofit clients for the base URL read from the apiUrl string resource, with Gson
 * conversion from GsonBuilderEntity. getRestClient uses an OkHttp client whose interceptor
 * attaches the stored auth token to each request. getRestClientWithoutHeader leaves out that
 * interceptor. Each call builds a new OkHttpClient and Retrofit instance rather than reusing one.
 */
package in.welratro.tracker.service;

import com.google.gson.Gson;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import in.welratro.tracker.MainApplication;
import in.welratro.tracker.R;
import in.welratro.tracker.utils.AppUtil;
import in.welratro.tracker.utils.GsonBuilderEntity;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BaseService {

    /**
     * Read once when the object is constructed, so MainApplication's context must already be
     * available by then.
     */
    private final String endPoint = MainApplication.getAppContext().getString(R.string.apiUrl);

    private Interceptor getInterceptor() {

        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();
                // Rebuild the request with the same url, method, body and tags
                Request.Builder requestBuilder = original.newBuilder();

                // The token is read for each request, so a token stored after the client was built
                // is still sent; without one, the request goes out unchanged.
                String loginToken = AppUtil.getAuthToken();

                if (loginToken != null) {
                    // The token goes in as the raw Authorization value, with no scheme prefix
                    // added here.
                    requestBuilder.addHeader("Authorization", loginToken);
                }
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        };
    }

    private OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.addInterceptor(getInterceptor());
        // 30 second timeouts
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);

        return builder.build();
    }

    private OkHttpClient getOkHttpClientWithoutHeader() {
        // Same 30 second connect, write and read timeouts as the authenticated client, but no
        // interceptor, so no Authorization header is added.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // 30 second timeouts
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        return builder.build();
    }

    public Retrofit getRestClient() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(endPoint);
        Gson gson = GsonBuilderEntity.getJsonBuilder();
        // Gson converter
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        OkHttpClient client = getOkHttpClient();
        builder.client(client);
        return builder.build();
    }

    public Retrofit getRestClientWithoutHeader() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(endPoint);
        Gson gson = GsonBuilderEntity.getJsonBuilder();
        // Gson converter
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        OkHttpClient client = getOkHttpClientWithoutHeader();
        builder.client(client);
        return builder.build();
    }
}
