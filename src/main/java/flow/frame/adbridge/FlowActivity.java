/*
 * Activity that hosts an ActivityLifecycleHelper, sending presenter and delegation queries to it
 * while offering itself as both activity and context. It has no fallback presenter.
 */
package flow.frame.adbridge;

import android.app.Activity;
import android.content.Context;

import flow.frame.activity.ActivityLifecycleHelper;
import flow.frame.activity.ActivityPresenter;

public class FlowActivity extends ActivityBase implements ActivityLifecycleHelper.ActivityHost {
   /**
    * The helper is built during field initialization with this activity as its host, before any
    * lifecycle callback runs.
    */
   private ActivityLifecycleHelper activityLifecycleHelper = new ActivityLifecycleHelper(this, false);

   @Override
   public ActivityPresenter getPresenter() {
      return this.activityLifecycleHelper.getPresenter();
   }

   @Override
   public boolean shouldDelegate() {
      return this.activityLifecycleHelper.isDelegating();
   }

   @Override
   public Activity getActivity() {
      return this;
   }

   @Override
   public Context getContext() {
      return this;
   }

   @Override
   public ActivityPresenter getFallbackHolder() {
      return null;
   }
}
