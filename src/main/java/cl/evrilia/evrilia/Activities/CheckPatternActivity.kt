/*
 * Checks a pattern the user draws against the pattern code stored for them, then returns a result
 * to the caller. onCreate loads the user and setup named by the "idUsuario" extra. If no pattern
 * code is stored, it shows an enrollment prompt; otherwise it registers this activity as the
 * pattern listener and enters the Draw stage. Each finished pattern is hashed in validatePattern
 * and compared with the stored code. A match finishes with RESULT_OK and hands back the "message"
 * extra; a mismatch moves to ConfirmWrong, saves a failed punch attempt and starts a retried sync.
 * updateStage turns the current Stage into message text, button labels and states, and whether the
 * pattern view takes input; mStage and mPattern survive recreation through the saved-instance
 * bundle.
 */
package cl.evrilia.evrilia.Activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import cl.evrilia.evrilia.Box.DTO.PunchAttemptDTO
import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.Business.PunchAttempt
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.UserPreferences
import cl.evrilia.evrilia.Business.ValidationType
import cl.evrilia.evrilia.Business.ViewModel.MessageVM
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.LocaleHelper
import cl.evrilia.evrilia.Helpers.RetryHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.IntentServices.SyncClient_v2
import cl.evrilia.evrilia.R
import me.zhanghai.android.patternlock.BasePatternActivity
import me.zhanghai.android.patternlock.PatternUtils
import me.zhanghai.android.patternlock.PatternView
import me.zhanghai.android.patternlock.PatternView.Cell
import me.zhanghai.android.patternlock.PatternView.DisplayMode

class CheckPatternActivity: BasePatternActivity(), PatternView.OnPatternListener {

    private var mStage: Stage? = null

    private var mMinPatternSize: Int = 0

    private var mPattern: List<Cell>? = null

    private var message: MessageVM? = null

    private var currentUser: UserDTO? = null

    private var currentUserSetup: SetupDTO? = null

    // region: Language / Context management
    override fun attachBaseContext(context: Context) {
        // The base context is wrapped with the language saved in preferences when one exists, and
        // with LocaleHelper's default otherwise; super.attachBaseContext is called once in either
        // branch.
        val userPreferences = UserPreferences(context)
        val localObject = userPreferences.locale
        if (localObject != null && localObject.language != null) {
            super.attachBaseContext(LocaleHelper.onAttach(context, localObject.language))
        } else {
            super.attachBaseContext(LocaleHelper.onAttach(context))
        }
    }
    // endregion

    // region: Handle View events
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = this
        val validationTypeModel = ValidationType(context)
        val userModel = User(context)
        val setupModel = Setup()

        // A missing extra gives 0, and that value is passed to the user lookup and to the setup
        // lookup alike.
        val currentUserId = intent.getLongExtra("idUsuario", 0)
        // The message is never read here; onConfirmed returns it unchanged to the caller.
        message = intent.getSerializableExtra("message") as MessageVM?
        currentUser = userModel.find(currentUserId)
        currentUserSetup = setupModel.find(currentUserId)

        // A null result or a null code means the user has no pattern stored, and that selects the
        // enrollment branch below.
        val userEnabledPattern = validationTypeModel.findValidationCode(currentUser?.Id, "Pattern")

        window.decorView.background = resources.getDrawable(R.drawable.pattern_background_gray)
        // The base activity's footer buttons are hidden, although updateStage still sets their
        // labels and enabled flags.
        mLeftButton.visibility = View.GONE
        mRightButton.visibility = View.GONE

