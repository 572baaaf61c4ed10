/*
 * Tints a drawable resource; it is mutated first so that the tint does not spread to other users
 * of the same resource.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat

object DrawableUtils {
    fun getTintedDrawable(res: Int, color: Int, context: Context): Drawable? =
        AppCompatResources.getDrawable(context, res)?.mutate()?.also { DrawableCompat.setTint(it, color) }
}
