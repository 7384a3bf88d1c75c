/*
 * Lists TaskVM items in a RecyclerView as task_card rows that show only the description. A tap
 * rebinds the row and passes its current TaskVM to the completion callback. When a search view was
 * supplied, the tap also hides the soft keyboard; unlike the project list, there is no dialog to
 * close. The themed selectable background is resolved once in init and applied to each inflated
 * row. The list mutators do not notify the adapter, so callers must do so themselves.
 */
package cl.evrilia.evrilia.Adapters

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.R
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import cl.evrilia.evrilia.Business.ViewModel.TaskVM

class TaskAdapter(private var mDataset: MutableList<TaskVM>,
                  private val mTaskSearchText: SearchView?,
                  private val mContext: Context?,
                  private val completion: (TaskVM) -> Unit) : RecyclerView.Adapter<TaskAdapter.ViewHolder>() {

    private val mTypedValue = TypedValue()
    private val mBackground: Int

    init {
        mContext?.theme?.resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true)
        mBackground = mTypedValue.resourceId
    }

    fun setData(dataset: MutableList<TaskVM>) {
        this.mDataset = dataset
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view : View = LayoutInflater.from(viewGroup.context).inflate(cl.evrilia.evrilia.R.layout.task_card, viewGroup, false)
        view.setBackgroundResource(mBackground)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        viewHolder.mTaskTitle.text = mDataset[position].Description

        viewHolder.itemView.setOnClickListener {

            notifyItemChanged(viewHolder.adapterPosition)

            val taskVM = mDataset[viewHolder.adapterPosition]

            completion(taskVM)

            if (mTaskSearchText != null) {
                hideKeyboard()
            }
        }
    }

    private fun hideKeyboard() {
        // The cast throws ClassCastException unless the context is an AppCompatActivity, which a
        // non-null search view therefore requires.
        val activity = mContext as AppCompatActivity
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(mTaskSearchText?.windowToken, 0)
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }

    fun addItem(taskVM: TaskVM) {
        mDataset.add(taskVM)
    }

    fun deleteItem(position: Int) {
        // Out-of-range positions throw IndexOutOfBoundsException, and the row stays on screen
        // until the caller notifies the removal.
        mDataset.removeAt(position)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val mTaskTitle = view.findViewById<View>(cl.evrilia.evrilia.R.id.task_title) as TextView

    }
}
