/*
 * Ripple and tint helpers, restricted to the library group and not instantiable. setRippleRadius
 * hands the radius to RippleDrawable.setRadius; createTintFilter turns a tint list and mode into a
 * color filter.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class RippleCompat {
    private RippleCompat() {
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setRippleRadius(@Nullable final RippleDrawable rippleDrawable, final int newRadius) {
        rippleDrawable.setRadius(newRadius);
    }

    @Nullable
    public static PorterDuffColorFilter createTintFilter(@NonNull Drawable drawable, @Nullable ColorStateList tint,
                                                         @Nullable PorterDuff.Mode tintMode) {
        // Either part missing means no tint, signalled by null instead of a filter.
        if (tint == null || tintMode == null) {
            return null;
        }
        // Uses the tint color for the drawable's current state set, or transparent when the list
        // has no match.
        int color = tint.getColorForState(drawable.getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, tintMode);
    }
}
