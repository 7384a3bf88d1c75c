/*
 * Lists the signed-in manager's news from the last three months, each with its status, in a
 * RecyclerView. The fetch takes two broadcast round trips: findNews answers on
 * "NewsRetrievingAction", and only a successful answer triggers findNewsStatus, whose answer on
 * "NewsStatusRetrievingAction" feeds populateView. mAdapter acts as the loaded flag: onStart
 * fetches while it is null, populateView sets it, and onDestroyView clears it.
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

import cl.evrilia.evrilia.Adapters.NewsAdapter
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.News
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.UserPreferences
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.EstadoNoticia_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.Noticia_DTO
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.MainActivity
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.databinding.NewsLayoutBinding

class NewsFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * span.
     */
    private var _binding: NewsLayoutBinding? = null
    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: RecyclerView.Adapter<*>? = null
    private var mLayoutManager: RecyclerView.LayoutManager? = null
    /**
     * Assigned in onAttach before onCreate; code below casts it to MainActivity, so the host must
     * be one.
     */
    lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        mContext = context
        super.onAttach(context)
    }

    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun onAttach(context: Activity) {
        super.onAttach(context)
    }

    override fun onStart() {
        super.onStart()
        // News are fetched only while no adapter exists. Returning to this fragment while its
        // view was kept does not request them again.
        if(mAdapter == null){
            tryToRetrieveInfo()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = NewsLayoutBinding.inflate(inflater, container, false)
        val root = binding.root

        //set no_data_to_show View
        binding.noDataToShow.visibility = View.VISIBLE

        //remove Recycler View data
        removeRecyclerViewData()

        return root
    }

    private val binding get() = _binding!!

    /**
     * Clearing mAdapter with the binding makes onStart fetch again once a new view is created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        mAdapter = null
    }

    /**
     * Replaces any menu items with menu_reports; the action bar callback pops the back stack to
     * leave this screen.
     */
    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
        inflater.inflate(R.menu.menu_reports, menu)
        (mContext as MainActivity).setTitle(getString(R.string.News))
        (mContext as MainActivity).setupActionBarCustomView(false, false) {
            (mContext as MainActivity).supportFragmentManager.popBackStack()
        }
    }

    /**
     * Shows the progress bar while waiting; every failure path below turns it off and brings back
     * the no-data text.
     */
    private fun tryToRetrieveInfo() {
        //hide No data to show View
        binding.noDataToShow.visibility = View.GONE

        //show progressBar
        binding.waitingForDataProgressBar.visibility = View.VISIBLE

        removeRecyclerViewData()

        val mUser = User(mContext)
        val manager = mUser.manager
        // Without a manager nothing is requested and the no-data text is shown at once.
        if(manager != null){
            val mNews = News(mContext)
            val until = GeneralHelper.horaConfiableDiff(mContext).first
            // Despite its name, this is the start of the range: three months before until, so
            // findNews covers those three months.
            val now = until.minusMonths(3)
            val noticiasReceiver = SyncDataResponseReceiver()
            // The receiver is registered before findNews is called and unregisters itself on its
            // first answer, so it handles one response.
            noticiasReceiver.register(mContext, "NewsRetrievingAction") { response, extraData ->
                //unregisterReceiver
                noticiasReceiver.unregister(mContext)
                // The view may have been destroyed while waiting; then the answer is dropped.
                if (_binding == null) return@register

                // Only the exact response "Ok" goes on to the status request; extraData is then
                // expected to be the list of news.
                if (response == "Ok"){
                    @Suppress("UNCHECKED_CAST")
                    val noticias: List<Noticia_DTO> = extraData as List<Noticia_DTO>
                    val estadoNoticiasReceiver = SyncDataResponseReceiver()
                    estadoNoticiasReceiver.register(mContext, "NewsStatusRetrievingAction"){ estadoNoticiaResponse, estadoNoticiaData ->
                        estadoNoticiasReceiver.unregister(mContext)
                        if (_binding == null) return@register
                        // A null status list hides all news and shows the no-data text instead.
                        if (estadoNoticiaData != null) {
                            @Suppress("UNCHECKED_CAST")
                            val estadoNoticias: List<EstadoNoticia_DTO> = estadoNoticiaData as List<EstadoNoticia_DTO>
                            populateView(noticias, estadoNoticias)
                        } else {
                            //set no_data_to_show View
                            binding.noDataToShow.visibility = View.VISIBLE

                            //hide progressBar
                            binding.waitingForDataProgressBar.visibility = View.GONE

                            //remove Recycler View data
                            removeRecyclerViewData()
                        }
                    }
                    // Status is asked for by the ids of the news just received.
                    mNews.findNewsStatus(manager.Id.toInt(), noticias.map { it.idNoticia }.toMutableList())
                } else {
                    //set no_data_to_show View
                    binding.noDataToShow.visibility = View.VISIBLE

                    //hide progressBar
                    binding.waitingForDataProgressBar.visibility = View.GONE

                    //remove Recycler View data
                    removeRecyclerViewData()
                }
            }
            // A null CompanyId is sent as 0.
            mNews.findNews(manager.Id.toInt(), manager.CompanyId?:0 , now, until)
        } else {
            //set no_data_to_show View
            binding.noDataToShow.visibility = View.VISIBLE

            //hide progressBar
            binding.waitingForDataProgressBar.visibility = View.GONE
        }
    }

    /**
     * noDataToShow was already hidden by tryToRetrieveInfo, so only the progress bar is switched
     * off here.
     */
    internal fun populateView(noticias: List<Noticia_DTO>, estadoNoticias: List<EstadoNoticia_DTO>) {
        val mUserPreferences = UserPreferences(mContext)
        val mUser = User(mContext)
        val manager = mUser.manager
        val selectedLanguage = mUserPreferences.getLocale(manager?.Id)

        mRecyclerView = binding.recyclerView
        // Sorted newest first by fechaDisponibilidad; the status list is passed unsorted, and the
        // language comes from the preferences stored for the manager's id.
        mAdapter = NewsAdapter(noticias.sortedByDescending { it.fechaDisponibilidad }, estadoNoticias, selectedLanguage, mContext)
        mLayoutManager = LinearLayoutManager(mContext)

        //bind components
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = mLayoutManager

        //hide progressBar
        binding.waitingForDataProgressBar.visibility = View.GONE
    }

    /**
     * Does nothing before populateView has set an adapter; the cast holds because only NewsAdapter
     * is ever assigned to mAdapter.
     */
    private fun removeRecyclerViewData() {
        if (mAdapter != null) {
            (mAdapter as NewsAdapter).clearData()
            mAdapter!!.notifyDataSetChanged()
        }
    }
}
