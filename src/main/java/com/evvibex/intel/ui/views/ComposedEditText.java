package com.evvibex.intel.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.evvibex.android.R;

/**
 * An edit text combined with a container of options. The options container
 * is hidden while the edit text has focus and shown again when it loses focus.
 */
public class ComposedEditText extends RelativeLayout implements View.OnFocusChangeListener {
    // handles manipulation of the focus status
    private ComposedEditTextListener listener;
    private EditText editText;
    private ViewGroup optionsContainer;

    // ids, if not set, it would return null
    private int editTextId;
    private int optionsContainerId;

    /**
     * This constructor skips initView, so both ids stay 0.
     */
    public ComposedEditText(Context context) {
        super(context);
    }

    public ComposedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ComposedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * Static accessor for the container, used by the focus handler and its animation callbacks.
     */
    public static ViewGroup getOptionsContainer(ComposedEditText editText) {
        return editText.optionsContainer;
    }

    /**
     * Called after the loading up of the xml layout
     */
    @Override
    public void onFinishInflate() {
        // Children exist only once inflation is finished, so the ids are resolved here rather than
        // in a constructor.
        super.onFinishInflate();
        editText = (EditText) findViewById(editTextId);
        optionsContainer = (ViewGroup) findViewById(optionsContainerId);

        // set the focus listener
        if (this.editText != null) {
            editText.setOnFocusChangeListener(this);
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        // read attributes from the layout
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ComposedEditText, 0, 0);
        // Index 0 is the edit text id and index 1 the container id. -1 is View.NO_ID, for which
        // findViewById returns null.
        editTextId = a.getResourceId(0, -1);
        optionsContainerId = a.getResourceId(1, -1);
        a.recycle();
    }

    /**
     * When the edit text is focused, the background switches to the focused drawable and
     * the options container is hidden; when focus is lost, the container is shown again
     */
    @Override
    public void onFocusChange(final View view, boolean hasFocus) {
        // The external listener is told first, before the background and the animation change.
        if (listener != null) {
            listener.onEditTextFocusChanged(view, hasFocus);
        }

        // on focus, the container must be hidden and the background of the
        // whole view must be changed
        if (hasFocus) {
            // Both branches use the options container without a null check, so the container id
            // must resolve to a child.
            ComposedEditText.this.setBackgroundResource(R.drawable.composed_edit_text_focused);

            // hide the options
            Animation anim = AnimationUtils.makeOutAnimation(view.getContext(), true);
            // Fill-after holds the slid-out position until onAnimationEnd makes the container
            // GONE, so it does not flash back in between.
            anim.setFillEnabled(true);
            anim.setFillAfter(true);
            LayoutAnimationController controller = new LayoutAnimationController(anim);
            ComposedEditText.getOptionsContainer(ComposedEditText.this).setLayoutAnimation(controller);
            ComposedEditText.getOptionsContainer(ComposedEditText.this).startLayoutAnimation();

            // A layout animation runs on the container's next draw, so a listener set after
            // startLayoutAnimation still gets the end callback.
            ComposedEditText.getOptionsContainer(ComposedEditText.this).setLayoutAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ComposedEditText.getOptionsContainer(ComposedEditText.this).setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            ComposedEditText.this.setBackgroundResource(R.drawable.composed_edit_text);

            // show options
            Animation anim = AnimationUtils.makeInAnimation(view.getContext(), false);
            // No fill on either side: once the slide-in ends, the children rest at their laid-out
            // positions.
            anim.setFillAfter(false);
            anim.setFillBefore(false);
            anim.setFillEnabled(true);
            LayoutAnimationController controller = new LayoutAnimationController(anim);
            ComposedEditText.getOptionsContainer(ComposedEditText.this).setLayoutAnimation(controller);
            ComposedEditText.getOptionsContainer(ComposedEditText.this).startLayoutAnimation();
            // Undoes the GONE set by the hide animation. Without it the slide-in would have
            // nothing to draw.
            ComposedEditText.getOptionsContainer(ComposedEditText.this).setVisibility(View.VISIBLE);
            ComposedEditText.getOptionsContainer(ComposedEditText.this).setLayoutAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Redraws the whole composite so the restored background and children match
                    // once the slide-in ends.
                    ComposedEditText.this.invalidate();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    public void setListener(ComposedEditTextListener listener) {
        this.listener = listener;
    }

    /**
     * Interface to listen to actions on the composed edit text
     */
    public interface ComposedEditTextListener {
        public void onEditTextFocusChanged(View v, boolean hasFocus);
    }
}
