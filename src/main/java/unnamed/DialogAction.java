/*
 * A dialog click runs perform, then dismisses the dialog; create wraps an intent, activity and
 * request code in a StartActivityAction.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

public abstract class DialogAction implements DialogInterface.OnClickListener {
    public static DialogAction create(final Activity parent, Intent intent, int requestCode) {
        return new StartActivityAction(intent, parent, requestCode);
    }

    public abstract void perform();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            perform();
        } catch (ActivityNotFoundException ignored) {
            // No activity can handle the intent; the dialog is dismissed anyway
        } finally {
            // In finally so the dialog closes even when perform throws another exception, which
            // still propagates.
            dialog.dismiss();
        }
    }
}