        if (userEnabledPattern == null || userEnabledPattern.code == null) {
            // This layout replaces the base pattern layout, so the pattern listener and stages are
            // never set up on this branch.
            setContentView(R.layout.pattern_validation_step_0)

            val cancelBtn: Button = this.findViewById(R.id.pl_left_button)
            val enableBtn: Button = this.findViewById(R.id.pl_right_button)

            cancelBtn.setOnClickListener {
                finish()
            }

            enableBtn.setOnClickListener {
                if(currentUser != null) {
                    val intent = Intent(this, SetValidationPatternActivity::class.java)
                    val bundle = Bundle()
                    bundle.putLong("idUsuarioForEnrollment", currentUser!!.Id)
                    intent.putExtras(bundle)
                    // finish() runs right after this in both cases, so pressing enable opens
                    // enrollment and closes this screen at the same time.
                    startActivityForResult(intent, 1018)
                }

                finish()
            }

        } else {
            mMinPatternSize = getMinPatternSize()
            mPatternView.setOnPatternListener(this)

            val mMessageText: TextView = findViewById(me.zhanghai.android.patternlock.R.id.pl_message_text)
            mMessageText.setTextAppearance(this.applicationContext, R.style.patternTitleStyle)
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.setMargins(50, 50, 50, 50)
            mMessageText.layoutParams = lp

            // A fresh start begins at Draw. On recreation the saved pattern and stage ordinal are
            // restored, and a missing stage key reads as 0, which is Draw.
            if (savedInstanceState == null) {
                updateStage(Stage.Draw)
            } else {
                val patternString = savedInstanceState.getString(KEY_PATTERN)
                if (patternString != null) {
                    mPattern = PatternUtils.stringToPattern(patternString)
                }
                updateStage(Stage.values()[savedInstanceState.getInt(KEY_STAGE)])
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The stage is stored by ordinal, so reordering the Stage constants changes which stage a
        // saved state restores to.
        if (mStage != null) {
            outState.putInt(KEY_STAGE, mStage!!.ordinal)
        }
        if (mPattern != null) {
            outState.putString(KEY_PATTERN, PatternUtils.patternToString(mPattern!!))
        }
    }

    /**
     * A new stroke cancels any pending auto-clear from an earlier wrong attempt, and it disables
     * both buttons until the next updateStage.
     */
    override fun onPatternStart() {
        removeClearPatternRunnable()
        mMessageText.text = getText(R.string.recording_pattern)
        mPatternView.setDisplayMode(PatternView.DisplayMode.Correct)
        mLeftButton.isEnabled = false
        mRightButton.isEnabled = false
    }

    override fun onPatternCellAdded(pattern: List<Cell>) {

    }

    override fun onPatternDetected(newPattern: List<Cell>) {
        when (mStage) {
            Stage.Draw, Stage.ConfirmWrong -> {
                // A copy is kept because validatePattern hashes mPattern and onSaveInstanceState
                // serializes it.
                mPattern = ArrayList(newPattern)
                if (validatePattern()) {
                    onConfirmed()
                } else {
                    updateStage(Stage.ConfirmWrong)

                    val context = this
                    // The first element of the returned pair is formatted as the time of the
                    // failed attempt.
                    val horaLocalObj = GeneralHelper.horaConfiableDiff(context)

                    val punchAttemptModel = PunchAttempt()
                    // The user id falls back to 0 when no user was loaded; the two literal strings
                    // mark the record as a wrong-pattern attempt.
                    val punchAttemptDTO = PunchAttemptDTO(
                        0,
                        null,
                        currentUser?.Id ?: 0,
                        TimeHelper.toString(horaLocalObj.first),
                        "#Fallido#",
                        "Patron erroneo"
                    )

                    // The attempt is saved before the sync starts, so the sync can find the new
                    // record.
                    punchAttemptModel.save(punchAttemptDTO)

                    val syncRetry = RetryHelper()
                    // RetryHelper runs the sync lambda under the given status key.
                    syncRetry.execute({
                        SyncClient_v2.syncPunchAttempts(context)
                    }, "intentosMarcaSyncingStatus", context)
                }
            }
            // In this stage a pattern shorter than mMinPatternSize (4) stays too short; a longer
            // one is stored and moves to DrawValid without being checked against the stored code.
            Stage.DrawTooShort -> {
                if (newPattern.size < mMinPatternSize) {
                    updateStage(Stage.DrawTooShort)
                } else {
                    mPattern = ArrayList(newPattern)
                    updateStage(Stage.DrawValid)
                }
            }
            else -> throw IllegalStateException("Unexpected stage $mStage when entering the pattern.")
        }
    }

    override fun onPatternCleared() {
        removeClearPatternRunnable()
    }

    /**
     * Redraw drops the stored pattern and goes back to Draw, and Cancel finishes with
     * RESULT_CANCELED; any other left-button state throws.
     */
    private fun onLeftButtonClicked() {
        if (mStage?.leftButtonState === LeftButtonState.Redraw) {
            mPattern = null
            updateStage(Stage.Draw)
        } else if (mStage?.leftButtonState === LeftButtonState.Cancel) {
            onCanceled()
        } else {
            throw IllegalStateException("left footer button pressed, but stage of $mStage doesn't make sense")
        }
    }

    protected fun onCanceled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Continue is accepted only in DrawValid. ConfirmWrong also shows Continue, so a press in that
     * stage throws.
     */
    private fun onRightButtonClicked() {
        if (mStage?.rightButtonState === RightButtonState.Continue) {
            if (mStage != Stage.DrawValid) {
                throw IllegalStateException("expected ui stage " + Stage.DrawValid
                        + " when button is " + RightButtonState.Continue)
            }
            validatePattern()
        }
    }
    // endregion

    // region: Handle validation logic
    private fun validatePattern(): Boolean {
        // The SHA-1 string of the drawn pattern must equal the stored code exactly.
        val inputSha = PatternUtils.patternToSha1String(mPattern)

        val validationTypeModel = ValidationType(this)
        // The stored code is read again on every attempt rather than taken from onCreate.
        val validationCode = validationTypeModel.findValidationCode(currentUser?.Id, "Pattern")
        val validationSha = validationCode?.code ?: ""

        return inputSha == validationSha
    }
    // endregion

    // region: Activity Result / Flow control
    protected fun onConfirmed() {
        // The caller gets RESULT_OK together with the message it passed in.
        val returnIntent = Intent()
        returnIntent.putExtra("message", message)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }
    // endregion

    // region: Helpers
    private fun updateStage(newStage: Stage) {
        mStage = newStage
        // Only the too-short message takes a format argument, filled with mMinPatternSize; with 4
        // the user is told the minimum is 4 cells.
        if (newStage === Stage.DrawTooShort) {
            mMessageText.text = getString(newStage.messageId,
          mMinPatternSize)
        } else {
            mMessageText.setText(newStage.messageId)
        }
        mLeftButton.setText(newStage.leftButtonState.textId)
        mLeftButton.isEnabled = newStage.leftButtonState.enabled
        mRightButton.setText(newStage.rightButtonState.textId)
        mRightButton.isEnabled = newStage.rightButtonState.enabled
        mPatternView.setInputEnabled(newStage.patternEnabled)
        // Wrong stages show the pattern in the Wrong mode and schedule an auto-clear, Draw clears
        // at once, and DrawValid leaves the pattern visible while patternEnabled false blocks new
        // input.
        when (newStage) {
            Stage.DrawTooShort, Stage.ConfirmWrong -> {
                mPatternView.setDisplayMode(DisplayMode.Wrong)
                postClearPatternRunnable()
            }
            Stage.Draw -> mPatternView.clearPattern()
            Stage.DrawValid -> {}
        }
    }

    private fun getMinPatternSize(): Int {
        return 4
    }
    // endregion

    private enum class LeftButtonState constructor(val textId: Int, val enabled: Boolean) {
        /**
         * Each constant pairs a label resource with the enabled flag that updateStage applies to
         * the left button.
         */
        Cancel(R.string.Cancel, true), CancelDisabled(R.string.Cancel, false), Redraw(R.string.Redraw, true), RedrawDisabled(R.string.Redraw, false);
    }

    /**
     * Both constants use the Validate label and differ only in whether the button is enabled.
     */
    private enum class RightButtonState constructor(val textId: Int, val enabled: Boolean) {
        Continue(R.string.Validate, true), ContinueDisabled(R.string.Validate, false);
    }

    /**
     * Each stage fixes the prompt, both button states and whether drawing is allowed;
     * onPatternDetected accepts input only in Draw, ConfirmWrong and DrawTooShort.
     */
    private enum class Stage constructor(val messageId: Int, val leftButtonState: LeftButtonState, val rightButtonState: RightButtonState, val patternEnabled: Boolean) {
        Draw(R.string.draw_pattern, LeftButtonState.Cancel,
                RightButtonState.ContinueDisabled, true),
        DrawTooShort(R.string.pattern_too_short, LeftButtonState.Redraw,
                RightButtonState.ContinueDisabled, true),
        DrawValid(R.string.pattern_recorded, LeftButtonState.Redraw,
                RightButtonState.Continue, false),
        ConfirmWrong(R.string.wrong_pattern, LeftButtonState.Cancel,
                RightButtonState.Continue, true);
    }

    companion object {

        /**
         * Bundle keys shared by onSaveInstanceState and the restore path in onCreate.
         */
        private const val KEY_STAGE = "stage"

        private const val KEY_PATTERN = "pattern"
    }
}
