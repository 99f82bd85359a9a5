/*
 * Builds the presenter tree for ClaimActivity: it keeps whatever children the base HostPresenter
 * collects and then appends ClaimViewFun, which carries the claim screen's behaviour.
 */
package tallator.stepcounter.real.cash.free.activity.claim;

import android.app.Activity;
import android.content.Context;

import flow.frame.activity.ChildPresenter;
import flow.frame.activity.HostPresenter;

import java.util.List;

public class ClaimDelegate extends HostPresenter {
    @Override
    protected void collectChildren(Activity host, Context context, List<ChildPresenter> children) {
        super.collectChildren(host, context, children);
        children.add(new ClaimViewFun());
    }
}
