/*
 * Builds an options menu with inflate and handles a chosen item in select.
 */
package flow.frame.activity;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * 选项菜单的创建和点击处理
 */
public interface MenuHandler
{
    void inflate(Menu menu, MenuInflater inflater);

    boolean select(MenuItem item);
}
