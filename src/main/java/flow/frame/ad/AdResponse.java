/*
 * Describes the wanted ad response: the template flag picks the type code, and the other getters
 * always give one ad, no id and no extra.
 */
package flow.frame.ad;

/**
 * 期望返回的广告形式：模板（SDK 绘制）广告或自渲染广告，各要一条。
 */
public class AdResponse {

    public static final int TYPE_NATIVE = 1;
    public static final int TYPE_TEMPLATE = 2;

    private boolean template;

    public void setTemplate(boolean template) {
        this.template = template;
    }

    public int getAdType() {
        // template is false until setTemplate(true), so a new response asks for TYPE_NATIVE.
        return template ? TYPE_TEMPLATE : TYPE_NATIVE;
    }

    public Object getAdId() {
        return null;
    }

    public int getCount() {
        return 1;
    }

    public Object getExtra() {
        return null;
    }
}
