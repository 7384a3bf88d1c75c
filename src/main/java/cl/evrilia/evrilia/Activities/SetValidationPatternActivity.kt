/*
 * Lets a user enroll a pattern lock code by extending the pattern-lock library's
 * SetPatternActivity. attachBaseContext applies the saved locale first. onCreate then loads the
 * user and setup named by the "idUsuarioForEnrollment" extra. If a stored "Pattern" code already
 * exists, it shows a step 0 screen whose button only closes it; otherwise it restyles the
 * library's drawing screen. onSetPattern stores the pattern for currentUser as a SHA-1 string and
 * queues it for sync, and onConfirmed reports RESULT_OK and shows a final screen.
 */
package cl.evrilia.evrilia.Activities

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.UserPreferences
import cl.evrilia.evrilia.Business.ValidationType
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.LocaleHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.IntentServices.SyncClient
import cl.evrilia.evrilia.Model.DTO.ValidationCode_DTO
import cl.evrilia.evrilia.R

import me.zhanghai.android.patternlock.PatternUtils
import me.zhanghai.android.patternlock.PatternView
import me.zhanghai.android.patternlock.SetPatternActivity

import org.joda.time.DateTime

class SetValidationPatternActivity : SetPatternActivity() {

    /**
     * Set only in onCreate, when the extra holds a positive id; otherwise it stays null, and
     * onSetPattern reads its Id as null.
     */
    private var currentUser: UserDTO? = null
    private var currentUserSetup: SetupDTO? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val mContext: Context = this
        val validationTypeBusiness = ValidationType(mContext)
        val b = intent.extras
        var idUsuarioForEnrollment: Long? = null

        if (b != null)
            // A missing key yields 0, which fails the positive check below just as an absent
            // extras bundle does, so no user is loaded.
            idUsuarioForEnrollment = b.getLong("idUsuarioForEnrollment", 0L)

        val userBusiness = User(mContext)
        val setupBusiness = Setup()

        if (idUsuarioForEnrollment != null && idUsuarioForEnrollment > 0) {
            currentUser = userBusiness.find(idUsuarioForEnrollment)
            currentUserSetup = setupBusiness.find(idUsuarioForEnrollment!!)

            val pattern = validationTypeBusiness.findValidationCode(idUsuarioForEnrollment, "Pattern")
            window.decorView.background = resources.getDrawable(R.drawable.pattern_background_gray)
            // An existing code replaces the library's pattern screen with the step 0 layout, whose
            // right button only finishes the activity.
            if (pattern?.code != null) {
                setContentView(R.layout.enroll_pattern_step_0)
                val rightButton = findViewById<Button>(R.id.pl_right_button)
                rightButton.setOnClickListener {
                    finish()
                }
            } else {
                val text = findViewById<TextView>(me.zhanghai.android.patternlock.R.id.pl_message_text)
                val leftButton = findViewById<Button>(R.id.pl_left_button)
                val rightButton = findViewById<Button>(R.id.pl_right_button)
                text.setTextAppearance(applicationContext, R.style.patternTitleStyle)
                leftButton.setTextColor(ContextCompat.getColor(mContext, R.color.lightAmber))
                rightButton.setTextColor(ContextCompat.getColor(mContext, R.color.lightAmber))
                text.setText(R.string.Create_new_pattern)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // setMargins takes raw pixels, so the 50 margin shows at a different physical size
                // on screens of different density.
                params.setMargins(50, 50, 50, 50)
                text.layoutParams = params
            }
        }
    }

    /**
     * Runs before onCreate, so resources and getString use the saved locale; with no saved
     * language, LocaleHelper.onAttach gets only the base context.
     */
    override fun attachBaseContext(base: Context) {
        val loc = UserPreferences(base).locale
        if (loc?.language != null) {
            super.attachBaseContext(LocaleHelper.onAttach(base, loc.language))
        }else {
            super.attachBaseContext(LocaleHelper.onAttach(base))
        }
    }

    override fun onSetPattern(pattern: List<PatternView.Cell>?) {
        // The library calls this with the drawn cells, and the non-null assertion makes a null
        // list throw. Only the SHA-1 string of the pattern is kept, not the cells.
        val patternString = PatternUtils.patternToSha1String(pattern!!)
        val mContext: Context = this
        val validationType = ValidationType(mContext)
        val confiable = GeneralHelper.horaConfiableDiff(mContext)
        // The first field is left null, and the timestamp is the first element of the pair from
        // GeneralHelper.horaConfiableDiff, formatted by TimeHelper.
        val validationCode = ValidationCode_DTO(
            null,
            currentUser?.Id,
            patternString,
            "Pattern",
            "app",
            false,
            0,
            TimeHelper.toString(confiable.first as DateTime)
        )
        validationType.insertOrUpdateValidationCode(validationCode)
        // Reading the record back after the write means the sync queue gets the stored record
        // rather than the DTO built here.
        val d2 = validationType.findValidationCode(currentUser?.Id, "Pattern")
        SyncClient.enqueueValidationCodeAndTryToSynchronize(d2, mContext)
    }

    override fun onConfirmed() {
        // RESULT_OK is set only here, so the caller sees success only after the library calls
        // onConfirmed.
        setResult(RESULT_OK)
        setContentView(R.layout.enroll_pattern_step_3)
        val rightButton = findViewById<Button>(R.id.pl_right_button)
        rightButton.setOnClickListener {
            finish()
        }
    }
}
