/*
 * Colours a string resource in two parts, split at the first space.
 */
package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public final class TextViewUtils {
    /** Shows the string: its first word in firstColor, the rest in restColor. */
    public static void setColoredText(TextView textView, int stringRes, int firstColor, int restColor) {
        String text = textView.getContext().getString(stringRes);
        // "Video Rotate" splits at 5, which puts the space in the restColor part. With no space
        // the split is the end of the text, and firstColor covers all of it.
        int split = text.indexOf(' ') < 0 ? text.length() : text.indexOf(' ');
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(firstColor), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(restColor), split, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }
}
