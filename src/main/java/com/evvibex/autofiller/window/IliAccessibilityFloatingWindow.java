/*
 * Onboarding floating window that FloatingWindowManager creates for ILI_ONBOARD_ACCESSIBILITY; it
 * tags itself with that type and fills its message with the accessibility prompt, parsed from an
 * HTML string resource into styled text.
 */
package com.evvibex.autofiller.window;

import android.content.Context;
import android.text.Html;
import android.view.WindowManager;
import android.widget.TextView;

import com.evvibex.android.R;

public class IliAccessibilityFloatingWindow extends IliOnboardFloatingWindow {
    @SuppressWarnings("ResourceType")
    public IliAccessibilityFloatingWindow(Context applicationContext, WindowManager windowManager) {
        super(applicationContext, windowManager);
        this.type = FloatingWindowManager.Type.ILI_ONBOARD_ACCESSIBILITY;
    }

    @Override
    public void setMessageText(TextView messageText) {
        // A null view is skipped, so no message text is set.
        if(messageText != null)
            messageText.setText(Html.fromHtml(windowContent.getResources().getString(R.string.ili_turn_on_accessibility_popup)));
    }
}
