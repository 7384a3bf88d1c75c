/*
 * Lists the form sendings available to the current manager in a RecyclerView, or shows a no-forms
 * message instead. onStart calls tryToRetrieveInfo while no adapter exists; it reads sendings,
 * forms and sending states through Form, drops activity-only sendings when the user is not on an
 * activity, converts the stored rows into service DTOs and hands them to populateView, which
 * builds a FormAdapter. mAdapter doubles as the loaded flag: populateView sets it and
 * onDestroyView clears it along with the binding, so each new view loads once.
 */
package cl.evrilia.evrilia.Fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cl.evrilia.evrilia.Adapters.FormAdapter
import cl.evrilia.evrilia.Business.Form
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.UserPreferences
import cl.evrilia.evrilia.Business.Workflow
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.EnvioFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.EstadoEnvioFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.Formulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.ItemFormulario_DTO
import cl.evrilia.evrilia.MainActivity
import cl.evrilia.evrilia.Model.DTO.EnvioFormularioDTO
import cl.evrilia.evrilia.Model.DTO.EstadoEnvioFormularioDTO
import cl.evrilia.evrilia.Model.DTO.FormularioDTO
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.databinding.FormLayoutBinding

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.Locale

/**
 * FragmentForm
 */
class FormFragment : Fragment() {
    /**
     * Captured in onAttach and passed to the Form, User, Workflow and UserPreferences helpers;
     * reading it before attachment throws because it is lateinit.
     */
    private lateinit var mContext: Context
    // Variable de enlace al Binding Class
    private var _binding: FormLayoutBinding? = null
    // Esta propiedad solo es válida entre
    // onCreateView y onDestroyView.
    private val binding get() = _binding!!

    // RecyclerView Definition
    private var mRecyclerView: RecyclerView? = null
    /**
     * Null means nothing has been loaded for the current view; removeRecyclerViewData and onStart
     * both branch on this.
     */
    private var mAdapter: RecyclerView.Adapter<*>? = null
    private var mLayoutManager: RecyclerView.LayoutManager? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Habilitar el uso del menú en este fragmento
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onStart() {
        super.onStart()
        // Loads only while no adapter exists; once populateView has built one, later starts skip
        // the reload until the view is recreated.
        if (mAdapter == null) {
            tryToRetrieveInfo()
        }
    }

