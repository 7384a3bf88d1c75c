/*
 * Records a shift start or end for a user who taps an NFC card. onCreate checks the adapter, and
 * only when NFC is present and on does it build the screen and a PendingIntent back to this
 * activity. onResume and onPause turn foreground dispatch on and off around that intent, so tags
 * read while the screen is in front arrive through onNewIntent. resolveIntent turns the tag id
 * into a decimal card number and looks up the user. It then calls Workflow to start or end the
 * shift, as chosen by the "PUNCH_TYPE" extra, and shows the outcome in PunchNotificationFragment
 * through a "RESULT" string.
 */
package cl.evrilia.evrilia.Activities

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.Workflow
import cl.evrilia.evrilia.Fragments.PunchNotificationFragment
import cl.evrilia.evrilia.R

import com.afollestad.materialdialogs.MaterialDialog

class NfcReaderActivity : AppCompatActivity() {

    /**
     * Null when the device has no NFC; the lifecycle methods check it, and isEnabled, before every
     * use.
     */
    private var nfcAdapter: NfcAdapter? = null
    var pendingIntent: PendingIntent? = null
    private lateinit var mContext: Context
    val TAG = "nfc_test"
    /**
     * Read from the "PUNCH_TYPE" extra. Any value other than "START", including null, is treated
     * as an end of shift, both in the header and in resolveIntent.
     */
    private var punchType: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mContext = this

        nfcAdapter = NfcAdapter.getDefaultAdapter(mContext)

        // Without NFC, or with NFC turned off, only a non-cancelable dialog is shown and no layout
        // or PendingIntent is created; its button finishes the activity.
        if (nfcAdapter == null) {

            MaterialDialog.Builder(mContext).title(getString(R.string.Information))
                .content(getString(R.string.Toast_no_NFC))
                .positiveText(getString(R.string.Ok))
                .onPositive { _, _ -> finish() }
                .cancelable(false)
                .show()

        } else if (nfcAdapter != null && !nfcAdapter!!.isEnabled) {

            MaterialDialog.Builder(mContext).title(getString(R.string.Information))
                .content(getString(R.string.Toast_NFC_disabled))
                .positiveText(getString(R.string.Ok))
                .onPositive { _, _ -> finish() }
                .cancelable(false)
                .show()

        } else {
            setContentView(R.layout.nfc_reader_activity)
            val toolbar = findViewById<Toolbar>(R.id.toolbarNFC)
            setSupportActionBar(toolbar)
            supportActionBar?.setHomeButtonEnabled(true)
            supportActionBar?.elevation = 0f

            punchType = intent.getStringExtra("PUNCH_TYPE")

            val headerText = findViewById<TextView>(R.id.nfcHeaderText)
            if (punchType == "START") {
                headerText.text = getString(R.string.Start_shift)
            } else {
                headerText.text = getString(R.string.End_shift)
            }

            // Foreground dispatch fills in the tag extras, so the intent has to stay mutable
            pendingIntent = PendingIntent.getActivity(mContext, 0,
                Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                PendingIntent.FLAG_MUTABLE)
        }
    }

    override fun onResume() {
        super.onResume()
        // Dispatch is requested on every resume and released on every pause, because foreground
        // dispatch may only be active while the activity is resumed.
        if (nfcAdapter != null && nfcAdapter!!.isEnabled) {
            nfcAdapter!!.enableForegroundDispatch(this, pendingIntent, null, null)
        }
    }

    override fun onPause() {
        super.onPause()
        if (nfcAdapter != null && nfcAdapter!!.isEnabled) {
            nfcAdapter!!.disableForegroundDispatch(this)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the tag intent from now on, replacing the one that
        // carried PUNCH_TYPE; that value was already copied into punchType in onCreate.
        setIntent(intent)

        if (intent != null) {
            resolveIntent(intent)
        }
    }

    private fun resolveIntent(intent: Intent) {
        val result: Bundle
        val action = intent.action
        // Any of the three discovery actions is accepted; other intents are ignored and produce no
        // notification.
        if (NfcAdapter.ACTION_TAG_DISCOVERED == action || NfcAdapter.ACTION_TECH_DISCOVERED == action
            || NfcAdapter.ACTION_NDEF_DISCOVERED == action
        ) {
            result = Bundle()

            val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
            if (tag != null) {
                val cn = detectTagData(tag)

                val us = User(this)
                // findByNFCCard receives the decimal string from detectTagData; for example, id
                // bytes 0x01, 0x02 give "513".
                val user = us.findByNFCCard(cn)
                if (user != null) {
                    try {
                        val s = Setup()
                        // A null setup makes the cast to SetupDTO below throw, and the catch turns
                        // that into an "ERROR" result, as it does for any exception from Workflow.
                        val userSetup = s.find(user.Id)

                        val manager = us.manager

                        val workflow = Workflow(this)
                        // Both calls get the same arguments, except that startShift takes one
                        // extra false before the final 1.
                        if (punchType == "START") {
                            workflow.startShift(
                                user.Id,
                                userSetup as SetupDTO,
                                false,
                                null,
                                false,
                                user.GroupId,
                                null,
                                manager?.Id,
                                false,
                                1
                            )
                        } else {
                            workflow.endShift(
                                user.Id,
                                userSetup as SetupDTO,
                                false,
                                null,
                                false,
                                user.GroupId,
                                null,
                                manager?.Id,
                                1
                            )
                        }
                        // Reached only when the start or end call returned without throwing; the
                        // user's full name is sent along with the success for the notification.
                        result.putString("RESULT", "SUCCESS")
                        result.putString("USER_NAME", user.Name + " " + user.LastName)
                    } catch (e: Exception) {
                        result.putString("RESULT", "ERROR")
                    }
                } else {
                    result.putString("RESULT", "USER_NOT_FOUND")
                }
            } else {
                result.putString("RESULT", "READ_ERROR")
            }

            // The bundle carries exactly one RESULT value: SUCCESS (plus USER_NAME), ERROR,
            // USER_NOT_FOUND or READ_ERROR. commitAllowingStateLoss does not throw if the state is
            // already saved, but in that case the dialog may not be restored.
            val pdf = PunchNotificationFragment()
            pdf.arguments = result
            (mContext as AppCompatActivity).supportFragmentManager
                .beginTransaction().add(pdf, "punchNotifDialog").commitAllowingStateLoss()
        }
    }

    private fun detectTagData(tag: Tag): String {
        val id = tag.id
        return toDec(id).toString()
    }

    // Reads the tag id as an unsigned little-endian number
    private fun toDec(bytes: ByteArray): Long {
        var result: Long = 0
        var factor: Long = 1
        for (byte in bytes) {
            // Masking with 0xff keeps signed bytes non-negative, so a byte 0xFF adds 255 rather
            // than -1.
            val value = byte.toLong() and 0xffL
            result += value * factor
            // Each later byte weighs 256 times the one before; for example, bytes 0x10, 0x01 give
            // 16 + 1*256 = 272.
            factor *= 256L
        }
        return result
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
