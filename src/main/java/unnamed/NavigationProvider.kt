/*
 * Lets a caller reach the host's navigation drawer view.
 */
package unnamed

import com.google.android.material.navigation.NavigationView

/** An activity with a navigation drawer. */
interface NavigationProvider {
    fun getNavigationView(): NavigationView
}
