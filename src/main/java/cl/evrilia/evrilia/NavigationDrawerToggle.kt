package cl.evrilia.evrilia

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout

/**
 * Drawer toggle used by MainActivity.
 */
class NavigationDrawerToggle(
    mainActivity: MainActivity,
    toolbar: Toolbar,
    layout: DrawerLayout,
    openDrawerContentDescRes: Int,
    closeDrawerContentDescRes: Int,
) : ActionBarDrawerToggle(
    mainActivity,
    layout,
    toolbar,
    openDrawerContentDescRes,
    closeDrawerContentDescRes,
)
