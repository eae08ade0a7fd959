/*
 * Onboarding floating window that FloatingWindowManager creates for ILI_ONBOARD_KEYBOARD; it tags
 * itself with that type and shows the keyboard prompt, parsed from an HTML string resource into
 * styled text.
 */
package com.evvibex.autofiller.window;

import android.content.Context;
import android.text.Html;
import android.view.WindowManager;
import android.widget.TextView;

import com.evvibex.android.R;

public class IliLegacyKeyboardFloatingWindow extends IliOnboardFloatingWindow {
    public IliLegacyKeyboardFloatingWindow(Context applicationContext, WindowManager windowManager) {
        super(applicationContext, windowManager);
        this.type = FloatingWindowManager.Type.ILI_ONBOARD_KEYBOARD;
    }

    @Override
    public void setMessageText(TextView messageText) {
        // A null view is skipped and no text is set.
        if(messageText != null)
            messageText.setText(Html.fromHtml(windowContent.getResources().getString(R.string.ili_turn_on_keyboard_popup)));
    }
}
