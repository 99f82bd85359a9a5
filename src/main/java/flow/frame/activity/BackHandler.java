package flow.frame.activity;

/**
 * back事件拦截器，由ActivityPresenter.registerBackHandler注册
 */
public interface BackHandler
{
    /**
     * @return true 表示已拦截，页面不再处理back
     */
    boolean onBackPressed();
}
