/*
 * Scrollable phishing warning screen that inflates its layout into itself. It forwards taps on its
 * back and ignore buttons to a callback supplied by the caller. Every constructor inflates the
 * layout first, so setupCallback can find both buttons by id once the view exists.
 */
package com.evvibex.browser;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;

import com.evvibex.android.R;

public class PhishingWarningView extends ScrollView {

  /**
   * Receives the user's choice: back for the back button, ignore for the ignore button.
   */
  public interface PhishingWarningCallback {
    void back();
    void ignore();
  }

  protected PhishingWarningCallback phishingWarningCallback;

  public PhishingWarningView(@NonNull Context context) {
    super(context);
    init();
  }

  public PhishingWarningView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public PhishingWarningView(@NonNull Context context, @Nullable AttributeSet attrs,
      @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public PhishingWarningView(@NonNull Context context, @Nullable AttributeSet attrs,
      @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();

  }

  public void init() {
    // Attaches the inflated children directly to this ScrollView as root, so their ids can be
    // found on this view.
    LayoutInflater.from(getContext()).inflate(R.layout.screen_phishing_warning, this);
  }

  public void setupCallback(final PhishingWarningCallback phishingWarningCallback) {
    this.phishingWarningCallback = phishingWarningCallback;
    // The listeners call the captured parameter, not the field. A null callback throws
    // NullPointerException on tap.
    findViewById(R.id.phishing_back).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        phishingWarningCallback.back();
      }
    });

    findViewById(R.id.phishing_ignore).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        phishingWarningCallback.ignore();
      }
    });
  }
}
