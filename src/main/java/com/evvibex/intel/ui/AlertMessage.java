/*
 * Builds and shows the app's modal dialogs, plus one full-screen toast, through static helpers
 * that keep no state between calls. Most helpers follow the same steps. They inflate a layout and
 * create an AlertDialog themed with EvviBexDialog. They find buttons by id and attach listeners
 * that run an optional caller callback and then dismiss the dialog. Last, they call setView and
 * show. Several helpers delegate to others: displayErrorMessage to displayStandardAlert,
 * displayNoConnectivityDialog to the image variant of displayAlert, displayCustomerAlert to
 * displayTwoButtonAlert, and the layout-id displayView to the View-taking overload.
 */
package com.evvibex.intel.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.evvibex.android.R;
import com.evvibex.auth.fingerprint.TKFingerprintManager;
import com.evvibex.intel.tools.IntentUtil;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.ThreadUtil;
import com.evvibex.intel.ui.views.EvviBexButton;
import com.evvibex.utils.StringUtils;

import java.util.List;

/**
 * All members are static and there are no fields, so each call builds and shows an independent
 * dialog, and nothing ties one dialog to another.
 */
public class AlertMessage {

    /**
     * Display the simple alert dialog
     *
     * @param context
     * @param title   as type string resource id
     * @param message as type string resource id
     */
    public static void displayAlert(Context context, int title, int message) {
        // The view is inflated with no parent. The dialog becomes its parent when setView is
        // called below.
        View view = View.inflate(context, R.layout.dialog_alert_notification, null);
        // create() builds the dialog without showing it. Holding it in a final local lets the
        // anonymous OK listener dismiss this exact instance.
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.EvviBexDialog).create();

        TextView titleTxt = (TextView) view.findViewById(R.id.alert_title);
        // setText(int) treats title as a string resource id. An int that is not a valid resource
        // throws Resources.NotFoundException.
        titleTxt.setText(title);
        TextView TextView = (TextView) view.findViewById(R.id.alert_message);
        TextView.setText(message);

