/*
 * Hosts the slot screen: launch puts an available scene into the intent as a string, and
 * collectChildren parses it back and assembles three child presenters, the intent handler, the
 * data function and the slot view chosen by the scene's strategy.
 */
package com.cs.bd.luckydog.core.activity.slot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cs.bd.luckydog.core.SlotPossibility;
import com.cs.bd.luckydog.core.activity.slot.strategy.SlotStrategy;
import com.cs.bd.luckydog.core.util.LuckyDogLog;

import flow.frame.activity.ChildPresenter;
import flow.frame.activity.HostPresenter;

import java.util.List;

public class SlotActivity extends HostPresenter {
    public static void launch(Context context, SlotPossibility scene) {
        // An unavailable scene makes launch throw instead of opening the screen.
        if (!scene.isAvailable()) {
            throw new IllegalStateException("startActivity: 场景：" + scene + "");
        }

        Intent intent = createIntent(context, SlotActivity.class);
        intent.putExtra(SlotSceneHolder.EXTRA_SCENE, scene.toString());
        dispatchIntent(context, intent);
    }

    @Override
    protected void collectChildren(Activity activity, Context context, List<ChildPresenter> list) {
        super.collectChildren(activity, context, list);

        // The intent is parsed first because the strategy type comes from the parsed scene; the
        // handler is then added to the list so other children can reach the scene through
        // SlotSceneHolder.
        SlotIntentHandler intentHandler = new SlotIntentHandler();
        intentHandler.parseIntent(getIntent());
        BaseSlotActivity strategyFun = intentHandler.createPresenter().createStrategy();
        LuckyDogLog.logInfo("SlotActivity", "", strategyFun);

        list.add(intentHandler);
        list.add(new SlotDataFun());
        list.add(strategyFun);
    }
}
