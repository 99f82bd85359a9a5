/*
 * Gives fragments a default view from the layout resolved for the fragment object and binds view
 * fields with ButterKnife once the view exists. It also finds the host presenter of an enclosing
 * ActivityBase so components can be looked up through it. The host is cached after the first
 * successful lookup, either in onAttach or later in getHostActivity.
 */
package tallator.stepcounter.real.cash.free.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import flow.frame.activity.HostPresenter;
import flow.frame.adbridge.ActivityBase;

public class BaseFragment extends Fragment {
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view takes precedence. Only when it is null is the resolved layout
        // inflated, and that can itself return null when no layout id is found.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view != null ? view : LayoutHelper.inflateLayout(this, inflater, container);
    }
    
    public void onSetup() {
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding here rather than in onCreateView means it sees the final view, whichever path
        // produced it.
        ButterKnife.bind(this, view);
    }

    /**
     * Cached presenter of the host activity. It stays null while the fragment sits in an activity
     * that is not an ActivityBase.
     */
    private HostPresenter host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof ActivityBase) {
            host = (HostPresenter)((ActivityBase)context).getPresenter();
        }
    }

    public HostPresenter getHostActivity() {
        // Covers calls made before onAttach filled the cache. It tries getContext first, then
        // getActivity. If neither is an ActivityBase the result stays null, and the next call
        // tries again.
        if(host == null) {
            Context context = getContext();
            if(context instanceof ActivityBase) {
                host = (HostPresenter) ((ActivityBase) context).getPresenter();
            }else {
                context = getActivity();
                if(context instanceof ActivityBase) {
                    host = (HostPresenter) ((ActivityBase) context).getPresenter();
                }
            }
        }
        return host;
    }

    public <T>T findComponent(Class<T> clazz) {
        // Throws NullPointerException when getHostActivity() is null, so call this only while attached to
        // an ActivityBase.
        return getHostActivity().getService(clazz);
    }
}
