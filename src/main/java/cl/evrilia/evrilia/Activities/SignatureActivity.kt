/*
 * Hosts SignatureFragment to capture a signature and hands the result back to the caller. onCreate
 * reads the "CURRENT_USER" and "fieldName" extras, and on first creation only it adds the fragment
 * with a "TakeSignature" message. The fragment calls back through onRequest, which puts the file
 * and the field name into the result and finishes.
 */
package cl.evrilia.evrilia.Activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import cl.evrilia.evrilia.Business.ViewModel.DatosMarcaVM
import cl.evrilia.evrilia.Business.ViewModel.MessageVM
import cl.evrilia.evrilia.Fragments.SignatureFragment
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Utils.ResultCode

class SignatureActivity : AppCompatActivity(), SignatureFragment.OnRequestListener {
    private var fieldName: String? = null
    /**
     * Stays 0 if the CURRENT_USER extra is missing; it is passed to the fragment inside the
     * MessageVM.
     */
    private var userId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        userId = intent.getLongExtra("CURRENT_USER", 0L)

        fieldName = intent.getStringExtra("fieldName")

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.Enter_Signature)

        // On recreation the fragment manager restores the fragment already added, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            startSignature()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun startSignature() {
        val result = Bundle()
        result.putSerializable(
            "message", MessageVM(
                ResultCode.OK,
                "TakeSignature",
                userId,
                emptyList<Int>(),
                DatosMarcaVM(
                    null,
                    null,
                    null, null
                )
            )
        )
        // Reflective newInstance needs SignatureFragment to have a public no-argument constructor.
        val pdf: Fragment = SignatureFragment::class.java
            .newInstance()
        pdf.arguments = result
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.fragmentContent, pdf, "sig_frag").commitAllowingStateLoss()
    }

    /**
     * frg is ignored. The "result" extra is set only when data's payload is a DatosMarcaVM, while
     * fieldName is always echoed back unchanged, and RESULT_OK is set in both cases.
     */
    override fun onRequest(frg: Class<*>, data: MessageVM?) {
        val i = Intent()
        val dataVM: DatosMarcaVM ?= data?.data as? DatosMarcaVM
        if(dataVM != null){
            i.putExtra("result", dataVM.file)
        }
        i.putExtra("fieldName", fieldName)
        setResult(RESULT_OK, i)
        finish()
    }
}
