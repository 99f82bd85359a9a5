/*
 * Turns objects into JSON and back, with Gson's default settings.
 */
package flow.frame.util;

import com.google.gson.Gson;

/**
 * JSON 与对象互转（Gson）
 */
public class JsonUtils {
    /**
     * One Gson instance with default settings serves every call.
     */
    private static final Gson GSON = new Gson();

    /**
     * @throws com.google.gson.JsonSyntaxException when the text is not JSON of that type
     */
    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
