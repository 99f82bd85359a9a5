package com.cs.bd.luckydog.core.http.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cs.bd.luckydog.core.http.response.FeedbackResponse;
import com.cs.bd.luckydog.core.net.request.ApiRequest;
import com.cs.bd.luckydog.core.net.request.TestServer;

import flow.frame.task.TaskListener;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import luckydog.server.LuckyDogServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedbackRequestTest {

    private LuckyDogServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedbackWithAPictureReachesTheServer() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        byte[] bytes = {(byte) 0xff, (byte) 0xd8, 1, 2, 3};
        Files.write(image.toPath(), bytes);
        FeedbackRequest.Params params = new FeedbackRequest.Params(Collections.singletonList(image), "It works", "me@mail.com");

        AtomicReference<FeedbackResponse> response = new AtomicReference<>();
        new FeedbackRequest().build(params).toTask().builder().setCallback(new TaskListener<FeedbackResponse>() {
            @Override
            public void onSuccess(FeedbackResponse result) {
                response.set(result);
            }
        }).execute();
        TestServer.idleUntil(() -> response.get() != null);

        LuckyDogServer.Account account = server.getAccount(ApiRequest.getUserId());
        assertEquals(1, account.feedback.size());
        assertEquals("It works", account.feedback.get(0).get("content").getAsString());
        assertEquals("me@mail.com", account.feedback.get(0).get("contact").getAsString());
        String name = params.getUploadedImages().get(image.getPath());
        assertEquals(name, account.feedback.get(0).getAsJsonArray("images").get(0).getAsString());
        assertArrayEquals(bytes, account.images.get(name));
    }
}
