/*
 * Runs a reward claim as three server requests in a fixed order. The event is read first because
 * the option id to exchange comes from it, and the user's credits are read last so they show the
 * result of the exchange. Each request goes through step, which tags a failure with the code of
 * its step.
 */
package tallator.stepcounter.real.cash.free.reward;

import com.cs.bd.luckydog.core.action.AbstractAction;
import com.cs.bd.luckydog.core.api.request.RaffleRequest;
import com.cs.bd.luckydog.core.api.request.UserInfoRequest;
import com.cs.bd.luckydog.core.net.bean.Credits;
import com.cs.bd.luckydog.core.net.bean.Event;
import com.cs.bd.luckydog.core.net.request.EventRequest;

import flow.frame.task.Task;

/**
 * Claims the reward of one type: reads the event's options, exchanges the option of that type on
 * the server, then reads the user's coins after it.
 */
public class RewardAction extends Task<Void, RewardAction.ActionContext> {

    private final int rewardType;

    public RewardAction(int rewardType) {
        this.rewardType = rewardType;
    }

    @Override
    public ActionContext run(Void input) throws Exception {
        ActionContext context = new ActionContext();
        context.event = step(2, new EventRequest());
        // The option is looked up while the arguments are built, before step 3 starts, so a failed
        // lookup is not wrapped in a RewardException.
        step(3, new RaffleRequest(new int[]{context.event.getRedeemOptions().get(rewardType).getId()}));
        context.userInfo = step(1, new UserInfoRequest());
        return context;
    }

    /**
     * Any exception from execute, checked or unchecked, becomes a RewardException whose code names
     * the step, and the original exception is kept as its cause.
     */
    private static <T> T step(int code, AbstractAction<T> action) throws RewardException {
        try {
            return action.execute();
        } catch (Exception e) {
            throw new RewardException(code, e);
        }
    }

    /**
     * What a successful claim leaves: the event's options and the user's account after it.
     */
    public static class ActionContext {
        private Event event;
        private Credits userInfo;

        public Event getEvent() {
            return event;
        }

        public Credits getUserInfo() {
            return userInfo;
        }
    }
}
