package flow.frame.activity;

import android.content.Intent;

/**
 * 页面结果回调，由ActivityPresenter.registerResultCallback注册
 */
public interface ResultCallback
{
    /**
     * @return true 表示结果已被消费，不再传给其它回调
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
