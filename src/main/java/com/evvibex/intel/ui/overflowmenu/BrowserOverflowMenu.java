/*
 * Inflates the browser_overflow layout into itself and turns taps on its five action views into
 * menu-item callbacks for a single listener. Each tap wraps the tapped view's id in a
 * BrowserOverflowMenuItemStub, so the receiver can switch on getItemId as it would for a real
 * options menu. Taps that arrive before setListener is called, or after it is given null, are
 * dropped.
 */
package com.evvibex.intel.ui.overflowmenu;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.evvibex.android.R;

public class BrowserOverflowMenu extends LinearLayout implements View.OnClickListener {
    private OptionsItemSelectedProxyListener listener;

    public interface OptionsItemSelectedProxyListener {
        public boolean onOptionsItemSelected(MenuItem item);
    }


    public BrowserOverflowMenu(Context context) {
        super(context);
        init();
    }

    public BrowserOverflowMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public BrowserOverflowMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor calls this. If any of the five ids is absent from the layout, findViewById
     * yields null and construction fails.
     */
    private void init(){
        inflate(getContext(), R.layout.browser_overflow, this);
        findViewById(R.id.action_back).setOnClickListener(this);
        findViewById(R.id.action_next).setOnClickListener(this);
        findViewById(R.id.action_start_page).setOnClickListener(this);
        findViewById(R.id.action_help).setOnClickListener(this);
        findViewById(R.id.action_reload).setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        if(listener!=null) {
            // Only getItemId is usable on the stub. The listener's boolean result is ignored.
            listener.onOptionsItemSelected(new BrowserOverflowMenuItemStub(v.getId()));
        }
    }

    public void setListener(OptionsItemSelectedProxyListener listener) {
        this.listener = listener;
    }
}
