/*
 * Shows one form field as a step of a vertical stepper form, as a list where several alternatives
 * can be checked. The constructor copies the field's name, type, title, mandatory flag and
 * alternatives. createStepContentLayout builds the list and adds this step's response object to
 * the shared form responses. getStepData joins the checked titles into one string, and
 * onStepClosed writes that string into the response. restoreStepData does the reverse: it splits a
 * saved string and checks each matching choice again.
 */
package cl.evrilia.evrilia.Utils.Form.Steps

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.Alternativa_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.CampoFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.RespuestaCampoFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.RespuestaFormulario_DTO
import cl.evrilia.evrilia.R

import ernestoyaquello.com.verticalstepperform.Step

/**
 * The field title is used as the step title, and the subtitle is left empty.
 */
class CheckboxStep(field: CampoFormulario_DTO, responses: RespuestaFormulario_DTO): Step<String>(field.titulo,"") {

    var choices: List<Alternativa_DTO> = listOf()

    var description: String? = null

    var type: String? = null

    var mandatory = false

    var answer: String? = null

    var formResponses: RespuestaFormulario_DTO?= null

    /**
     * There is one response per step: setupData adds it to formResponses.Items, and onStepClosed
     * later sets respuesta on this same object.
     */
    var response = RespuestaCampoFormulario_DTO()

    /**
     * Stays null until createStepContentLayout runs, so before that getStepData returns "" and
     * restoreStepData checks nothing.
     */
    private var listView: ListView? = null
    init {
        this.name =  field.nombre

        this.type = field.tipo

        this.description = field.titulo

        // Only the exact string "1" makes the field mandatory; any other value, null included,
        // leaves it optional.
        this.mandatory =  field.mandatorio == "1"

        this.choices = field.alternativas ?: listOf()

        this.formResponses = responses
    }


    private fun setupData(){
        response.nombre = this.getName()
        response.tipo = this.type
        formResponses?.Items?.add(response)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun createStepContentLayout(): View {

        val view: View = LayoutInflater.from(context).inflate(R.layout.checkbox_step_layout, null, false)

        val  description = view.findViewById<TextView>(R.id.description)
        listView = view.findViewById<ListView>(R.id.answer)


        description.text = this.description

        val adapter = ArrayAdapter(this.context,android.R.layout.simple_list_item_checked,choices)

        listView?.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        listView?.adapter = adapter

        // Every tap, whether it checks or unchecks an item, calls markAsCompletedOrUncompleted.
        listView?.onItemClickListener = AdapterView.OnItemClickListener{ _,_,_,_ ->
            markAsCompletedOrUncompleted(true)
        }


        val listAdapter = listView?.adapter

        // Size the list to show every item without its own scrolling
        val totalHeight =
                (0 until (listAdapter?.count?:0)).sumBy{ i ->
                val listItem = listAdapter?.getView(i,null,listView as ViewGroup?)
                // Passing 0 for both specs means UNSPECIFIED, so each row reports its natural
                // height.
                listItem?.measure(0,0)
                listItem?.measuredHeight?:0
            }

        val params = listView?.layoutParams
        // For example, three rows of 48px with 1px dividers give 144 + 1*2 = 146px; with no items,
        // coerceAtLeast keeps the divider term at 0.
        params?.height = totalHeight + (listView?.dividerHeight?:0) * (adapter.count - 1).coerceAtLeast(0)

        listView?.layoutParams = params


        adapter.notifyDataSetChanged()

        setupData()

        return view
    }

    override fun onStepOpened(animated: Boolean) {

    }

    override fun onStepClosed(animated: Boolean) {
        // The response only holds the selection as it was at the last close.
        response.respuesta = stepData

    }

    override fun onStepMarkedAsCompleted(animated: Boolean) {

    }

    override fun onStepMarkedAsUncompleted(animated: Boolean) {

    }

    override fun isStepDataValid(stepData: String): IsDataValid {
        // An empty selection gives "", so a mandatory step is valid only with at least one item
        // checked.
        return if(mandatory && stepData.trim() == ""){
            IsDataValid(false)
        }else {
            IsDataValid(true)
        }
    }

    override fun getStepData(): String {
        val data = mutableListOf<String>()
        val checked = listView?.checkedItemPositions
        checked?.let {
            // checkedItemPositions can keep false entries for items that were unchecked, so each
            // key's value is tested. Keys come in ascending order, which keeps the output in list
            // order.
            for(i in 0 until checked.size()){
                val key = checked.keyAt(i)
                if(checked.get(key)){
                    val item = listView?.adapter?.getItem(key) as Alternativa_DTO?
                    item?.let { respuesta ->
                        if (respuesta.titulo != null) {
                            data.add(respuesta.titulo!!)
                        }
                    }
                }
            }
        }
        // joinToString separates with ", ", so checking the first and third of [A, B, C] gives "A,
        // C".
        return data.joinToString().trim()
    }

    override fun getStepDataAsHumanReadableString(): String {
        val stepData = stepData
        return if (stepData.isEmpty()) { "" } else { stepData }
    }

    override fun restoreStepData(data: String) {
        val checkedItems = data.split(",").map{
            it.trim()
        }
        for(item in checkedItems){
            // Positions match indexes in choices because the adapter was built from that list.
            // When titles repeat, only the first match is checked, and a title that contains a
            // comma is split into pieces that match no choice.
            val idx = choices.indexOfFirst {
                it.titulo == item
            }
            if (idx != -1) {
                listView?.setItemChecked(idx,true)
            }
        }
    }
}
