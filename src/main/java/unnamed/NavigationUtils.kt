/*
 * Adds a guarded navigate call to NavController, which Java sees as a static method of
 * NavigationUtils.
 */
@file:JvmName("NavigationUtils")

package unnamed

import android.os.Bundle
import androidx.navigation.NavController

/**
 * Navigates by [actionId] when the current destination has that action; nothing for a null id or
 * when the action is not there (a second tap after the first one already left).
 * Java calls it NavigationUtils.navigate(controller, actionId, args).
 */
@JvmName("navigate")
fun NavController.navigateSafely(actionId: Int?, args: Bundle?) {
    // The destination check comes first, so a missing action returns quietly instead of raising an
    // exception.
    if (actionId == null || currentDestination?.getAction(actionId) == null) return
    try {
        navigate(actionId, args)
    } catch (ex: IllegalArgumentException) {
        Logger.logException(ex)
    }
}
