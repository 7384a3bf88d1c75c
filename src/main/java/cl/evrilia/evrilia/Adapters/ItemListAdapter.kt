/*
 * Lists `ItemVM` entries by name inside a `MaterialDialog`. Tapping a row dismisses that dialog,
 * then passes the whole current dataset, the tapped item's `Id` and the `credential` to
 * `completion`. `setData` swaps the backing list, so the caller decides when to refresh the view.
 */
package cl.evrilia.evrilia.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cl.evrilia.evrilia.Business.Contract.Credential
import cl.evrilia.evrilia.Business.ViewModel.ItemVM
import cl.evrilia.evrilia.R
import com.afollestad.materialdialogs.MaterialDialog

class ItemListAdapter(
    private var mDataset: List<ItemVM>,
    private val credential: Credential,
    private val dialog: MaterialDialog,
    private var completion: (List<ItemVM>, Int, Credential) -> Unit
    ) : RecyclerView.Adapter<ItemListAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val item: TextView = view.findViewById(R.id.item_title)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemListAdapter.ViewHolder {
        val context = viewGroup.context
        val view = LayoutInflater.from(context).inflate(R.layout.item_card, viewGroup, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDataset.count()
    }

    override fun onBindViewHolder(
        viewHolder: ItemListAdapter.ViewHolder,
        i: Int
    ) {
        viewHolder.item.text = mDataset[i].Name
        // The id is read at bind time, so the listener reports the item this row was showing.
        val id = mDataset[i].Id

        // Forced on for every bound row, so taps reach the listener whatever the `item_card`
        // layout declares.
        viewHolder.itemView.isClickable = true
        viewHolder.itemView.isEnabled = true

        viewHolder.itemView.setOnClickListener {
            // The dialog is closed first, so it is already dismissed when the callback runs.
            dialog.dismiss()
            completion(mDataset, id, credential)
        }
    }

    /**
     * Only replaces the reference and does not notify the RecyclerView. Rows keep their old
     * content until the caller triggers a refresh.
     */
    fun setData(dataset: List<ItemVM>) {
        mDataset = dataset
    }
}
