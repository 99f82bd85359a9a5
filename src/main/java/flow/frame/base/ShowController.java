/*
 * Drives a loading indicator; Task.Builder checks isShowing before each show and dismiss.
 */
package flow.frame.base;

/**
 * 可显示和隐藏的加载指示，例如加载对话框
 */
public interface ShowController {
    boolean isShowing();

    void show();

    void dismiss();
}
