/*
 * Carries a prebuilt AdSlot from an option to the loader in one final field; getOption and
 * getExtra always return null.
 */
package flow.frame.ad;

import com.bytedance.sdk.openadsdk.AdSlot;

/**
 * 穿山甲原生广告的请求设置：交给 SDK 的 AdSlot。No option or extra is set with a slot.
 */
public class AdSettings {

    public final AdSlot slot;

    public AdSettings(AdSlot slot) {
        this.slot = slot;
    }

    public Object getOption() {
        return null;
    }

    public Object getExtra() {
        return null;
    }
}
