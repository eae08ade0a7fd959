/*
 * Converts dp to pixels and averages two colors channel by channel.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

public class ViewUtils {
    public static float dpToPx(float dp, Context context) {
        // Scales by densityDpi / 160; 10 dp at 480 dpi gives 30 px.
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    public static int blendColors(int color1, int color2) {
        int red1 = Color.red(color1);
        int red2 = Color.red(color2);
        int green1 = Color.green(color1);
        int green2 = Color.green(color2);
        int blue1 = Color.blue(color1);
        int blue2 = Color.blue(color2);
        // Halving before adding keeps each channel within 0 to 255 and drops alpha; 255 and 255
        // give 254.
        return Color.rgb(red1 / 2 + red2 / 2, green1 / 2 + green2 / 2, blue1 / 2 + blue2 / 2);
    }
}
