package cl.evrilia.evrilia.Activities

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

import cl.evrilia.evrilia.Fragments.SettingsFragment
import cl.evrilia.evrilia.R

/**
 * Hosts SettingsFragment, opened from the drawer's settings item. SettingsFragment is a
 * framework PreferenceFragment, so it goes through the framework fragment manager.
 */
class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.Settings_label)
        if (savedInstanceState == null)
            fragmentManager.beginTransaction().replace(android.R.id.content, SettingsFragment()).commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
