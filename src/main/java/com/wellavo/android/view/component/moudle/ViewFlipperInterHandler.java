package com.wellavo.android.view.component.moudle;

import android.os.Handler;
import android.os.Message;

import com.wellavo.android.model.Behavior;
import com.wellavo.android.util.ActionExecutor;

import java.util.ArrayList;

class ViewFlipperInterHandler extends Handler
{
    final WellavoViewFlipperInter inter;

    ViewFlipperInterHandler(WellavoViewFlipperInter inter)
    {
        super();
        this.inter = inter;
    }

    /**
     * dispatchMessage is overridden, so only messages with what MSG_SLIDE are acted on; any other
     * message, posted Runnables included, is dropped.
     */
    @Override
    public void dispatchMessage(final Message msg) {
        switch (msg.what) {
        case WellavoViewFlipperInter.MSG_SLIDE:
            break;
        default:
            return;
        }
        for (final Behavior curr : this.inter.model.actions) {
            if ("BEHAVIOR_ON_TEMPLATE_ITEM_CHANGE_COMPLETE".equals(curr.name)) {
                // Each change-complete behavior runs with the index of the current item.
                ActionExecutor.doBehaviorForList(curr, this.inter.current.type, this.inter.model.behaviorTarget);
            }
        }
    }
}
