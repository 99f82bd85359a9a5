/*
 * Sends a feedback in two stages inside execute. Each picture file is read and posted to
 * feedback/image unless the cache already maps its path to a server name; then the text, the
 * contact and the collected names are posted as JSON to feedback. Params carries the input and
 * gathers a path-to-name pair for every picture of the request, so a caller can pass them as the
 * cache of a later attempt and skip uploading those pictures again.
 */
package com.cs.bd.luckydog.core.http.request;

import com.cs.bd.luckydog.core.http.response.FeedbackResponse;
import com.cs.bd.luckydog.core.net.request.ApiRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends a feedback: uploads each picture not uploaded before, then the text and contact with the
 * pictures' names.
 */
public class FeedbackRequest extends ApiRequest<FeedbackResponse> {

    private Params mParams;

    public FeedbackRequest() {
        super("feedback", null, FeedbackResponse.class);
    }

    public FeedbackRequest(String content, List<File> images, String contact) {
        this();
        // Params takes the images first, so content and images change places here.
        mParams = new Params(images, content, contact);
    }

    public FeedbackRequest build() {
        return this;
    }

    public FeedbackRequest build(Params params) {
        mParams = params;
        return this;
    }

    @Override
    public FeedbackResponse execute() throws Exception {
        JsonArray names = new JsonArray();
        // With no picture list the body still carries an empty images array.
        if (mParams.mImages != null) {
            for (File image : mParams.mImages) {
                // The cache is keyed by the file path, so the same picture under another path is
                // uploaded again.
                String name = mParams.mCachedImages.get(image.getPath());
                if (name == null) {
                    // The image answer must be a JSON object with a string name field; otherwise
                    // this throws and execute fails before the feedback itself is sent.
                    name = send("feedback/image", read(image), image.getName())
                            .getAsJsonObject().get("name").getAsString();
                }
                // Cached and new names both go in, and entries added before a failing upload stay
                // there.
                mParams.mUploadedImages.put(image.getPath(), name);
                names.add(name);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("content", mParams.mFeedback);
        body.addProperty("contact", mParams.mEmail);
        body.add("images", names);
        // The body goes out as UTF-8 JSON bytes with no file name.
        return parse(send("feedback", body.toString().getBytes(StandardCharsets.UTF_8), null));
    }

    private static byte[] read(File file) throws IOException {
        // try-with-resources closes the stream even when reading fails.
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        }
    }

    /**
     * The feedback's text, contact and pictures; pictures uploaded earlier are taken from the
     * cache (path to name) and every uploaded picture is kept in getUploadedImages().
     */
    public static class Params {
        private final List<File> mImages;
        private final String mFeedback;
        private final String mEmail;
        /**
         * Not final, because setCachedImages replaces the whole map.
         */
        private Map<String, String> mCachedImages = new HashMap<>();
        private final Map<String, String> mUploadedImages = new HashMap<>();

        public Params(List<File> images, String feedback, String email) {
            mImages = images;
            mFeedback = feedback;
            mEmail = email;
        }

        public void setCachedImages(Map<String, String> cachedImages) {
            mCachedImages = cachedImages;
        }

        public Map<String, String> getUploadedImages() {
            return mUploadedImages;
        }
    }
}
