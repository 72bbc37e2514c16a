package com.fenvorix.gzk.base;

import b.f.b.g;

import c.a0;
import c.c0;
import c.d0;
import c.u;
import c.v;
import c.x;

import com.fenvorix.gzk.ZkhcApp;
import com.fenvorix.gzk.utils.about_net.NetChangeEvent;

import f.n;
import f.q.a.h;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class ApiClient {
    private static x okHttpClient;
    public static n retrofit;
    /**
     * 缓存拦截器
     */
    static u cacheInterceptor = new u() {
        @Override
        public c0 a(u.a_2 chain) throws IOException {
            a0 request = chain.b();

            c.d_2.a_2 cacheBuilder = new c.d_2.a_2();
            cacheBuilder.b(0, TimeUnit.SECONDS);
            cacheBuilder.c(365, TimeUnit.DAYS);
            c.d_2 cacheControl = cacheBuilder.a();

            if (!NetChangeEvent.isNetworkAvailable()) {
                a0.a_2 newBuilder = request.h();
                newBuilder.c(cacheControl);
                request = newBuilder.b();
            }

            c0 originalResponse = chain.a(request);
            if (!NetChangeEvent.isNetworkAvailable()) {
                c0.a_2 newBuilder = originalResponse.s();
                int maxAge = 0;
                // 无网络时, 最大保存时长为0
                newBuilder.p("Pragma");
                newBuilder.i("Cache-Control", "public ," + "max-age=" + maxAge);
                return newBuilder.c();
            } else {
                c0.a_2 newBuilder = originalResponse.s();
                int maxStale = 60 * 60 * 24 * 28; // 有网络时，设置超时为4周
                newBuilder.p("Pragma");
                newBuilder.i("Cache-Control", "public, only-if-xcached, max-stale=" + maxStale);
                return newBuilder.c();
            }
        }
    };

    /**
     * 响应拦截器：将Base64编码的响应体解码，失败时返回错误JSON
     */
    static u responseInterceptor = new u() {
        private final Charset charset = Charset.forName("UTF-8");

        @Override
        public c0 a(u.a_2 chain) throws IOException {
            a0 request = chain.b();
            c0 response = chain.a(request);

            d0 responseBody = response.b();
            long contentLength = responseBody.h();

            d.e_2 source = responseBody.o();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            d.c_2 buffer = source.e();

            Charset charset = this.charset;
            v contentType = responseBody.j();
            if (contentType != null) {
                charset = contentType.b(charset);
            }

            String responseBodyString;
            if (contentLength != 0) {
                responseBodyString = buffer.x();
                if (responseBodyString.indexOf("\"") != -1) {
                    responseBodyString = responseBodyString.replace("\"", "");
                }
                String decodeString;
                try {
                    decodeString = new String(Base64.decode(responseBodyString));
                } catch (Exception e) {
                    decodeString = "{" + "\"message\"" + ":" + "\"" + "返回数据有误！" + "\"" + "," +
                            "\"statusCode\"" + ":" + "\"" + "-1" + "\"" + "," +
                            "\"success\"" + ":" + "\"" + "false" + "\"" + "}";
                }
                responseBodyString = decodeString;
            } else {
                String decodeString = "{" + "\"message\"" + ":" + "\"" + "连接服务器失败！" + "\"" + "," +
                        "\"statusCode\"" + ":" + "\"" + "-1" + "\"" + "," +
                        "\"success\"" + ":" + "\"" + "false" + "\"" + "}";
                responseBodyString = decodeString;
            }

            d0 body = d0.m(contentType, responseBodyString);
            c0.a_2 newBuilder = response.s();
            newBuilder.b(body);
            return newBuilder.c();
        }
    };

    public static n getRetrofit() {
        if (retrofit == null) {
            n.b_2 builder = new n.b_2();

            builder.c("http://api.vendor.example/appManage/");

            g gsonBuilder = new g();
            gsonBuilder.c("yyyy-MM-dd HH:mm:ss");
            builder.b(f.r.a.a_2.d(gsonBuilder.b()));

            builder.a(h.d());

            builder.g(getOkHttpClient());
            retrofit = builder.e();
        }
        return retrofit;
    }

    //即设置缓存为10M   并指定缓存地址
    public static x getOkHttpClient() {
        if (okHttpClient == null) {
            x.b_2 builder = new x.b_2();
            builder.i(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
            File cacheFile = new File(ZkhcApp.instance.getExternalCacheDir(), "responses");
            int maxCacheSize = 10 * 1024 * 1024; // 10 MB

            c.c_2 cache = new c.c_2(cacheFile, maxCacheSize);
            builder.c(cache);
            builder.a(cacheInterceptor);
            //超时
            builder.e(20, TimeUnit.SECONDS);
            builder.m(20, TimeUnit.SECONDS);
            builder.k(20, TimeUnit.SECONDS);
            builder.a(responseInterceptor);

            okHttpClient = builder.b();
        }

        return okHttpClient;
    }
}
