/*
 * Builds one shared OkHttpClient and one Retrofit on first use and hands out the same instances
 * afterwards. Every call passes through two application interceptors in the order they are added.
 * cacheInterceptor is the outer one and rewrites cache headers depending on
 * NetChangeEvent.isNetworkAvailable(). responseInterceptor sits nearer the network and turns each
 * Base64 body into decoded text, or into a fixed error JSON. Retrofit parses those bodies with
 * Gson using the date pattern yyyy-MM-dd HH:mm:ss and returns RxJava2 types for BasePresenter to
 * subscribe to. ZkhcApp.instance must exist before the first call, because the disk cache lives
 * under its external cache directory.
 */
package com.fenvorix.gzk.base;

import com.google.gson.GsonBuilder;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

import com.fenvorix.gzk.ZkhcApp;
import com.fenvorix.gzk.utils.about_net.NetChangeEvent;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class ApiClient {
    private static OkHttpClient okHttpClient;
    /**
     * Public and mutable; getRetrofit only builds a new instance while this is null.
     */
    public static Retrofit retrofit;
    /**
     * 缓存拦截器
     */
    static Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();

            CacheControl.Builder cacheBuilder = new CacheControl.Builder();
            // Combined with the max-stale of 365 days below, a max-age of 0 lets the cache answer
            // with any stored entry up to a year stale, which is what an offline request depends
            // on.
            cacheBuilder.maxAge(0, TimeUnit.SECONDS);
            cacheBuilder.maxStale(365, TimeUnit.DAYS);
            CacheControl cacheControl = cacheBuilder.build();

            // Only offline requests get the forced cache policy; online requests go out unchanged.
            if (!NetChangeEvent.isNetworkAvailable()) {
                Request.Builder newBuilder = request.newBuilder();
                newBuilder.cacheControl(cacheControl);
                request = newBuilder.build();
            }

            Response originalResponse = chain.proceed(request);
            // Network state is read again after the call, so a change during the request decides
            // which header branch runs.
            if (!NetChangeEvent.isNetworkAvailable()) {
                Response.Builder newBuilder = originalResponse.newBuilder();
                int maxAge = 0;
                // 无网络时, 最大保存时长为0
                newBuilder.removeHeader("Pragma");
                newBuilder.header("Cache-Control", "public ," + "max-age=" + maxAge);
                return newBuilder.build();
            } else {
                Response.Builder newBuilder = originalResponse.newBuilder();
                // 60 * 60 * 24 * 28 = 2,419,200 seconds, i.e. 28 days.
                int maxStale = 60 * 60 * 24 * 28; // 有网络时，设置超时为4周
                newBuilder.removeHeader("Pragma");
                newBuilder.header("Cache-Control", "public, only-if-xcached, max-stale=" + maxStale);
                return newBuilder.build();
            }
        }
    };

    /**
     * 响应拦截器：将Base64编码的响应体解码，失败时返回错误JSON
     */
    static Interceptor responseInterceptor = new Interceptor() {
        private final Charset charset = Charset.forName("UTF-8");

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);

            ResponseBody responseBody = response.body();
            // contentLength is -1 when the length is unknown, so only a body declared empty (0)
            // takes the connection-failed branch; a body of unknown length still goes through
            // decoding.
            long contentLength = responseBody.contentLength();

            BufferedSource source = responseBody.source();
            // Requesting Long.MAX_VALUE bytes makes okio read the whole body into the buffer
            // before it is consumed.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            Charset charset = this.charset;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }

            String responseBodyString;
            if (contentLength != 0) {
                responseBodyString = buffer.readUtf8();
                // Quotes are stripped so that a body sent as a JSON string literal, such as "TQ=="
                // with its quotes, decodes as TQ==.
                if (responseBodyString.indexOf("\"") != -1) {
                    responseBodyString = responseBodyString.replace("\"", "");
                }
                String decodeString;
                try {
                    // Base64.decode returns null for malformed input, and new String(null) then
                    // throws a NullPointerException, so malformed input also ends in the catch
                    // below.
                    decodeString = new String(Base64.decode(responseBodyString));
                } catch (Exception e) {
                    // The replacement follows the server's JSON shape with statusCode -1 and
                    // success false, so subscribers still receive a parsable model.
                    decodeString = "{" + "\"message\"" + ":" + "\"" + "返回数据有误！" + "\"" + "," +
                            "\"statusCode\"" + ":" + "\"" + "-1" + "\"" + "," +
                            "\"success\"" + ":" + "\"" + "false" + "\"" + "}";
                }
                responseBodyString = decodeString;
            } else {
                responseBodyString = "{" + "\"message\"" + ":" + "\"" + "连接服务器失败！" + "\"" + "," +
                        "\"statusCode\"" + ":" + "\"" + "-1" + "\"" + "," +
                        "\"success\"" + ":" + "\"" + "false" + "\"" + "}";
            }

            // The original body has already been consumed into the buffer, so a new body is built
            // from the resulting string, keeping the original content type.
            ResponseBody body = ResponseBody.create(contentType, responseBodyString);
            Response.Builder newBuilder = response.newBuilder();
            newBuilder.body(body);
            return newBuilder.build();
        }
    };

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();

            // The gzk.api system property overrides the default base URL; Retrofit rejects a base
            // URL that does not end with a slash.
            builder.baseUrl(System.getProperty("gzk.api", "http://api.vendor.example/appManage/"));

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            builder.addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()));

            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

            builder.client(getOkHttpClient());
            retrofit = builder.build();
        }
        return retrofit;
    }

    //即设置缓存为10M   并指定缓存地址
    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Hostname checks are delegated to the platform's default verifier.
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
            File cacheFile = new File(ZkhcApp.instance.getExternalCacheDir(), "responses");
            // 10 * 1024 * 1024 = 10,485,760 bytes.
            int maxCacheSize = 10 * 1024 * 1024; // 10 MB

            Cache cache = new Cache(cacheFile, maxCacheSize);
            builder.cache(cache);
            builder.addInterceptor(cacheInterceptor);
            //超时
            builder.connectTimeout(20, TimeUnit.SECONDS);
            builder.writeTimeout(20, TimeUnit.SECONDS);
            builder.readTimeout(20, TimeUnit.SECONDS);
            // Added after cacheInterceptor, so it runs inside it: the decoded body is what
            // cacheInterceptor gets back from proceed.
            builder.addInterceptor(responseInterceptor);

            okHttpClient = builder.build();
        }

        return okHttpClient;
    }
}
