package com.wellavo.android.view.component.moudle;

import android.view.View;

class HorRightClickListener implements View.OnClickListener
{
    final WellavoHorRightUIComponent component;

    HorRightClickListener(WellavoHorRightUIComponent component)
    {
        this.component = component;
    }

    /**
     * Every click on the attached view calls showButtons on the component.
     */
    @Override
    public void onClick(final View v) {
        this.component.showButtons();
    }
}
