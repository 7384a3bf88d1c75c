/*
 * Lists ProjectVM items in a RecyclerView, binding each to a project_card row with its
 * description, address and formatted distance. A tap on a row hands that row's ProjectVM to the
 * completion callback. It then hides the soft keyboard when a search view was supplied, and
 * dismisses the dialog when one was. The row background is resolved once from the theme in init
 * and reused for every inflated row. setData, addItem and deleteItem only change the backing list,
 * so the caller must notify the adapter afterwards for rows to refresh.
 */
package cl.evrilia.evrilia.Adapters

import android.app.Dialog
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.R
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import cl.evrilia.evrilia.Business.ViewModel.ProjectVM
import cl.evrilia.evrilia.Helpers.TraslationHelper
import cl.evrilia.evrilia.MainActivity

class ProjectAdapter(private var mDataset: MutableList<ProjectVM>,
                     private val mProjectSearchText: SearchView?,
                     private val mDialog: Dialog?,
                     private val mContext: Context?,
                     private val completion: (ProjectVM) -> Unit) : RecyclerView.Adapter<ProjectAdapter.ViewHolder>() {

    private val mTypedValue = TypedValue()
    private val mBackground: Int

    init {
        // With a null context nothing is resolved, so resourceId stays 0 and
        // setBackgroundResource(0) leaves rows without a background.
        mContext?.theme?.resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true)
        mBackground = mTypedValue.resourceId
    }

    fun setData(dataset: MutableList<ProjectVM>) {
        this.mDataset = dataset
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view : View = LayoutInflater.from(viewGroup.context).inflate(cl.evrilia.evrilia.R.layout.project_card, viewGroup, false)
        view.setBackgroundResource(mBackground)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        viewHolder.mProjectTitle.text = mDataset[position].Description

        viewHolder.mProjectAddress.text = mDataset[position].Address

        viewHolder.mProjectDistance.text = TraslationHelper.displayDistance(mDataset[position].Distance.toDouble())

        // Every bound row is marked selected, which state-list backgrounds can react to.
        viewHolder.itemView.isSelected = true

        viewHolder.itemView.setOnClickListener {

            notifyItemChanged(viewHolder.adapterPosition)

            // adapterPosition is read when the tap happens rather than using the captured
            // position, because the row may have moved since it was bound.
            val projectVM = mDataset[viewHolder.adapterPosition]

            completion(projectVM)

            if (mProjectSearchText != null) {
                hideKeyboard()
            }
            mDialog?.dismiss()
        }
    }

    private fun hideKeyboard() {
        // The cast throws unless the context is a MainActivity, so a search view should only be
        // passed together with such a context.
        val activity = mContext as MainActivity
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(mProjectSearchText?.windowToken, 0)
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }

    fun addItem(projectVM: ProjectVM) {
        mDataset.add(projectVM)
    }

    fun deleteItem(position: Int) {
        mDataset.removeAt(position)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val mProjectTitle = view.findViewById<View>(cl.evrilia.evrilia.R.id.project_title) as TextView

        val mProjectAddress = view.findViewById<View>(cl.evrilia.evrilia.R.id.project_address) as TextView

        val mProjectDistance: TextView = view.findViewById<View>(cl.evrilia.evrilia.R.id.distance_to_project) as TextView

    }
}
