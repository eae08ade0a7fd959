/*
 * Runs a draggable floating bubble overlay whose touch listener tells drags from taps. On a drag,
 * each move shifts the window by the finger's total displacement from where the press began. On
 * release the bubble snaps to the left, top or right edge and changes its background to match. A
 * tap goes to onWindowClick, which opens the next window or a message depending on keyboard
 * settings. getParentLayoutParams must run before any touch, because it creates params and caches
 * the screen dimensions that onTouch reads.
 */
package com.evvibex.autofiller.window;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.evvibex.android.R;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.ScreenUtil;
import com.evvibex.intel.tools.SettingsUtils;

/**
 * Draggable bubble that snaps to a screen edge when released and opens instant log-in when tapped.
 */
public class BubbleFloatingWindow extends FloatingWindow implements View.OnTouchListener {

    /**
     * Distance in pixels from an edge within which a released bubble snaps onto that edge.
     */
    private final int minPaddingBorder;
    private final FrameLayout bubbleContainer;
    private final int diameter;

    /**
     * Screen size cached by getParentLayoutParams; ACTION_UP reads its width for the right-edge
     * snap test.
     */
    private ScreenUtil.Dimensions dimensions;

    /**
     * Raw finger position and window position saved at ACTION_DOWN, so each move is measured from
     * the press point and not added up event by event.
     */
    private float initialTouchX;
    private float initialTouchY;
    private int initialX;
    private int initialY;
    /**
     * Set by any ACTION_MOVE; together with dragStartTime it decides on release whether the
     * gesture was a drag or a tap.
     */
    private boolean moving;
    private long dragStartTime;

    public BubbleFloatingWindow(Context context, WindowManager windowManager) {
        super(windowManager);
        type = FloatingWindowManager.Type.BUBBLE;

        windowContent = (ViewGroup)((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.window_bubble, null);

        bubbleContainer = (FrameLayout) windowContent.findViewById(R.id.bubble_container);

        minPaddingBorder = windowContent.getResources().getDimensionPixelSize(R.dimen.min_bubble_padding_border);
        diameter = windowContent.getResources().getDimensionPixelSize(R.dimen.bubble_diameter);
    }

    /**
     * Routes a tap: if doesIliRequireKeyboard is false, it opens asset selection. Otherwise a
     * connected hardware keyboard gets a toast, an active EvviBex keyboard gets the
     * switch-keyboard window, and any other case closes every floating window.
     */
    private void onWindowClick(View view) {
        try {
            if (!SettingsUtils.doesIliRequireKeyboard()) {
                FloatingWindowManager.showWindow(view.getContext(), FloatingWindowManager.Type.ASSET_SELECTION, true);
            } else {
                if (view.getResources().getConfiguration().hardKeyboardHidden ==  Configuration.HARDKEYBOARDHIDDEN_NO) {
                    Toast.makeText(view.getContext(), view.getContext().getString(R.string.unable_to_use_instant_log_in_keyboard), Toast.LENGTH_SHORT).show();
                } else if (SettingsUtils.isEvviBexKeyboardActive(view.getContext())) {
                    FloatingWindowManager.showWindow(view.getContext(), FloatingWindowManager.Type.SWITCH_KEYBOARD, true);
                } else {
                    FloatingWindowManager.dismissAll(view.getContext());
                }
            }
        } catch (Exception e) {
            // Any failure while routing is logged and ends with all floating windows closed.
            CrashlyticsHelper.logException(e);
            FloatingWindowManager.dismissAll(view.getContext());
        }
        // Runs on every path, including the failure path, so the tutorial message never outlives a
        // tap.
        FloatingWindowManager.dismissWindow(view.getContext(), FloatingWindowManager.Type.TAP_BUBBLE_MESSAGE);
    }

    @Override
    public WindowManager.LayoutParams getParentLayoutParams(Display display) {
        dimensions = ScreenUtil.getScreenDimensions(display);

        params = new WindowManager.LayoutParams(diameter,
                diameter,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        params.gravity = Gravity.TOP | Gravity.LEFT;

        // Starts at the top-right: the right edge of the bubble meets the display edge, one
        // diameter below the top. BubbleMessageFloatingWindow aligns itself to this spot.
        params.x = display.getWidth() - diameter;
        params.y = diameter;

        return params;
    }

    @Override
    public void makeClickable() {
        getWindowContent().setOnTouchListener(this);
    }

    @Override
    public void onConfigurationChanged(Display display, Configuration newConfig) {
        // Rebuilding params puts the bubble back at its starting corner, so any dragged or snapped
        // position is dropped.
        windowContent.setLayoutParams(getParentLayoutParams(display));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragStartTime = System.currentTimeMillis();
                initialX = params.x;
                initialY = params.y;
                initialTouchX = event.getRawX();
                initialTouchY = event.getRawY();
                moving = false;
                // Touching the bubble hides the tutorial message.
                FloatingWindowManager.dismissWindow(v.getContext(), FloatingWindowManager.Type.TAP_BUBBLE_MESSAGE);
                return true;

            case MotionEvent.ACTION_UP:

                // Counts as a drag only if a move happened and the press outlasted the tap
                // timeout, so a quick press with slight jitter still counts as a tap.
                if (moving && System.currentTimeMillis() - dragStartTime > ViewConfiguration.getTapTimeout()) {
                    //calculate where the button should go (left, top or right)
                    if (params.x <= minPaddingBorder) {
                        bubbleContainer.setBackgroundResource(R.drawable.tk_bubble_left);
                        params.x = 0;
                    } else if (params.y <= minPaddingBorder) {
                        bubbleContainer.setBackgroundResource(R.drawable.tk_bubble_top);
                        params.y = 0;
                    } else if (params.x >= dimensions.getWidth() - diameter - minPaddingBorder) {
                        bubbleContainer.setBackgroundResource(R.drawable.tk_bubble_right);
                        params.x = dimensions.getWidth() - diameter;
                    }

                    try {
                        windowManager.updateViewLayout(windowContent, params);
                    } catch (Exception e) {
                        CrashlyticsHelper.logException(e);
                    }
                } else {
                    onWindowClick(v);
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                moving = true;
                bubbleContainer.setBackgroundDrawable(ContextCompat.getDrawable(bubbleContainer.getContext(), R.drawable.tk_bubble));
                // Start position plus total finger travel: a press at window x 930 with the finger
                // moving from raw 1000 to 700 gives x = 630.
                params.x = initialX + (int) (event.getRawX() - initialTouchX);
                params.y = initialY + (int) (event.getRawY() - initialTouchY);

                // A failed update during a move is dropped; the next move event tries again with
                // fresh params.
                try {
                    windowManager.updateViewLayout(windowContent, params);

                } catch (Exception e) {
                    //ignore this error
                }
                return true;
        }

        return false;
    }
}
