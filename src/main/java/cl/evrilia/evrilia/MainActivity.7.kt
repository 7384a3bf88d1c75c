package cl.evrilia.evrilia

import android.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentManager
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.Business.Session
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.UserPreferences
import cl.evrilia.evrilia.Business.Workflow
import cl.evrilia.evrilia.Fragments.ChronometerFragment
import cl.evrilia.evrilia.Fragments.CrewActivityFragment
import cl.evrilia.evrilia.Fragments.CrewFragment
import cl.evrilia.evrilia.Fragments.LoginFragment
import cl.evrilia.evrilia.Fragments.ProjectFragment
import cl.evrilia.evrilia.Fragments.ReportFragment
import cl.evrilia.evrilia.Fragments.SelectProjectFragment
import cl.evrilia.evrilia.Fragments.SelectTaskFragment
import cl.evrilia.evrilia.Fragments.SignatureFragment
import cl.evrilia.evrilia.Fragments.StartLocationRequestFragment
import cl.evrilia.evrilia.Fragments.TimeClockFragment
import cl.evrilia.evrilia.Fragments.UsersFilterFragment
import cl.evrilia.evrilia.Fragments.ValidateUserFragment
import cl.evrilia.evrilia.Fragments.WaitingForLocationFragment
import cl.evrilia.evrilia.Fragments.WaitingForValidationFragment
import cl.evrilia.evrilia.Helpers.GeneralHelper
import com.afollestad.materialdialogs.MaterialDialog

class MainActivity : AppCompatActivity(), LoginFragment.OnRequestListener,
    SelectProjectFragment.OnRequestListener, SelectTaskFragment.OnRequestListener,
    SignatureFragment.OnRequestListener, ValidateUserFragment.OnRequestListener,
    WaitingForLocationFragment.OnRequestListener, WaitingForValidationFragment.OnRequestListener,
    StartLocationRequestFragment.OnRequestListener, ChronometerFragment.OnRequestListener,
    CrewFragment.OnRequestListener, CrewActivityFragment.OnRequestListener, ProjectFragment.OnRequestListener,
    ReportFragment.OnRequestListener, TimeClockFragment.OnRequestListener,
    ActivityCompat.OnRequestPermissionsResultCallback {

    private fun tryToSignOut() {
        val workflow = Workflow(this)
        val userHelper = User(this)
        val manager : UserDTO? = userHelper.manager
        val userPreferences = UserPreferences(this)
        if(!isFinishing){
            if(userPreferences.getAskForPasswordOnLogout(manager?.id)){
                MaterialDialog.Builder(this)
                    .title(getString(R.string.Enter_password))
                    .content(getString(R.string.Enter_password_message))
                    // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD
                    .inputType(129)
                    .negativeText(getString(R.string.Cancel))
                    .input(
                        getString(R.string.password), ""
                    ) { _, input ->
                        val inputPasswordEncrypted = if(manager?.authMode == 1){
                            GeneralHelper().passwordToSha256(input.toString())
                        } else{
                            GeneralHelper().passwordToMd5(input.toString())
                        }

                        if(userHelper.managerCredential?.dbPassword == inputPasswordEncrypted){
                            if(workflow.userIsWorking()){
                                AlertDialog.Builder(this)
                                    .setTitle(getString(R.string.Warning))
                                    .setMessage(getString(R.string.Sign_out_with_current_shift))
                                    .setPositiveButton(getString(R.string.Yes)) { _, _ ->
                                        workflow.closeWork()
                                        signOut(manager?.id)
                                    }
                                    .setNegativeButton(getString(R.string.No), null)
                                    .show()
                            } else{
                                AlertDialog.Builder(this)
                                    .setTitle(getString(R.string.Warning))
                                    .setMessage(getString(R.string.Confirm_sign_out))
                                    .setPositiveButton(getString(R.string.Yes)) { _, _ ->
                                        signOut(manager?.id)
                                    }
                                    .setNegativeButton(getString(R.string.No), null)
                                    .show()
                            }
                        } else{
                            AlertDialog.Builder(this)
                                .setTitle(getString(R.string.Error))
                                .setMessage(getString(R.string.error_invalid_password))
                                .setPositiveButton(getString(R.string.Ok), null)
                                .show()
                        }

                    }
                    .show()
            } else{
                if(workflow.userIsWorking()){
                    AlertDialog.Builder(this)
                        .setTitle(getString(R.string.Warning))
                        .setMessage(getString(R.string.Sign_out_with_current_shift))
                        .setPositiveButton(getString(R.string.Yes)) { _, _ ->
                            workflow.closeWork()
                            signOut(manager?.id)
                        }
                        .setNegativeButton(getString(R.string.No), null)
                        .show()
                } else{
                    AlertDialog.Builder(this)
                        .setTitle(getString(R.string.Warning))
                        .setMessage(getString(R.string.Confirm_sign_out))
                        .setPositiveButton(getString(R.string.Yes)) { _, _ ->
                            signOut(manager?.id)
                        }
                        .setNegativeButton(getString(R.string.No), null)
                        .show()
                }
            }
        }
    }

    private fun signOut(userId:Long?){
        val workflow = Workflow(this)
        UsersFilterFragment.selectedTree = null
        UsersFilterFragment.root = null
        if (userId != null) {
            Session().updateLogoutDate(userId,this)
        }
        workflow.deleteUsersSetup()
        workflow.deleteUserData(false)
        workflow.deleteUsers()
        showLogin()
    }

    fun showLogin(){
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val fragment = LoginFragment()
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContent, fragment).commit()
        title = getString(R.string.Login_NDrawer_label)
    }
}
