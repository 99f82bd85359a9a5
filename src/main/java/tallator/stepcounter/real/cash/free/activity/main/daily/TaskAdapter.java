/*
 * Lists every DailyTask as a TaskView row and shows each as unstarted, running or done from its
 * saved start time. Clicking a row starts its task. Clicks come back through accept, the
 * BiCallback each view is given. Starting a task and binding a running one both post the task to
 * the shared claim channel in TaskEvents. Refresh events for a task rebind its row while the
 * lifecycle owner is active.
 */
package tallator.stepcounter.real.cash.free.activity.main.daily;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import flow.frame.adapter.BaseRecyclerAdapter;
import flow.frame.adapter.ItemHolder;
import flow.frame.util.ToastUtils;
import flow.frame.callbacks.BiCallback;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;
import tallator.stepcounter.real.cash.free.luckydog.LuckyDogUserInfo;
import tallator.stepcounter.real.cash.free.widget.TaskView;

public class TaskAdapter extends BaseRecyclerAdapter<DailyTask> implements BiCallback<TaskView, TextView> {

    /**
     * Source of the current time for both binding and clicks.
     */
    private LuckyDogUserInfo timeProvider;

    public TaskAdapter(LifecycleOwner lifecycleOwner, LuckyDogUserInfo timeProvider) {
        this.timeProvider = timeProvider;
        TaskEvents.getInstance().refreshEvents().observe(lifecycleOwner, this::onTaskChanged);
        addItems(DailyTask.values());
    }

    private void onTaskChanged(DailyTask dailyTask) {
        updateItem(dailyTask);
    }

    @Override
    protected ItemHolder createViewHolder(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        TaskView itemView = (TaskView) layoutInflater.inflate(R.layout.frag_daily_task_item, viewGroup, false);
        itemView.setClickHandler(this);
        return new ItemHolder(itemView);
    }

    @Override
    protected void bindViewHolder(ItemHolder itemHolder, int position, DailyTask item, int viewType) {
        TaskView itemView = (TaskView) itemHolder.getItemView();
        itemView.setTag(item);
        itemView.setTitle(item.getTitleRes());
        itemView.setContent(item.getDescRes());
        itemView.setIcon(item.getIconRes());
        itemView.setCoinCount(item.getCoinReward());
        long now = timeProvider.getCurrentTime();
        // A stored value of -1 means the task has never been started.
        long lastTaskTime = ConfigProvider.getAppPreferences().getTaskStartTime(item.getType(), now);
        if (lastTaskTime == -1) {
            itemView.setTaskState(1);
        } else if (lastTaskTime + item.getDurationMillis() > now) {
            // Every bind of a running row posts the task to the claim channel again.
            TaskEvents.getInstance().claimEvents().setValue(item);
            itemView.setTaskState(2);
        } else {
            itemView.setTaskState(3);
        }
    }

    @Override
    public void accept(TaskView taskView, TextView textView) {
        long now = timeProvider.getCurrentTime();
        // Only one daily task may be running at a time
        for (DailyTask item : getItems()) {
            // Only tasks with a start time whose duration has not yet elapsed block the click;
            // finished and unstarted ones are skipped.
            long lastTaskTime = ConfigProvider.getAppPreferences().getTaskStartTime(item.getType(), now);
            if (lastTaskTime == -1) {
                continue;
            }
            if (lastTaskTime + item.getDurationMillis() > now) {
                ToastUtils.show(getContext(), getContext().getString(R.string.last_daily_task_active));
                return;
            }

        }
        // The row's task comes from the tag set in bindViewHolder.
        DailyTask item = (DailyTask) taskView.getTag();
        final int type = item.getType();
        long lastTaskTime = ConfigProvider.getAppPreferences().getTaskStartTime(type, now);
        // A task that already has a start time, finished or not, is not started again by a click.
        if (lastTaskTime == -1) {
            ConfigProvider.getAppPreferences().saveTaskTime(item.getType(), now);
            TaskEvents.getInstance().claimEvents().setValue(item);
            taskView.setTaskState(2);
        }
    }
}
