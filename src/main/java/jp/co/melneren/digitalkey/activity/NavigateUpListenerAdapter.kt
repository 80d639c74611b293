/*
 * Adapts a plain Kotlin lambda to the navigation library's up-listener interface, so the caller
 * decides up-navigation inline and its Boolean result passes back unchanged.
 */
package jp.co.melneren.digitalkey.activity

import androidx.navigation.ui.AppBarConfiguration

/**
 * When triggered, onNavigateUp runs "navigateUpCheck"
 */
class NavigateUpListenerAdapter(private val navigateUpCheck: () -> Boolean):AppBarConfiguration.OnNavigateUpListener  {
    override fun onNavigateUp(): Boolean {
        return navigateUpCheck()
    }
}
