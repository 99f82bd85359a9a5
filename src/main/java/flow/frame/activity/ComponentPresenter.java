/*
 * Finds a component by the type it is registered under, handing the lookup to getService.
 */
package flow.frame.activity;

/**
 * 页面组件：依附于HostPresenter的子presenter，通过接口查找同级组件
 */
public abstract class ComponentPresenter extends ChildPresenter
{
    public <T> T findComponent(Class<T> componentType)
    {
        return getService(componentType);
    }
}
