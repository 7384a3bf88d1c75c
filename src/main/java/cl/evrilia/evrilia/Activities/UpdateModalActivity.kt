/*
 * Shows a blocking dialog that asks the user to update the app, with the title and text chosen
 * from the launch extras. Update opens the store listing. When the update is not past its
 * deadline, Later saves a last-shown time in UTC and closes the activity.
 */
package cl.evrilia.evrilia.Activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import cl.evrilia.evrilia.Business.UpdateMessage
import cl.evrilia.evrilia.Business.UserPreferences
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.LocaleHelper
import cl.evrilia.evrilia.R

import com.afollestad.materialdialogs.MaterialDialog

import org.joda.time.DateTimeZone

class UpdateModalActivity : Activity() {

    override fun attachBaseContext(base: Context) {
        val userPreferences = UserPreferences(base)
        val locale = userPreferences.getLocale()
        if (locale?.language != null)
            super.attachBaseContext(LocaleHelper.onAttach(base, locale.language))
        else
            super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    /**
     * Missing extras leave a non-deadline, non-optional prompt with 7 days left.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var extras = intent.extras
        var isDeadline = false
        var days = 7
        var optional = false
        if(extras != null){
            isDeadline = extras.getBoolean("IS_DEADLINE", false)
            optional = extras.getBoolean("IS_OPTIONAL", false)
            days = extras.getInt("DAYS_LEFT", 7)
        }
        showChangePasswordView(isDeadline,optional,days)
    }

    /**
     * Optional is checked before deadline, so it wins the subtitle. Worked cases: neither flag
     * with daysLeft 1 gives UpdateAvailable with UpdateInHours; daysLeft 7 gives UpdateInDays.
     * daysLeft is passed as the format argument in every case.
     */
    private fun showChangePasswordView(isDeadline: Boolean, isOptional: Boolean, daysLeft: Int) {
        var title = 0
        var subtitle = 0
        title = if(isDeadline){
            R.string.UpdateRequired
        }else{
            R.string.UpdateAvailable
        }
        subtitle = if(isOptional){
            R.string.UpdateAvailableText
        }else if(isDeadline){
            R.string.UpdateRequiredText
        }else{
            if (daysLeft <= 1) {
                R.string.UpdateInHours
            }else{
                R.string.UpdateInDays
            }
        }
        // With autoDismiss off and cancelling disabled, only Later closes the activity; Update
        // leaves the dialog up behind the store.
        val dialog =  MaterialDialog.Builder(this)
                .title(getString(title))
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .autoDismiss(false)
                .positiveText(getString(R.string.Update))
                .onPositive { dialog, which ->
                    openPlayStore()
                }
                .content(getString(subtitle, daysLeft.toString()))
        if(!isDeadline) {
            dialog.negativeText(getString(R.string.Later))
            dialog.onNegative{ dialog, which ->
                        var data = GeneralHelper.horaConfiableDiff(this)
                        val updateMessage = UpdateMessage()
                        val date = data.first?.withZone(DateTimeZone.UTC)
                        // A null first value from horaConfiableDiff makes the !! throw before
                        // finish runs.
                        updateMessage.saveLastShownDate(date!!)
                        finish()
                    }
        }
        dialog.show()
    }

    /**
     * Tries the store app's market URI first and falls back to the web listing when no activity
     * handles it.
     */
    private fun openPlayStore() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=cl.evrilia.evrilia")))
        } catch (anfe: android.content.ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=cl.evrilia.evrilia")))
        }
    }
}
