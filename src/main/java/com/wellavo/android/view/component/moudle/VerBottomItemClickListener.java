/*
 * Handles a tap on a list item of the vertical component. It takes the item index from the view's
 * tag, applies each model behavior to that index and the behavior target, and then hides the
 * buttons.
 */
package com.wellavo.android.view.component.moudle;

import android.view.View;

import com.wellavo.android.behavior.BookController;
import com.wellavo.android.model.Behavior;
import com.wellavo.android.util.ActionExecutor;

import java.util.ArrayList;

class VerBottomItemClickListener implements View.OnClickListener
{
    final WellavoVerBottomUIComponent component;

    VerBottomItemClickListener(WellavoVerBottomUIComponent component)
    {
        this.component = component;
    }

    @Override
    public void onClick(final View v)
    {
        // The tag must be an Integer: a null tag throws NullPointerException and any other type
        // throws ClassCastException.
        final int itemIndex = ((Integer) v.getTag()).intValue();
        for (final Behavior curr : this.component.model.actions)
        {
        	ActionExecutor.doBehaviorForList(curr,itemIndex,this.component.model.behaviorTarget);
        	// Overwritten on each pass, so only the page key after the last behavior is kept.
        	BookController.lastPageId = BookController.getInstance().getCurrentPage().getPageData().getKey();
        }
        this.component.hideButtons();
    }
}
