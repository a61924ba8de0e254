package in.welratro.tracker.service;

import com.google.gson.Gson;

import f.k.i_2;

import g.a0;
import g.d0;
import g.f0;
import g.i0;
import g.j0;
import g.o0.c_2;
import g.y;
import g.z;

import in.welratro.tracker.MainApplication;
import in.welratro.tracker.R;
import in.welratro.tracker.utils.AppUtil;
import in.welratro.tracker.utils.GsonBuilderEntity;

import j.b0;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Builds rest clients on the apiUrl string resource. getRestClient attaches the stored auth token
 * to each request; getRestClientWithoutHeader never does.
 */
public class BaseService {

    /**
     * Read once per instance, so MainApplication's context must exist before a BaseService is
     * created.
     */
    private final String endPoint = MainApplication.getAppContext().getString(R.string.apiUrl);

    private a0 getInterceptor() {

        return new a0() {
            @Override
            public j0 intercept(a0.a_2 chain) {
                f0 original = chain.c();
                // Rebuild the request with the same url, method, body and tags
                z url = original.b_4;
                String method = original.c;
                i0 body = original.e;
                Map tags;
                if (original.f_4.isEmpty()) {
                    tags = new LinkedHashMap<>();
                } else {
                    tags = new LinkedHashMap<>(original.f_4);
                }
                y.a_2 headersBuilder = original.d.d();

                // The token is read on every request, so a login or logout applies to the next
                // call without rebuilding the client.
                String loginToken = AppUtil.getAuthToken();

                // With no stored token the request still goes out, just without an Authorization
                // header.
                if (loginToken != null) {
                    headersBuilder.a("Authorization", loginToken);
                }
                if (url == null) {
                    throw new IllegalStateException("url == null");
                }
                y headers = headersBuilder.c();
                Map requestTags;
                // No tags yields a shared empty map. Otherwise the request gets a read-only copy,
                // so later edits to tags do not reach it.
                if (tags.isEmpty()) {
                    requestTags = i_2.j;
                } else {
                    requestTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
                }
                f0 request = new f0(url, method, headers, body, requestTags);
                return chain.a(request);
            }
        };
    }

    private d0 getOkHttpClient() {
        d0.a_2 builder = new d0().b();
        builder.c.add(getInterceptor());
        // 30 second timeouts
        builder.x = c_2.b("timeout", 30L, TimeUnit.SECONDS);
        builder.z = c_2.b("timeout", 30L, TimeUnit.SECONDS);
        builder.y = c_2.b("timeout", 30L, TimeUnit.SECONDS);

        return new d0(builder);
    }

    private d0 getOkHttpClientWithoutHeader() {
        // Same timeouts, but no interceptor, so no Authorization header is attached.
        d0.a_2 builder = new d0().b();
        // 30 second timeouts
        builder.x = c_2.b("timeout", 30L, TimeUnit.SECONDS);
        builder.z = c_2.b("timeout", 30L, TimeUnit.SECONDS);
        builder.y = c_2.b("timeout", 30L, TimeUnit.SECONDS);
        return new d0(builder);
    }

    public b0 getRestClient() {
        b0.b_2 builder = new b0.b_2();
        builder.a(endPoint);
        Gson gson = GsonBuilderEntity.getJsonBuilder();
        Objects.requireNonNull(gson, "gson == null");
        // Gson converter
        builder.d.add(new j.g0.a.a_2(gson));
        d0 client = getOkHttpClient();
        Objects.requireNonNull(client, "client == null");
        builder.b = client;
        return builder.b();
    }

    public b0 getRestClientWithoutHeader() {
        b0.b_2 builder = new b0.b_2();
        builder.a(endPoint);
        Gson gson = GsonBuilderEntity.getJsonBuilder();
        Objects.requireNonNull(gson, "gson == null");
        // Gson converter
        builder.d.add(new j.g0.a.a_2(gson));
        d0 client = getOkHttpClientWithoutHeader();
        Objects.requireNonNull(client, "client == null");
        builder.b = client;
        return builder.b();
    }
}
