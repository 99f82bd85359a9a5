/*
 * Switches which fragment fills a container, using one transaction per call. An existing fragment
 * is found by its class-name tag before a new one is created with the no-argument constructor.
 */
package tallator.stepcounter.real.cash.free.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Shows one fragment of a container at a time: the current one is hidden, the target is added the
 * first time (tagged with its class name) and shown after, so each keeps its state and hears
 * onHiddenChanged.
 */
public class FragmentSwitcher {

    private final FragmentManager manager;

    public FragmentSwitcher(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentManager getManager() {
        return manager;
    }

    /**
     * Returns the fragment now shown.
     */
    public Fragment switchFragment(int containerId, Fragment current, Class<? extends Fragment> target) {
        String tag = target.getName();
        Fragment fragment = manager.findFragmentByTag(tag);
        // If the target is already current there is nothing to do, and no transaction is
        // committed.
        if (fragment != null && fragment == current) {
            return current;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (current != null) {
            // A null current, as on the first switch, means there is nothing to hide.
            transaction.hide(current);
        }
        if (fragment == null) {
            try {
                // newInstance needs a public no-argument constructor; a failure is rethrown as
                // IllegalStateException naming the class.
                fragment = target.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create " + tag, e);
            }
            transaction.add(containerId, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        // commit is asynchronous, so the returned fragment may not be attached yet when this
        // method returns.
        transaction.commit();
        return fragment;
    }
}
