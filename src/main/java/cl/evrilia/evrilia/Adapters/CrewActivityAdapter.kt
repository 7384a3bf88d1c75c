/*
 * Shows one card per user with name, DNI and group, and whether that user has a current activity,
 * found by matching the user id against the activities list. `arrangeBy` sorts `listItems` in
 * place and `setData`/`clearData` replace or empty it, but none of these notify the RecyclerView.
 * Selection is keyed by user id: stable ids make `getItemId` the key, `PersonLookup` turns a touch
 * point into that key, and the optional `SelectionTracker` set through `setTracker` stores it.
 * `onBindViewHolder` reads the tracker to highlight selected cards, and each card's click listener
 * changes the selection through `select`/`deselect`.
 */
package cl.evrilia.evrilia.Adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.RecyclerView
import cl.evrilia.evrilia.Business.UserPreferences
import cl.evrilia.evrilia.Business.ViewModel.ActivityVM
import cl.evrilia.evrilia.Business.ViewModel.UserVM
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.databinding.CrewActivityUserCardBinding
import java.text.Collator

class CrewActivityAdapter(
    private var listItems: MutableList<UserVM>,
    private val activities: List<ActivityVM>,
    private var hideFirstDniCharacters: Boolean,
    private val context: Context
    ) : RecyclerView.Adapter<CrewActivityAdapter.ViewHolder>() {

    private var _binding : CrewActivityUserCardBinding? = null
    private val binding get() = _binding!!
    /**
     * Stays null until `setTracker` is called; while null, `select`, `deselect` and
     * `clearSelection` do nothing, and cards bind as unselected.
     */
    private var tracker: SelectionTracker<Long>? = null

    fun setTracker(tracker: SelectionTracker<Long>?){
        this.tracker = tracker
    }

    fun clearData(){
        listItems.clear()
    }

    fun setData(dataset: MutableList<UserVM>){
        listItems = dataset
    }

    /**
     * Sorts the backing list in place by the chosen key. "LastName" and "Name" compare with a
     * `Collator` for the stored locale, so accented and mixed-case names follow that locale's
     * rules. Without a locale they fall back to plain `String` order, where "Álvarez" sorts after
     * "Zúñiga". Any other key leaves the order unchanged.
     */
    fun arrangeBy(which: String){
        when(which){
            "LastName" -> {
                // Preferences are read on each call, so a locale change applies to the next sort.
                val preferences = UserPreferences(context)
                val locale = preferences.locale
                if(locale != null && locale.language != null){
                    val collator = Collator.getInstance(locale)
                    listItems.sortWith(compareBy(collator) { it.apellido })
                }else
                    if(listItems.size > 1) listItems.sortBy { it.apellido }
            }
            "Name" -> {
                val preferences = UserPreferences(context)
                val locale = preferences.locale
                if(locale != null && locale.language != null){
                    val collator = Collator.getInstance(locale)
                    listItems.sortWith(compareBy(collator) { it.name })
                }else
                    if(listItems.size > 1) listItems.sortBy { it.name }
            }
            "Dni"      -> if(listItems.size > 1) listItems.sortBy { it.dni }
            else            -> return
        }
    }

    fun getItem(position: Int): UserVM{
        return listItems[position]
    }

    fun select(position: Long){
        if(tracker != null)
            tracker?.select(position)
    }

    fun deselect(position: Long){
        if(tracker != null)
            tracker?.deselect(position)
    }

    fun clearSelection(){
        if(tracker != null)
            tracker?.clearSelection()
    }

    inner class ViewHolder(val binding: CrewActivityUserCardBinding) : RecyclerView.ViewHolder(binding.root) {
        val name = binding.username
        val dni = binding.dni
        val group = binding.group
        val projectDescription = binding.projectDescription
        val taskDescription = binding.taskDescription
        val container = binding.projectContainer
        val isWorking = binding.isWorking
        val workingSince = binding.workingSince

        /**
         * Selected cards get the amber background. Unselected ones are reset to white, so a
         * recycled card that was selected does not keep its highlight.
         */
        fun bind(isActive: Boolean, context: Context) {
            if(isActive){
                container.setCardBackgroundColor(ContextCompat.getColor(context, R.color.lightAmber2))
            } else {
                container.setCardBackgroundColor(Color.WHITE)
            }
        }

        /**
         * Gives the selection library this row's position and key. With stable ids on, `itemId` is
         * the user's `idUsuario` from `getItemId`.
         */
        fun getItemDetails(): ItemDetailsLookup.ItemDetails<Long> =
            object : ItemDetailsLookup.ItemDetails<Long>() {
                override fun getPosition(): Int = adapterPosition
                override fun getSelectionKey(): Long? = itemId
            }
    }

    /**
     * Stable ids and selection keys both rely on `idUsuario` being unique in the list. Two users
     * sharing an id would select or deselect together.
     */
    override fun getItemId(position: Int): Long {
        return listItems[position].idUsuario
    }

    /**
     * Returns null when the touch falls on no child, which the selection library treats as no
     * item. The cast assumes every child of `rv` is this adapter's `ViewHolder`.
     */
    class PersonLookup(private val rv: RecyclerView) : ItemDetailsLookup<Long>() {
        override fun getItemDetails(event: MotionEvent): ItemDetails<Long>? =
            rv.findChildViewUnder(event.x, event.y)?.let{view ->
                (rv.getChildViewHolder(view) as ViewHolder).getItemDetails()
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = CrewActivityUserCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val userId = listItems[position].idUsuario
        // The masked or plain DNI is chosen per bind from the flag given at construction.
        val dni = if(hideFirstDniCharacters) GeneralHelper.ocultarPrimerosDigitos(listItems[position].dni) else listItems[position].dni
        holder.name.text = listItems[position].name + " " + listItems[position].apellido
        holder.dni.text = dni
        holder.group.text = listItems[position].grupo
        // Only the first activity with a matching user id is shown. With no match, the card takes
        // the idle branch.
        val currentActivity = activities.firstOrNull{it.getID_USUARIO() == userId}
        if(currentActivity != null){
            holder.isWorking.setTextColor(ContextCompat.getColor(context, R.color.primaryGreen))
            // Each branch sets colour, visibility and texts explicitly, because holders are
            // recycled and could otherwise show another user's activity.
            holder.taskDescription.visibility = View.VISIBLE
            holder.projectDescription.text = currentActivity.getDESCRIPCION_PROYECTO()
            holder.taskDescription.text = currentActivity.getDESCRIPCION_TAREA()
            // The start time is the `Crew_Message_1` prefix followed by the hh:mm string that
            // `TimeHelper` derives from the activity's start date.
            holder.workingSince.text = context.getString(R.string.Crew_Message_1) + TimeHelper.hhmmStringFromVictoriaString(currentActivity.getFECHA_INICIO_ACTIVIDAD(), context)
        }
        else{
            holder.isWorking.setTextColor(ContextCompat.getColor(context, R.color.primaryGrey))
            // The old task text is left in place but hidden, so it cannot show on an idle card.
            holder.taskDescription.visibility = View.GONE
            holder.projectDescription.text = context.getString(R.string.no_shift)
            holder.workingSince.text = context.getString(R.string.No_punch_time)
        }
        // `isSelected` returns null when there is no tracker, and `== true` turns that into false.
        holder.bind(if(tracker?.isSelected(listItems[position].idUsuario) == true) true else false, context)
        // A tap only toggles selection while nothing else is selected
        holder.container.setOnClickListener {
            // The listener captures `position` at bind time. When `tracker` is null both
            // comparisons are false, so a tap does nothing.
            if (tracker?.isSelected(listItems[position].idUsuario) == false  && tracker?.hasSelection() == false) {
                select(listItems[position].idUsuario)
            } else if(tracker?.hasSelection() == false)
                deselect(listItems[position].idUsuario)
        }
    }

    init{
        // Set in `init`, before the adapter can be attached, so the RecyclerView uses `getItemId`
        // values as item ids and selection keys from the start.
        setHasStableIds(true)
    }
}
