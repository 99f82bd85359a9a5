/*
 * Reads the scene JSON that SlotActivity.launch put into the intent and exposes it through
 * SlotSceneHolder, so other children can get the scene and the strategy type chosen by its index.
 */
package com.cs.bd.luckydog.core.activity.slot;

import android.content.Intent;

import com.cs.bd.luckydog.core.SlotPossibility;
import com.cs.bd.luckydog.core.activity.slot.strategy.SlotStrategyType;

import flow.frame.activity.ChildPresenter;

public class SlotIntentHandler extends ChildPresenter implements SlotSceneHolder {
    private SlotPossibility sceneInfo;

    public void parseIntent(Intent intent) {
        String json = intent.getStringExtra(EXTRA_SCENE);
        sceneInfo = SlotPossibility.fromJson(json);
        // A null result from fromJson throws, so once parseIntent returns, getScene never returns
        // null.
        if (sceneInfo == null) {
            throw new IllegalStateException();
        }
    }

    @Override
    public SlotPossibility getScene() {
        return sceneInfo;
    }


    @Override
    public SlotStrategyType createPresenter() {
        return SlotStrategyType.of(getScene().getStrategyIdx());
    }
}