        // The OK button only dismisses. This variant has no caller callback.
        View btnOk = view.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // The content view is attached before show, so the dialog window appears already filled.
        alertDialog.setView(view);
        alertDialog.show();
    }

    /**
     * Display a list of notices
     *
     * @param context
     * @param notices
     */
    public static void displayNotice(Context context, List<int[]> notices) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.EvviBexDialog);
        builder.setInverseBackgroundForced(true);
        // Each int array in notices is handed to NoticeAdapter, which fills the notice_list rows.
        // The dialog itself never reads the arrays.
        View view = View.inflate(context, R.layout.dialog_notice_message, null);
        ((ListView) view.findViewById(R.id.notice_list)).setAdapter(new NoticeAdapter(context, notices));
        final AlertDialog alertDialog = builder.create();

        Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(view);
        alertDialog.show();
    }

    /**
     * Shows an arbitrary layout, filling alert_title and alert_message with text when the strings
     * are non-empty and hiding those views otherwise.
     */
    public static void displayView(Context context, int layout, String message, String title) {
        View view = View.inflate(context, layout, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.EvviBexDialog).create();


        View btnOk = view.findViewById(R.id.btn_ok);
        // btn_ok is optional here. A layout without it still displays, and then only back or an
        // outside tap closes the dialog, which the default cancelable setting allows.
        if (btnOk != null) {
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }

        View msg = view.findViewById(R.id.alert_message);
        // When StringUtils reports the message empty, the view is set to GONE so it takes no
        // space. Otherwise the text is set on the view when the layout has one.
        if (StringUtils.isEmpty(message)) {
            msg.setVisibility(View.GONE);
        } else if (msg != null) {
            ((TextView) msg).setText(message);
        }

        View titleText = view.findViewById(R.id.alert_title);
        // The title follows the same rule as the message: an empty title hides the view, otherwise
        // its text is set.
        if (StringUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else if (titleText != null) {
            ((TextView) titleText).setText(title);
        }

        alertDialog.setView(view);
        alertDialog.show();
    }

    /**
     * Display a notice with a confirm and a "no thanks" button
     *
     * @param context
     * @param title           as type string resource id
     * @param description     as type string resource id
     * @param onClickListener called when the confirm button is clicked
     */
    public static void displayNotice(Context context, int title, int description, final View.OnClickListener onClickListener) {
        // Uses the dialog_asset_updated_remotely layout with a confirm button and a No thanks
        // button. Only confirm reaches the caller's listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.EvviBexDialog);
        builder.setInverseBackgroundForced(true);
        View view = View.inflate(context, R.layout.dialog_asset_updated_remotely, null);
        // The fully qualified R is the same class imported above, so this finds the title view in
        // the same resources as the other ids.
        TextView titleTxt = (TextView) view.findViewById(com.evvibex.android.R.id.title);
        TextView descriptionTxt = (TextView) view.findViewById(R.id.description);
        titleTxt.setText(title);
        descriptionTxt.setText(description);
        final AlertDialog alertDialog = builder.create();

        Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it sees the dialog still showing. With a
                // null listener the button only closes the dialog.
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                alertDialog.dismiss();
            }
        });

        Button btnNoThanks = (Button) view.findViewById(R.id.btn_no_thanks);
        // No thanks dismisses without calling onClickListener, so the caller cannot tell it apart
        // from back or an outside tap.
        btnNoThanks.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(view);
        alertDialog.show();
    }

    /**
     * Same layout as the plain displayAlert, with the alert_image view also shown.
     */
    public static void displayAlert(Context context, int title, int imageId, int message) {
        View view = View.inflate(context, R.layout.dialog_alert_notification, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.EvviBexDialog).create();

        TextView titleTxt = (TextView) view.findViewById(R.id.alert_title);
        titleTxt.setText(title);
        ImageView img = (ImageView) view.findViewById(R.id.alert_image);
        // The image view is set VISIBLE before its drawable is set, so the image appears even if
        // the layout leaves it hidden.
        img.setVisibility(View.VISIBLE);
        img.setImageResource(imageId);
        TextView TextView = (TextView) view.findViewById(R.id.alert_message);
        TextView.setText(message);

        View btnOk = view.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(view);
        alertDialog.show();
    }

    /**
     * Display the view with the simple alert dialog
     *
     * @param context
     * @param layout
     * @param onClickListener
     */
    public static void displayView(Context context, int layout, final View.OnClickListener onClickListener, DialogInterface.OnDismissListener onDismissListener) {
        // Inflates the layout and delegates, so both overloads share the same listener wiring.
        View view = View.inflate(context, layout, null);
        displayView(context, view, onClickListener, onDismissListener);
    }

    /**
     * Display the view with the simple alert dialog
     *
     * @param context
     * @param view
     * @param onClickListener
     */
    public static void displayView(final Context context, View view, final View.OnClickListener onClickListener, DialogInterface.OnDismissListener onDismissListener) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.EvviBexDialog).create();
        // The dismiss listener fires on every dismissal, whether from a button, back or an outside
        // tap.
        if (onDismissListener != null) {
            alertDialog.setOnDismissListener(onDismissListener);

        }

        // btn_ok and btn_cancel both forward to the same onClickListener with the clicked view, so
        // the caller tells them apart by v.getId(). For example, tapping btn_cancel calls the
        // callback with that view, then dismiss, then onDismissListener.
        View btnOk = view.findViewById(R.id.btn_ok);
        if (btnOk != null) {
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    }
                    alertDialog.dismiss();
                }
            });
        }

        // Like btn_ok, the cancel button is optional in the layout and is wired only when present.
        View btnCancel = view.findViewById(R.id.btn_cancel);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    }
                    alertDialog.dismiss();
                }
            });
        }

        alertDialog.setView(view);
        alertDialog.show();
    }

    /**
     * Display a notice with a single confirm button
     *
     * @param context
     * @param title       as type string resource id
     * @param description as type string resource id
     */
    public static void displayNotice(Context context, int title, int description) {
        // Same layout as the callback variant of displayNotice, reduced to a single button that
        // only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.EvviBexDialog);
        builder.setInverseBackgroundForced(true);
        View view = View.inflate(context, R.layout.dialog_asset_updated_remotely, null);
        TextView titleTxt = (TextView) view.findViewById(com.evvibex.android.R.id.title);
        TextView descriptionTxt = (TextView) view.findViewById(R.id.description);
        titleTxt.setText(title);
        descriptionTxt.setText(description);
        final AlertDialog alertDialog = builder.create();

        Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        Button btnNoThanks = (Button) view.findViewById(R.id.btn_no_thanks);
        // GONE rather than INVISIBLE, so the hidden No thanks button also gives up its space and
        // confirm stands alone.
        btnNoThanks.setVisibility(View.GONE);

        alertDialog.setView(view);
        alertDialog.show();
    }

    /**
     * Display a simple alert dialog
     *
     * @param context
     * @param title   as type string resource id
     * @param message as spanned text
     */
    public static void displayAlert(Context context, int title, Spanned message) {
        // Takes a Spanned message so styled text and link spans built by the caller keep their
        // formatting.
        View view = View.inflate(context, R.layout.dialog_alert_notification, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.EvviBexDialog).create();

        TextView titleTxt = (TextView) view.findViewById(R.id.alert_title);
        titleTxt.setText(title);
        TextView msg = (TextView) view.findViewById(R.id.alert_message);
        msg.setText(message);
        // LinkMovementMethod makes the URL spans in the message respond to taps. Without it, links
        // would render but not open.
        msg.setLinksClickable(true);
        msg.setClickable(true);
        msg.setMovementMethod(LinkMovementMethod.getInstance());

        View btnOk = view.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(view);
        alertDialog.show();
    }

    /**
     * Display a simple alert dialog
     *
     * @param context
     * @param title    as type string resource id
     * @param message  as type string resource id
     * @param btnLabel as type string resource id
     */
    public static void displayAlert(Context context, int title, int message, int btnLabel, final View.OnClickListener onClickListener) {
        // Uses the same alert layout but relabels the OK button and routes its tap to the caller
        // first.
        View view = View.inflate(context, R.layout.dialog_alert_notification, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.EvviBexDialog).create();

        TextView titleTxt = (TextView) view.findViewById(R.id.alert_title);
        titleTxt.setText(title);
        TextView msg = (TextView) view.findViewById(R.id.alert_message);
        msg.setText(message);
        msg.setLinksClickable(true);
        msg.setClickable(true);
        msg.setMovementMethod(LinkMovementMethod.getInstance());

        Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        // btnLabel is read as a string resource id, the same way as title and message.
        btnOk.setText(btnLabel);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is called before dismiss and must be non-null here, because this
                // variant calls it directly.
                onClickListener.onClick(v);
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(view);
        alertDialog.show();
    }

    /**
     * The title is fixed to webview_warning and the message is shown as a plain String.
     */
    public static void displayAlertForJS(Context ctx, int mime, int oneten, String message) {
        // Uses the default dialog theme rather than EvviBexDialog, with oneten as the icon
        // resource. It is not cancelable, so only the button closes it. The empty handler still
        // dismisses, because AlertDialog buttons close the dialog after their listener runs.
        AlertDialog dialog = new AlertDialog.Builder(ctx)
                .setIcon(oneten)
                .setTitle(R.string.webview_warning)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(ctx.getString(R.string.got_it),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create();
        dialog.show();
        // This runs after show, once the window's decor view exists, and raises that view above
        // its siblings in its parent.
        dialog.getWindow().getDecorView().bringToFront();
    }

    /**
     * Display a blocking full screen alert dialog asking for permissions.
     *
     * @param context   App context
     * @param onAllowed Callback for knowing if permissions are allowed
     */
    public static void displayAllowPrompt(Context context, final View.OnClickListener onAllowed) {
        // Shows a full-screen, non-cancelable prompt. Only allow_button closes it, after running
        // onAllowed when that is non-null.
        final View view = View.inflate(context, R.layout.dialog_phone_state, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.EvviBexDialog).create();
        // Back and outside taps are ignored, so the user must press the allow button.
        alertDialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The window's current attributes are copied first, so only width and height change to
        // MATCH_PARENT.
        lp.copyFrom(alertDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        View btnOk = view.findViewById(R.id.allow_button);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onAllowed != null) {
                    onAllowed.onClick(view);
                }
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(view);
        alertDialog.show();
        // The copied attributes are applied after show, on the window that is already displayed,
        // to make it fill the screen.
        alertDialog.getWindow().setAttributes(lp);
    }

    /**
     * Builds a support-details text from fixed values, the customer id and an optional label. It
     * offers that text for sharing by email or copying to the clipboard.
     */
    public static void displayCustomerAlert(Context context, String customerId, String customerLabel) {
        // An empty label adds nothing. A label such as "abc" becomes "-abc", so it joins the
        // preceding number with a dash.
        if (StringUtils.isEmpty(customerLabel)) {
            customerLabel = "";
        } else {
            customerLabel = "-" + customerLabel;
        }

        TKFingerprintManager finMgr = new TKFingerprintManager(context);
        // The installation string is built as number, label, "(fp)" when fingerprint hardware is
        // present, a dash, then a number. With "-abc" and hardware present this gives
        // "319761-abc(fp)-6718".
        String installation = String.valueOf(319761) + customerLabel + (finMgr.isFingerprintHwAvailable() ? "(fp)" : "") + "-" + 6718;
        String content = context.getString(R.string.customer_details_description, "5.4.0.6", installation, customerId);
        String title = context.getString(R.string.customer_support_installation_details);

        // The anonymous listeners capture context, installation and customerId, which works
        // because none of them is reassigned. customerLabel is reassigned, so it is folded into
        // installation first. displayTwoButtonAlert dismisses after either callback runs.
        displayTwoButtonAlert(context, title, content, R.string.share, R.string.copy,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Share formats the same text again rather than reusing content, and
                        // passes it with the details title to IntentUtil.sendEmail.
                        IntentUtil.sendEmail(context, null, context.getString(R.string.customer_support_installation_details), context.getString(R.string.customer_details_description, "5.4.0.6", installation, customerId));
                    }
                },
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Copy puts the same formatted details text on the clipboard through
                        // LocalContextTools.
                        LocalContextTools.copyToClipboard(context, context.getString(R.string.customer_details_description, "5.4.0.6", installation, customerId));
                    }
                });
    }

    /**
     * Display the simple alert dialog
     *
     * @param context
     * @param onClickListener
     */
    public static void displayDeleteAccountDialog(final Context context, final View.OnClickListener onClickListener) {
        // Shows a confirmation dialog whose continue button is gated by a checkbox. The button
        // runs the caller's callback and then dismisses.
        View view = View.inflate(context, R.layout.dialog_delete_account, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.EvviBexDialog).create();
        // Back and outside taps do nothing. Of the views wired here, only btn_continue dismisses
        // the dialog.
        alertDialog.setCancelable(false);

        final EvviBexButton btnContinue = (EvviBexButton) view.findViewById(R.id.btn_continue);
        CheckBox chkConfirmation = (CheckBox) view.findViewById(R.id.chk_confirmation);

        // The button starts with the grey background. The checkbox listener below switches it
        // between enabled with the primary color and disabled with grey.
        btnContinue.setBackgroundColor(context.getResources().getColor(R.color.grey, null));
        chkConfirmation.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                // Resources.getColor(int, Theme) exists from API level 23. A null theme resolves
                // the colors without theme attributes.
                if (isChecked) {
                    btnContinue.setEnabled(true);
                    btnContinue.setBackgroundColor(context.getResources().getColor(R.color.primary_btn_bg_color, null));
                } else {
                    btnContinue.setEnabled(false);
                    btnContinue.setBackgroundColor(context.getResources().getColor(R.color.grey, null));
                }
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so any follow-up dialog it opens appears while
                // this one is closing.
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                alertDialog.dismiss();
            }
        });
        alertDialog.setView(view);
        alertDialog.show();
    }

    /**
     * Error messages use the non-cancelable standard alert with no dismiss listener.
     */
    public static void displayErrorMessage(Context context, String message) {
        displayStandardAlert(context, message, null);
    }

    /**
     * Display a dialog telling that the reset link failed.
     *
     * @param context
     */
    public static void displayInvalidLink(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.EvviBexDialog);

        // Inflating through the builder's context applies the EvviBexDialog theme to the layout.
        // No button is wired, so only back or an outside tap closes this dialog, which the default
        // cancelable setting allows.
        View view = LayoutInflater.from(builder.getContext()).inflate(R.layout.dialog_mp_reset_link_failed, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.setView(view);
        alertDialog.show();
    }

    /**
     * Display the list.
     *
     * @param context
     * @param message
     * @param options
     * @param listener
     * @param selectedPosition
     */
    public static void displayList(Context context, String message, final List<String> options, final AdapterView.OnItemClickListener listener,
                                   int selectedPosition) {
        // Lists the options under a message. Tapping an option closes the dialog and reports the
        // tap, while OK closes it without reporting anything.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.EvviBexDialog);
        builder.setInverseBackgroundForced(true);
        View list = View.inflate(context, R.layout.dialog_message, null);
        ((TextView) list.findViewById(R.id.txt_message)).setText(message);
        ListView lvOptions = (ListView) list.findViewById(R.id.dialog_options);
        // selectedPosition is handed to BasicListAdapter together with the options. The dialog
        // itself does not use it.
        lvOptions.setAdapter(new BasicListAdapter(context, options, selectedPosition));
        final AlertDialog alertDialog = builder.create();

        lvOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The dialog is dismissed before the listener is forwarded, so the caller receives
                // the tap position and id after the close has started.
                alertDialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(adapterView, view, position, id);
                }
            }
        });

        Button btnOk = (Button) list.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(list);
        alertDialog.show();
    }

    /**
     * Display a standard alert message
     *
     * @param context
     * @param message
     */
    public static void displayMessage(Context context, String message) {
        // Uses the same layout as displayStandardAlert but stays cancelable and takes no dismiss
        // listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.EvviBexDialog);
        builder.setInverseBackgroundForced(true);
        View list = View.inflate(context, R.layout.alert_message_standard, null);
        ((TextView) list.findViewById(R.id.txt_message)).setText(message);
        final AlertDialog alertDialog = builder.create();

        Button btnOk = (Button) list.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(list);
        alertDialog.show();
    }

    public static void displayMprAlert(Context context, final View.OnClickListener onClickListener) {
        View view = View.inflate(context, R.layout.dialog_mpr, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.EvviBexDialog).create();
        TextView titleTxt = (TextView) view.findViewById(com.evvibex.android.R.id.title);
        // The title string is parsed as HTML, so markup in the resource renders as styled text.
        titleTxt.setText(Html.fromHtml(context.getString(R.string.mpr_alert_title)));
        TextView msg = (TextView) view.findViewById(R.id.description);

        View btnOk = view.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm runs the optional callback before dismissing, while No thanks below only
                // dismisses.
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                alertDialog.dismiss();
            }
        });

        View btnNoThanks = view.findViewById(R.id.btn_no_thanks);
        btnNoThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(view);
        alertDialog.show();
    }

    public static void displayNoConnectivityDialog(Context context) {
        // Shows the image variant of displayAlert with the offline drawable and the fixed
        // no-connection strings.
        displayAlert(context, R.string.sorry_not_connected, R.drawable.ic_offline_large,
                R.string.cannot_detect_an_internet_connection);
    }

    /**
     * Display a Toast that looks like a Snackbar.
     *
     * @param context
     * @param message
     * @param hasImage
     */
    public static void displaySnackbarLookingToast(final Context context, int message, final boolean hasImage) {
        // Inflates a custom toast layout and shows it as a short toast that fills the screen.
        LayoutInflater inflater = LayoutInflater.from(context);
        final View layout = inflater.inflate(R.layout.toast_snackbaresque, null);
        TextView textView = (TextView) layout.findViewById(R.id.toast_message);

        if (!hasImage) {
            // Clears any compound drawable the layout gives the text view when no image is wanted.
            textView.setCompoundDrawables(null, null, null, null);
        }

        CharSequence text = context.getText(message);
        // getText keeps resource styling. A Spanned result is used as is, while a plain string is
        // parsed as HTML so tags written in it still render.
        textView.setText(text instanceof Spanned ? text : Html.fromHtml(text.toString()));
        // The view is inflated and filled on the calling thread. The Toast itself is created and
        // shown inside the Runnable passed to ThreadUtil.runOnUiThread.
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = new Toast(context);
                toast.setDuration(Toast.LENGTH_SHORT);
                // FILL gravity with zero offsets and zero margins stretches the toast window
                // across its container on both axes.
                toast.setGravity(Gravity.FILL, 0, 0);
                toast.setMargin(0, 0);
                toast.setView(layout);
                toast.show();
            }
        });
    }

    /**
     * Shows a message with one OK button and can report the dismissal through the optional
     * listener.
     */
    public static void displayStandardAlert(Context context, String message, DialogInterface.OnDismissListener onDismissListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.EvviBexDialog);
        builder.setInverseBackgroundForced(true);
        View list = View.inflate(context, R.layout.alert_message_standard, null);
        ((TextView) list.findViewById(R.id.txt_message)).setText(message);
        final AlertDialog alertDialog = builder.create();

        if (onDismissListener != null) {
            alertDialog.setOnDismissListener(onDismissListener);
        }
        Button btnOk = (Button) list.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Not cancelable, so within this method only the OK button dismisses the dialog, and that
        // dismissal triggers onDismissListener.
        alertDialog.setCancelable(false);
        alertDialog.setView(list);
        alertDialog.show();

    }

    /**
     * Shows a title, content and two labeled buttons. Each button runs its optional callback and
     * then dismisses.
     */
    public static void displayTwoButtonAlert(Context context, String title, String content,
                                             int positiveButtonLabel, int negativeButtonLabel,
                                             final View.OnClickListener onPositiveButtonClicked,
                                             final View.OnClickListener onNegativeButtonClicked) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.EvviBexDialog);
        // Inflating through the builder's context applies the EvviBexDialog theme to the layout's
        // views.
        LayoutInflater inflater = LayoutInflater.from(builder.getContext());
        View alertView = inflater.inflate(R.layout.alert_message_two_buttons, null);
        final AlertDialog alertDialog = builder.create();

        Button btnPositiveButton = (Button) alertView.findViewById(R.id.alert_yes);
        // Both buttons are optional in the layout. A missing one is skipped, along with its label
        // and callback.
        if (btnPositiveButton != null) {
            btnPositiveButton.setText(positiveButtonLabel);
            btnPositiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPositiveButtonClicked != null) {
                        onPositiveButtonClicked.onClick(v);
                    }
                    alertDialog.dismiss();
                }
            });
        }

        Button btnNegativeButton = (Button) alertView.findViewById(R.id.alert_no);
        if (btnNegativeButton != null) {
            btnNegativeButton.setText(negativeButtonLabel);
            btnNegativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onNegativeButtonClicked != null) {
                        onNegativeButtonClicked.onClick(v);
                    }
                    alertDialog.dismiss();
                }
            });
        }

        TextView alertTitle = (TextView) alertView.findViewById(R.id.alert_title);
        TextView alertContent = (TextView) alertView.findViewById(R.id.alert_content);

        // An empty title or content is hidden with GONE rather than shown as a blank line.
        if (StringUtils.isEmpty(title)) {
            alertTitle.setVisibility(View.GONE);
        } else {
            alertTitle.setText(title);
        }

        if (StringUtils.isEmpty(content)) {
            alertContent.setVisibility(View.GONE);
        } else {
            alertContent.setText(content);
        }

        // for UI alignment
        // if alertTitle is not set and alertContent has some value, force to descrease padding top of alertContent
        if ((alertTitle.getVisibility() == View.GONE) && (alertContent.getVisibility() == View.VISIBLE)) {
            // Only when the title is hidden and the content is shown does the content get this top
            // padding, because the title no longer sits above it. Left, right and bottom padding
            // keep their current values.
            Context displayContext = alertContent.getContext();
            // getDimensionPixelSize converts the dimension resource to whole pixels for
            // setPadding.
            int paddingTop = displayContext.getResources().getDimensionPixelSize(R.dimen.tk_dialog_upper_frame_margin);
            int paddingLeft = alertContent.getPaddingLeft();
            int paddingRight = alertContent.getPaddingRight();
            int paddingBottom = alertContent.getPaddingBottom();
            alertContent.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

        // The view is attached only after the text, visibility and padding are set, so the dialog
        // first appears in its final state.
        alertDialog.setView(alertView);
        alertDialog.show();
    }
}
