/*
 * Shows a drawing surface where the user signs, and saves the result as a PNG file that is
 * reported back to the hosting activity. The host must be an AppCompatActivity that implements
 * OnRequestListener, because the context is cast to both. The toolbar's done item passes the
 * view's bitmap to saveBitmap. saveBitmap rejects a blank bitmap, writes the image to a
 * timestamped file and sends a MessageVM with a DatosMarcaVM holding that file. onAttach must run
 * before onCreate, since onCreate builds the User business object from mContext.
 */
package cl.evrilia.evrilia.Fragments

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.ViewModel.DatosMarcaVM
import cl.evrilia.evrilia.Business.ViewModel.MessageVM
import cl.evrilia.evrilia.Helpers.FileHelper
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.MainActivity
import cl.evrilia.evrilia.Model.DTO.File_DTO
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Utils.ResultCode
import cl.evrilia.evrilia.Utils.SignatureView

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import org.joda.time.DateTime

class SignatureFragment : Fragment() {

    /**
     * Loaded in onCreate from the incoming message's userId. Stays null when there are no
     * arguments or no userId.
     */
    private var currentUser: UserDTO? = null
    private var currentUserSetup: SetupDTO? = null

    /**
     * Request received in the arguments under the key "message". Its action and DatosMarcaVM data
     * are carried into the reply that saveBitmap sends.
     */
    private var message: MessageVM? = null
    /**
     * Assigned in onAttach, so it is ready before onCreate, onCreateView and the menu callbacks
     * use it.
     */
    private lateinit var mContext: Context
    private var cardLayout: FrameLayout? = null
    private var signatureView: SignatureView? = null
    /**
     * Path of the last signature file. It is set before writing, so it holds the name even when
     * the write fails.
     */
    private var signature: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
        // With no arguments nothing is loaded, and the message and user fields stay null.
        arguments?.apply {
            val userBusiness = User(mContext)
            val setupBusiness = Setup()

            message = getSerializable("message") as MessageVM?

            message?.userId?.let {
                // The same userId, converted to Long, keys both the user lookup and the setup
                // lookup.
                currentUser = userBusiness.find(it.toLong())
                currentUserSetup = setupBusiness.find(it.toLong())
            }
        }



    }

    override fun onAttach(context: Context) {
        mContext = context
        super.onAttach(context)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
    }

    fun onPermissionRefused() {
        // Skips the dialog when the host activity is already closing.
        if (!(mContext as AppCompatActivity).isFinishing) {
            val builder = android.app.AlertDialog.Builder(mContext)
            builder.setTitle(mContext.getString(R.string.Error))
                    .setMessage(mContext.getString(R.string.File_storing_permission_needed))
                    .setPositiveButton(mContext.getString(R.string.Ok), null)
                    .show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreate(savedInstanceState)
        // Initialize the layout and the signature view for this fragment
        val layout = inflater.inflate(R.layout.fragment_signature, container, false)

        (mContext as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Requires the root of fragment_signature to be a FrameLayout. The signature view is added
        // as its last child, on top of any others.
        cardLayout = layout as FrameLayout

        // Created in code rather than inflated, so clear and save reach it only through this
        // field.
        signatureView = SignatureView(mContext)

        cardLayout?.addView(signatureView)

        return layout
    }

    /**
     * Stores the signature as a PNG file and sends it to the hosting activity.
     * An empty signature is rejected with an error dialog.
     */

    fun saveBitmap(bmp: Bitmap) {
        // createBitmap returns a bitmap with every pixel zero and the same size and config. sameAs
        // compares size, config and pixels, so a bitmap whose pixels are all still zero counts as
        // an empty signature.
        val b = Bitmap.createBitmap(bmp.width, bmp.height, bmp.config)
        if (bmp.sameAs(b)) {

            val builder = android.app.AlertDialog.Builder(mContext)
            builder.setTitle(mContext.getString(R.string.Error))
                    .setMessage(mContext.getString(R.string.Cannot_send_empty_signature))
                    .setPositiveButton(mContext.getString(R.string.Ok), null)
                    .show()
        } else {
            try {
                val photoDir = FileHelper.getEvriliaDir(mContext)
                val hora = GeneralHelper.horaConfiableDiff(mContext)
                // The millis of the time returned by horaConfiableDiff make the name, for example
                // VAppSignature<millis>.png inside the directory from getEvriliaDir.
                val filename = photoDir.path + "/VAppSignature" + (hora.first as DateTime).millis + ".png"
                signature = File(filename)

                var out: FileOutputStream? = null
                // Stays false if opening the stream or compressing throws, or if compress returns
                // false.
                var written = false
                try {
                    out = FileOutputStream(filename)
                    // bmp is your Bitmap instance
                    // PNG is a lossless format, the compression factor (100) is ignored
                    written = bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    try {
                        out?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    // When the image was not written, the method ends without a message to the
                    // host.
                    if (!written) {
                        Log.e("Could not save", "")
                        return
                    }

                    val file = File_DTO(filename, "signature")

                    // Reply carries ResultCode.OK, the original action, the loaded user's Id (null
                    // if no user was found) and an empty list.
                    val nextMessage = MessageVM(
                            ResultCode.OK,
                            message?.action,
                            currentUser?.Id,
                            listOf(),
                            if(message?.data is DatosMarcaVM){
                                (message?.data as DatosMarcaVM).let {
                                    DatosMarcaVM(
                                            it.project,
                                            it.task,
                                            null,
                                            file
                                    )
                                }
                            }else{
                                DatosMarcaVM(
                                        null,
                                        null,
                                        null,
                                        file
                                )
                            }

                    )

                    (mContext as OnRequestListener).onRequest(SignatureFragment::class.java, nextMessage)
                }
            } catch (e: Exception) {
                // Reached when the directory or time lookup, or building the reply, throws. In
                // that case no message is sent.
                Log.e("Could not save", "")
                e.printStackTrace()
            }
        }
    }

    /**
     * Interface for messaging the main activity
     */
    interface OnRequestListener {
        /**
         * Function for sending messages to the main activity
         * @param frg : class, information about the current fragment
         * @param data : MessageVM, the message itself with all neccesary information, can be updated
         */
        fun onRequest(frg : Class<*>, data: MessageVM?)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Removes items already in the menu, so only menu_signature's items show while this
        // fragment is active.
        menu.clear()
        inflater.inflate(R.menu.menu_signature, menu)

        (mContext as AppCompatActivity).setTitle(R.string.Enter_Signature)

        // Only a MainActivity host gets the custom action bar setup. Other hosts keep just the
        // title.
        val activity = if(mContext is MainActivity){
            (mContext as MainActivity)
        }else{
            null
        }

        activity?.setupActionBarCustomView(
                false,
                false,
                View.OnClickListener { (mContext as AppCompatActivity).supportFragmentManager.popBackStack() }
        )
    }

    override fun onOptionsItemSelected (item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.action_clear -> {
                clear()
                return true
            }

            R.id.action_done -> {
                save()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }


    /**
     * On click event for clear btn
     */
    private fun clear(){
        // Does nothing if the view has not been created yet.
        signatureView?.clearSignature()
    }

    /**
     * On click event for save btn
     */
    private fun save(){
        // Does nothing before onCreateView has created the signature view.
        signatureView?.let {
            saveBitmap(it.image)
        }
    }

}
