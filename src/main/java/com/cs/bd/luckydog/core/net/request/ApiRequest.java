/*
 * Runs every server call. execute serializes the body with one shared Gson. send posts it with the
 * setup's credentials and the install id, then checks the answer's code. parse turns the data
 * element into the result type. setup must run before any request, because send and getUserId read
 * the context it stores. Subclasses supply a path, a body and a result type, or override parse
 * when the data needs more than one Gson call.
 */
package com.cs.bd.luckydog.core.net.request;

import android.content.Context;
import android.content.SharedPreferences;

import com.cs.bd.luckydog.core.action.AbstractAction;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A request to the LuckyDog server: the body goes as JSON in a POST to the path under the base
 * URL, with the setup's API key and secret and the id of this install. The answer's data becomes
 * the result; an error answer throws an {@link ApiError} with its code.
 */
public abstract class ApiRequest<T> extends AbstractAction<T> {

    /**
     * The system property that holds the server's base URL; unset, the server is on this machine.
     */
    public static final String SERVER_URL = "luckydog.server";
    private static final String DEFAULT_SERVER_URL = "http://localhost:8765/";

    /**
     * Gson instances are thread-safe, so every request shares this one.
     */
    protected static final Gson GSON = new Gson();

    /**
     * These fields are volatile so that values set by setup on one thread are seen by requests
     * running on other threads.
     */
    private static volatile Context sContext;
    private static volatile String sApiKey;
    private static volatile String sApiSecret;

    private final String mPath;
    private final Object mBody;
    private final Type mResultType;

    protected ApiRequest(String path, Object body, Type resultType) {
        mPath = path;
        mBody = body;
        mResultType = resultType;
    }

    /**
     * Gives every request the setup's API key and secret and the context that keeps the user's
     * id.
     */
    public static void setup(Context context, String apiKey, String apiSecret) {
        // The application context is kept instead of the given one, so this static field never
        // holds an activity.
        sContext = context.getApplicationContext();
        sApiKey = apiKey;
        sApiSecret = apiSecret;
    }

    @Override
    public T execute() throws Exception {
        // A null body is sent as an empty JSON object, so every post carries valid JSON; passing
        // null as the file name selects the JSON content type.
        return parse(send(mPath, GSON.toJson(mBody != null ? mBody : new JsonObject())
                .getBytes(StandardCharsets.UTF_8), null));
    }

    /**
     * Turns the answer's data into the result.
     */
    protected T parse(JsonElement data) throws Exception {
        // Subclasses that pass a null result type, such as ExchangeInfoRequest, override this
        // method.
        return GSON.fromJson(data, mResultType);
    }

    /**
     * Posts the content (JSON, or a file's bytes when a file name is given) and returns the
     * answer's data.
     */
    protected static JsonElement send(String path, byte[] content, String fileName) throws IOException, ApiError {
        // Fails before any network work when setup has not run, because getUserId also needs the
        // context.
        if (sContext == null) {
            throw new IllegalStateException("LuckyDogSdk has not been setup");
        }
        // The base URL and the path are joined as plain strings with no separator added, so the
        // slash must come from the base, as the default base's trailing slash does.
        HttpURLConnection connection = (HttpURLConnection) new URL(
                System.getProperty(SERVER_URL, DEFAULT_SERVER_URL) + path).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // A file name switches the body to raw bytes and adds the X-File-Name header; without
            // one, the body is JSON.
            connection.setRequestProperty("Content-Type", fileName != null ? "application/octet-stream" : "application/json");
            connection.setRequestProperty("X-Api-Key", sApiKey);
            connection.setRequestProperty("X-Api-Secret", sApiSecret);
            connection.setRequestProperty("X-User-Id", getUserId());
            if (fileName != null) {
                connection.setRequestProperty("X-File-Name", fileName);
            }
            // The body is written and its stream closed before the answer is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(content);
            }
            JsonObject answer;
            // For an HTTP error status, getInputStream throws an IOException, so only a normal
            // HTTP answer reaches the code check.
            try (InputStream in = connection.getInputStream()) {
                answer = new JsonParser().parse(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
            }
            // The answer must be a JSON object with a numeric code; 0 means success, and any other
            // value becomes an ApiError.
            int code = answer.get("code").getAsInt();
            if (code != 0) {
                // Example: code 10014 with msg "limit" throws an ApiError whose message is "10014:
                // limit"; without msg, the text after the colon is empty.
                throw new ApiError(code, answer.has("msg") ? answer.get("msg").getAsString() : "");
            }
            // When the answer has no data field, null is returned and handed to parse.
            return answer.get("data");
        } finally {
            // This runs on every path, whether success, an error answer or an exception, so the
            // connection is always released.
            connection.disconnect();
        }
    }

    /**
     * The id this install is known by on the server, made once and kept.
     */
    public static synchronized String getUserId() {
        // Synchronized so that two first calls cannot each create and store a different id.
        SharedPreferences prefs = sContext.getSharedPreferences("luckydog_user", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes to disk in the background, but the in-memory preferences already hold
            // the id for any later call.
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }

    protected static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies the stream in 8 KB chunks until read signals the end.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