    /**
     * Only forwards to super; the Context overload stores mContext.
     */
    override fun onAttach(context: Activity) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FormLayoutBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // Mostrar el mensaje diciendo que no hay formularios
        binding.noFormToShow.visibility = View.VISIBLE
        // Runs before any load for this view; it only has an effect if an adapter is still set.
        removeRecyclerViewData()
        return root
    }

    /**
     * Dropping mAdapter here, not just the binding, lets onStart reload into the next view instead
     * of keeping an adapter tied to the destroyed RecyclerView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        mAdapter = null
        mRecyclerView = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
        inflater.inflate(R.menu.menu_reports, menu)
        (context as MainActivity?)?.also { mainActivity ->
            val title = getString(R.string.Form)
            mainActivity.title = title
            mainActivity.setupActionBarCustomView(false,
                false) { mainActivity.supportFragmentManager.popBackStack() }
        }
    }

    /**
     * Shows the spinner and hides the empty message first; every exit path below hides the spinner
     * again, either in populateView or in the empty and failure branches.
     */
    private fun tryToRetrieveInfo() {
        binding.noFormToShow.visibility = View.GONE
        binding.waitingForFormProgressBar.visibility = View.VISIBLE
        removeRecyclerViewData()
        val fBO = Form(mContext)
        // A missing manager queries with id 0; the result is cast to ArrayList so removeAll below
        // can modify it in place.
        val doDTOs = fBO.findFormSendings(User(mContext).manager?.Id ?: 0L) as ArrayList<EnvioFormularioDTO>
        // Despite the name eliminar, it returns the entries to drop: those whose SOLO_ACTIVIDADES
        // equals the argument. With flags [1, 0, 1] and argument 1 it returns the first and third
        // entries.
        fun List<EnvioFormularioDTO>.filtrarActividades(disponibleActividades: Int) : java.util.ArrayList<EnvioFormularioDTO> {
            val eliminar = java.util.ArrayList<EnvioFormularioDTO>()
            this.forEach {
                if (it.SOLO_ACTIVIDADES == disponibleActividades) {
                    eliminar.add(it)
                }
            }
            return eliminar
        }
        // When the user is not on an activity, sendings flagged SOLO_ACTIVIDADES == 1 are removed,
        // so activity-only forms stay hidden.
        if (!Workflow(mContext).userOnActivity()) {
            doDTOs.removeAll(doDTOs.filtrarActividades(1))
       }
        val fEDTOs = fBO.findAllForms() as ArrayList<FormularioDTO>
        val lFESDTOs = fBO.findAllFormSendingsStatus() as ArrayList<EstadoEnvioFormularioDTO>
        // Para transformar los DTO de Servicio en DTO de App
        val formularios: MutableList<Formulario_DTO> = ArrayList()
        val envios_formulario: MutableList<EnvioFormulario_DTO> = ArrayList()
        val estados_envios_formulario: MutableList<EstadoEnvioFormulario_DTO> = ArrayList()
        val idsfStrings: MutableList<String> = ArrayList()
        val idsEmpresa: MutableList<String?> = ArrayList()
        for (dto in doDTOs) {
            if (dto.HABILITADO == 1) {
                idsfStrings.add(dto.ID_FORMULARIO.toString())
                idsEmpresa.add(dto.ID_EMPRESA_ENVIO)
            }
        }
        // Convert EnvioFormularioDTOs to EnvioFormulario_DTO
        for (dto in doDTOs) {
            val envio_formulario_dto = EnvioFormulario_DTO()
            // Only enabled sendings (HABILITADO == 1) are copied; disabled ones are skipped. So
            // envios_formulario can be empty even when doDTOs is not, which leads to the no-forms
            // branch below.
            if (dto.HABILITADO == 1) {
                envio_formulario_dto.idEmpresaEnvio = dto.ID_EMPRESA_ENVIO
                envio_formulario_dto.fechaDisponibilidad = dto.FECHA_DISPONIBILIDAD
                envio_formulario_dto.descripcionEnvio = dto.DESCRIPCION_ENVIO
                envio_formulario_dto.estado = dto.ESTADO
                envio_formulario_dto.fechaModificacion = dto.FECHA_MODIFICACION
                envio_formulario_dto.habilitado = dto.HABILITADO
                envio_formulario_dto.disponibleActividades = dto.SOLO_ACTIVIDADES
                envio_formulario_dto.idAutor = dto.ID_AUTOR
                envio_formulario_dto.idFormulario = dto.ID_FORMULARIO
                // Descomponer string y volver a crear set
                envio_formulario_dto.idsUsuario = dto.IDS_USUARIO!!.split(",").toSet()
                envio_formulario_dto.isPadre = dto.IS_PADRE
                // Same split for HIJOS; a null value throws here before the sending is added.
                envio_formulario_dto.idsHijos = dto.HIJOS!!.split(",").toSet()
                envios_formulario.add(envio_formulario_dto)
            }
        }
        val gson = Gson()
        // Every stored form is converted, whatever its HABILITADO value; the sendings decide what
        // is shown.
        for (dto in fEDTOs) {
            val fePadre_dto = Formulario_DTO()
            fePadre_dto.idEmpresa = dto.ID_EMPRESA
            fePadre_dto.idFormulario = dto.ID_FORMULARIO
            fePadre_dto.descripcionFormulario = dto.DESCRIPCION_FORMULARIO
            fePadre_dto.fechaModificacion = dto.FECHA_MODIFICACION
            fePadre_dto.habilitado = dto.HABILITADO
            // For convert the json array object to java object implement TypeToken method
            // while making a generic object of type List<ItemFormulario_DTO>
            val contentType = object : TypeToken<List<ItemFormulario_DTO>>() {}.type
            // PAGES holds a JSON array, and the TypeToken keeps the List<ItemFormulario_DTO>
            // element type, which a plain class literal would lose to erasure.
            fePadre_dto.contenido = gson.fromJson(dto.PAGES, contentType)
            formularios.add(fePadre_dto)
        }
        // EstadoEnvioFormularioDTOs to EstadoEnvioFormulario_DTO
        for (dto in lFESDTOs) {
            val dto_ = EstadoEnvioFormulario_DTO()
            dto_.IdEmpresaEnvio = dto.ID_EMPRESA_ENVIO
            dto_.idUsuario = dto.ID_USUARIO
            dto_.estado = dto.ESTADO
            dto_.fechaModificacion = dto.FECHA_MODIFICACION
            estados_envios_formulario.add(dto_)
        }
        // VALIDACION ESTADO DE TABLA
        if (envios_formulario.size > 0) {
            try {
                populateView(formularios, envios_formulario, estados_envios_formulario)
            } catch (e: Exception){
                binding.noFormToShow.visibility = View.VISIBLE
                binding.waitingForFormProgressBar.visibility = View.GONE
                removeRecyclerViewData()
            }
        } else {
            // Mostrar el mensaje diciendo que no hay formularios
            binding.noFormToShow.visibility = View.VISIBLE
            // Hacer progress bar invisible
            binding.waitingForFormProgressBar.visibility = View.GONE
            // Limpiar los datos del RecyclerView
            removeRecyclerViewData()
        }
    }

    /**
     * @param forms lista de Formularios DTO
     * @param enviosFormulario lista de envío de formularios
     * @param estados estados de el envío de un formulario
     */
    private fun populateView(
        forms: List<Formulario_DTO>,
        enviosFormulario: List<EnvioFormulario_DTO>,
        estados: List<EstadoEnvioFormulario_DTO>
    ) {

        // The locale comes from the preferences stored for the manager id, which may be null when
        // no manager is set.
        val locale: Locale = UserPreferences(context).getLocale(User(mContext).manager?.Id)

        mRecyclerView = binding.formRecyclerView
        // Forms are passed newest first by fechaModificacion. Assigning mAdapter also marks the
        // view as loaded, so later onStart calls skip tryToRetrieveInfo.
        mAdapter = FormAdapter(
            forms.sortedByDescending { it.fechaModificacion },
            enviosFormulario,
            estados,
            locale,
            context
        )

        // linear layout manager(requerido por el RecyclerView)
        mLayoutManager = LinearLayoutManager(context)
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = mLayoutManager

        // Hacer progress bar invisible
        binding.waitingForFormProgressBar.visibility = View.GONE
    }

    /**
     * Does nothing while no adapter exists. The cast to FormAdapter holds because populateView is
     * the only place that assigns mAdapter.
     */
    private fun removeRecyclerViewData() {
        if (mAdapter != null) {
            (mAdapter as FormAdapter).clearData()
            mAdapter!!.notifyDataSetChanged()
        }
    }
}
