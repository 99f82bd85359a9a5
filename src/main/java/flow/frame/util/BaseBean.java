/*
 * Gives data classes a toString that renders their fields as JSON.
 */
package flow.frame.util;

/**
 * Gson 数据对象，toString 返回其 JSON
 */
public class BaseBean {
    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
