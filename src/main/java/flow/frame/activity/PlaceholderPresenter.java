/*
 * Presenter with no behaviour of its own beyond the ActivityPresenter defaults.
 */
package flow.frame.activity;

/**
 * 不做任何额外处理的占位presenter
 */
public class PlaceholderPresenter extends ActivityPresenter
{
    public static final String TAG = "i";
}
