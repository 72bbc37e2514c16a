/*
 * Checks the app's HTTP stack end to end: one test sends the course-tree request through
 * ApiClient's shared Retrofit and expects a decoded success envelope, and the other wraps
 * ApiClient's OkHttp client in its own Retrofit aimed at a local HttpServer that answers with
 * HTML, and expects the error envelope instead. Both block on the Observable with blockingFirst,
 * so every request has finished before the assertions run.
 */
package com.fenvorix.gzk.base;

import com.fenvorix.gzk.AppTest;
import com.fenvorix.gzk.ZkhcApp;
import com.fenvorix.gzk.home.HomeApi;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.NjInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ApiClientTest extends AppTest {

    @Test
    public void gradesComeBackDecodedFromTheServer() {
        // Fails with a clear message if Robolectric has not run the application's onCreate before
        // the request is made.
        assertNotNull("ZkhcApp.onCreate has run", ZkhcApp.instance);
        // blockingFirst waits on this thread for the first envelope emitted.
        BaseModel<List<NjInfo>> model = ApiClient.getRetrofit().create(HomeApi.class).getCourseTree(APPEXP_ID).blockingFirst();
        assertTrue(model.isSuccess());
        assertEquals(1, model.getStatusCode());
        assertEquals("高一", model.getData().get(0).getCname());
        assertFalse(model.getData().get(0).getId().isEmpty());
    }

    @Test
    public void aReplyThatIsNotBase64BecomesTheErrorEnvelope() throws Exception {
        // Port 0 lets the OS choose a free port, which is read back through getAddress().getPort()
        // when the base URL is built.
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bad.createContext("/", exchange -> {
            // A body that cannot be base64-decoded, although the HTTP status is 200.
            byte[] body = "<html>not base64!</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        bad.start();
        try {
            // Only ApiClient's OkHttp client is reused here, so whatever it does to a reply is
            // what turns this HTML into the envelope asserted below.
            HomeApi api = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + bad.getAddress().getPort() + "/appManage/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(ApiClient.getOkHttpClient()).build().create(HomeApi.class);
            BaseModel<List<NjInfo>> model = api.getCourseTree(APPEXP_ID).blockingFirst();
            assertFalse(model.isSuccess());
            // The test expects -1 and this message when a reply can't be read.
            assertEquals(-1, model.getStatusCode());
            assertEquals("返回数据有误！", model.getMessage());
        } finally {
            // stop(0) shuts the server down at once, so its port and thread do not outlive the
            // test.
            bad.stop(0);
        }
    }
}
