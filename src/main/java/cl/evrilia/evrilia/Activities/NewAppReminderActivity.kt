/*
 * Shows a blocking screen that invites the user to install another app, in one of two modes chosen
 * by the "AlreadyLocked" extra. In locked mode both buttons open the store listing and Back does
 * nothing, so the screen cannot be left from here. Otherwise the body text includes the
 * "DecommissionedDate" extra, formatted in the manager's locale, and Continue records the showing
 * through NewAppReminder and closes the screen. The companion flag tracks whether an instance is
 * between onStart and onStop.
 */
package cl.evrilia.evrilia.Activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cl.evrilia.evrilia.Business.NewAppReminder
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.UserPreferences
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.R

import org.joda.time.DateTime

class NewAppReminderActivity : AppCompatActivity() {

    companion object{
        /**
         * Set true in onStart and false in onStop, so it reads true only while an instance is
         * started; one static flag serves all instances.
         */
        var active: Boolean = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_app_reminder)

        val alreadyLocked = intent.getBooleanExtra("AlreadyLocked", false)
        val decommissionedDate = intent.getSerializableExtra("DecommissionedDate")

        val downloadButton = findViewById<Button>(R.id.download_button)
        val continueButton = findViewById<Button>(R.id.continue_button)
        val messageTitle = findViewById<TextView>(R.id.message_title)
        val messageBody = findViewById<TextView>(R.id.message_body)

        downloadButton.text = getString(R.string.Download)

        if(alreadyLocked){
            continueButton.text = getString(R.string.Download)
            messageBody.text = getString(R.string.NewAppInvitationMessage3)
        }else{
            val userPref = UserPreferences(this)
            val currentUser = User(this).getManager()
            val selectedLocale = userPref.getLocale(currentUser?.Id)

            var decommissioned = ""
            // The extra is optional, and without it the date part of the message is empty, leaving
            // only the surrounding text and separators. A non-null value that is not a DateTime
            // makes the cast throw.
            if(decommissionedDate != null){
                decommissioned = TimeHelper.dateView(decommissionedDate as DateTime, selectedLocale)
            }

            continueButton.text = getString(R.string.NewAppContinue)
            messageBody.text = getString(R.string.NewAppInvitationMessage1) + " " + decommissioned + ". " + getString(R.string.NewAppInvitationMessage2)
        }

        messageTitle.text = getString(R.string.NewAppInvitationTitle)

        downloadButton.setOnClickListener {
            try {
                // The market: URI opens the store app; when no activity can handle it, the same
                // listing is opened as a web URL instead.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.evrilia.EvriLiaApp")))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evrilia.EvriLiaApp")))
            }
        }

        continueButton.setOnClickListener {
            if(alreadyLocked){
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.evrilia.EvriLiaApp")))
                } catch (e: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evrilia.EvriLiaApp")))
                }
            }else{
                // Only in unlocked mode does Continue record the display and finish; in locked
                // mode it acts like Download.
                NewAppReminder(this).updateExhibitionDate()
                finish()
            }
        }
    }

    override  fun onStart() {
        super.onStart()
        active = true
    }

    override  fun onStop() {
        super.onStop()
        active = false
    }

    /**
     * Overrides Back with no action, so the default behaviour of finishing the activity never
     * runs.
     */
    override fun onBackPressed() {}
}
