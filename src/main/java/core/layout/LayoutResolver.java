/*
 * Maps a screen or fragment class to its layout resource id, using a static table filled once when
 * the class loads. getLayoutRes first looks up the target's runtime class. On a miss it climbs the
 * superclass chain to the first registered ancestor, or falls back to 0 when none matches. It then
 * stores that answer under the runtime class, so each class walks its hierarchy at most once. The
 * table is shared by all callers and is also written on those misses.
 */
package core.layout;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.activity.cash.CashViewFun;
import tallator.stepcounter.real.cash.free.activity.cash.info.CashInfoViewFun;
import tallator.stepcounter.real.cash.free.activity.claim.ClaimViewFun;
import tallator.stepcounter.real.cash.free.activity.feedback.FeedbackFun;
import tallator.stepcounter.real.cash.free.activity.main.MainViewFun;
import tallator.stepcounter.real.cash.free.activity.main.daily.DailyFrag;
import tallator.stepcounter.real.cash.free.activity.main.exercise.ExerciseFrag;
import tallator.stepcounter.real.cash.free.activity.main.mine.MineFrag;
import tallator.stepcounter.real.cash.free.activity.play.PlayFun;
import tallator.stepcounter.real.cash.free.activity.setting.SettingFun;
import tallator.stepcounter.real.cash.free.activity.splash.SplashProxy;
import tallator.stepcounter.real.cash.free.activity.step.StepActivity;
import tallator.stepcounter.real.cash.free.activity.userinfo.UserInfoFun;
import tallator.stepcounter.real.cash.free.activity.web.WebFun;

import java.util.HashMap;
import java.util.Map;

public class LayoutResolver
{
    /**
     * The initial capacity of 14 matches the fourteen entries put below; entries cached later for
     * subclasses and unregistered classes make it grow.
     */
    private static final Map<Class, Integer> layoutByClass = new HashMap<>(14);

    static {
        layoutByClass.put(DailyFrag.class, R.layout.frag_daily);
        layoutByClass.put(FeedbackFun.class, R.layout.activity_feedback);
        layoutByClass.put(StepActivity.class, R.layout.activity_step);
        layoutByClass.put(WebFun.class, R.layout.activity_web);
        layoutByClass.put(SplashProxy.class, R.layout.activity_splash);
        layoutByClass.put(UserInfoFun.class, R.layout.activity_user_info);
        layoutByClass.put(ClaimViewFun.class, R.layout.activity_claim);
        layoutByClass.put(SettingFun.class, R.layout.activity_setting);
        layoutByClass.put(MainViewFun.class, R.layout.activity_main);
        layoutByClass.put(ExerciseFrag.class, R.layout.frag_exercise);
        layoutByClass.put(CashViewFun.class, R.layout.activity_cash);
        layoutByClass.put(PlayFun.class, R.layout.activity_play);
        layoutByClass.put(CashInfoViewFun.class, R.layout.activity_cash_info);
        layoutByClass.put(MineFrag.class, R.layout.frag_mine);
    }

    /**
     * target must be non-null, since getClass on null throws NullPointerException.
     */
    public static int getLayoutRes(Object target)
    {
        Integer layout = layoutByClass.get(target.getClass());

        if (layout == null) {
            Class type = target.getClass();
            Class curr = type;

            // walk up the superclasses until a registered layout is found
            for (; layout == null && curr != null; curr = curr.getSuperclass()) {
                layout = layoutByClass.get(curr);
            }

            if (layout == null) {
                layout = 0;
            }

            // Cached under the runtime class rather than the matching ancestor, so the next call
            // for this class hits on the first lookup.
            layoutByClass.put(type, layout);
        }

        return layout;
    }
}
