/*
 * Checks the app's HTTP layer against an OkHttp MockWebServer. The first test points the
 * serverapi.host system property at the server and gives the shared ApiService a login token. It
 * then sends a lifetime-plan claim through the service getApiService returns, and compares the
 * recorded request (method, path, JSON body, headers) and the parsed reply. The second test uses a
 * bare OkHttpClient whose event listener factory makes a CallMetricCollector, and lets the server
 * drop the reply midway to see how the collector books that failure.
 */
package com.sylato.serverapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.net.ApiServiceInitializer;

import com.sylato.serverapi.type.BaseResponse;
import com.sylato.serverapi.type.UbiaApiType_ClaimLifetimePlanItem;
import com.sylato.serverapi.type.UbiaApiType_ClaimLifetimePlanReply;
import com.sylato.serverapi.type.UbiaApiType_ClaimLifetimePlanRequest;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    @Test
    public void claimLifetimePlanPostsJsonAndParsesTheReply() throws Exception {
        MockWebServer server = new MockWebServer();
        // The server answers its queued responses in order; one is queued because the test makes
        // one call.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"claimed\",\"data\":{}}"));
        server.start();
        // Set before getApiService runs and cleared in the finally block, so no later test sees
        // this server's address.
        System.setProperty("serverapi.host", "http://" + server.getHostName() + ":" + server.getPort());
        try {
            // A held login token lets getApiService hand back the shared service as it is.
            ApiService.Companion.getDefaultOne().updateApiContextLoginInfo("token-1", "user-1");
            UbiaApiType_ClaimLifetimePlanItem item = new UbiaApiType_ClaimLifetimePlanItem();
            item.device_uid = "UID0001";
            item.iccid = "89860000000000000001";
            UbiaApiType_ClaimLifetimePlanRequest request = new UbiaApiType_ClaimLifetimePlanRequest();
            request.items = new ArrayList<>();
            request.items.add(item);

            // blockingFirst waits for the first emitted reply, so the checks below run after the
            // call has finished.
            BaseResponse<UbiaApiType_ClaimLifetimePlanReply.Data> reply =
                    ApiServiceInitializer.getApiService().callClaimLifetimePlan(request).blockingFirst();

            RecordedRequest received = server.takeRequest();
            assertEquals("POST", received.getMethod());
            assertEquals("/api/user/card/claim_lifetime_plan", received.getPath());
            // Compared as one string, so a change of field order or any extra field fails the
            // test.
            assertEquals("{\"items\":[{\"device_uid\":\"UID0001\",\"iccid\":\"89860000000000000001\"}]}",
                    received.getBody().readUtf8());
            assertEquals("application/json; charset=utf-8", received.getHeader("Content-Type"));
            // The same token handed to updateApiContextLoginInfo at the start of the try block.
            assertEquals("token-1", received.getHeader("X-Token"));
            assertEquals(0, reply.getCode());
            assertEquals("claimed", reply.getMsg());
            assertNotNull(reply.getData());
        } finally {
            System.clearProperty("serverapi.host");
            server.shutdown();
        }
    }

    @Test
    public void aReplyCutOffAfterTheRequestWasSentCountsAsAResponseFailure() throws Exception {
        MockWebServer server = new MockWebServer();
        // The headers go out and the connection closes partway through the body, so execute
        // returns normally and the error comes only while the body is read.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"claimed\",\"data\":{}}")
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        server.start();
        try {
            // A one-slot array lets the lambda store the collector; the factory runs once per
            // call, so the slot ends up holding this call's collector.
            final CallMetricCollector[] metric = new CallMetricCollector[1];
            OkHttpClient client = new OkHttpClient.Builder()
                    .eventListenerFactory(call -> metric[0] = new CallMetricCollector(call))
                    .build();
            Request request = new Request.Builder().url(server.url("/api/user/card/claim_lifetime_plan"))
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"items\":[]}"))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                response.body().string();
                fail("the reply was cut off");
            } catch (IOException expected) {
            }

            // The request went out whole, so only the response side counts as failed.
            assertTrue(metric[0].isResponseFailed$ybox());
            assertFalse(metric[0].isRequestFailed$ybox());
        } finally {
            server.shutdown();
        }
    }
}
