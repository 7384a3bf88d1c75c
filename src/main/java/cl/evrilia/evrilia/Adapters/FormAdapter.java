/*
 * Shows one card per form sending in a RecyclerView and opens the form screen when a card is
 * tapped. The sendings list drives the rows. The forms list supplies the titles and the child
 * forms of a parent sending, and the status list decides whether the icon is shown. A tap stores
 * the tapped sending in a field and picks a form, either directly or through a dialog that lists
 * the child forms of a parent sending. It then marks the sending as read for the manager and
 * starts FormActivity with the form, the sending and the manager id as extras.
 */
package cl.evrilia.evrilia.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.recyclerview.widget.RecyclerView;

import cl.evrilia.evrilia.Activities.FormActivity;
import cl.evrilia.evrilia.Box.DTO.UserDTO;
import cl.evrilia.evrilia.Business.Form;
import cl.evrilia.evrilia.Business.User;
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.EnvioFormulario_DTO;
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.EstadoEnvioFormulario_DTO;
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.Formulario_DTO;
import cl.evrilia.evrilia.MainActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FormAdapter extends RecyclerView.Adapter<FormAdapter.ViewHolder> {

    /**
     * The three lists are kept by reference, so the adapter and the caller share the same list
     * objects, and changes made through either one are seen by both.
     */
    private List<Formulario_DTO> formularios;
    private List<EnvioFormulario_DTO> envios;
    private List<EstadoEnvioFormulario_DTO> estados;
    /**
     * The form chosen by the latest tap. It is reassigned on each click and passed to FormActivity
     * as SELECTED_FORM.
     */
    private Formulario_DTO selected = null;
    /**
     * The sending of the latest tapped card. The dialog callback reads this field when an item is
     * picked, so it uses the value held at selection time, not the value captured when the dialog
     * opened.
     */
    private EnvioFormulario_DTO sending = null;

    private Context mContext;
    private Locale mLocale;

    private int mBackground;
    private final TypedValue mTypedValue = new TypedValue();


    public FormAdapter(List<Formulario_DTO> formularios, List<EnvioFormulario_DTO> envios, List<EstadoEnvioFormulario_DTO> estados, Locale locale, Context context) {
        // Resolves the theme's selectableItemBackground to a resource id so each inflated card
        // gets the standard touch feedback. This must run before mTypedValue.resourceId is read
        // below.
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        this.formularios = formularios;
        this.envios = envios;
        this.estados = estados;
        mContext = context;
        mLocale = locale;
        mBackground = mTypedValue.resourceId;

    }


    @Override
    public FormAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(cl.evrilia.evrilia.R.layout.notification_card, parent, false);
        // Applies the background resource resolved in the constructor to every new card.
        v.setBackgroundResource(mBackground);
        return new FormAdapter.ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final FormAdapter.ViewHolder viewHolder, int position) {

        // Rows come from envios, so position indexes that list, matching getItemCount.
        final EnvioFormulario_DTO envio = envios.get(position);
        // The icon is made visible again first because holders are recycled, and an earlier bind
        // may have hidden it.
        viewHolder.mSurveyIcon.setVisibility(View.VISIBLE);

        // Only the exact value 1 counts as a parent. Any other value takes the single-form branch.
        if (envio.isPadre() == 1) { // Si el envio es padre, se muestra la descripcion del envio como titulo
            viewHolder.mFormTitle.setText(envio.getDescripcionEnvio());
            viewHolder.mFormStatus.setText("Multiformulario");
            // The icon is hidden once any status entry with the same getIdEmpresaEnvio has status
            // 3 or 4. If no entry matches, the icon stays visible.
            for (EstadoEnvioFormulario_DTO estado : estados) {
                if (estado.getIdEmpresaEnvio().equals(envio.getIdEmpresaEnvio())) {
                    if (estado.getEstado() == 3 || estado.getEstado() == 4) {
                        viewHolder.mSurveyIcon.setVisibility(View.GONE);
                        break;
                    }
                }
            }
        } else { // Si no es padre asignamos el respectivo nombre del formulario a mostrar
            // The title is cleared first so a recycled holder does not keep the previous row's
            // title when no form matches.
            viewHolder.mFormTitle.setText("");
            for (Formulario_DTO formulario : formularios) {

                // Both ids are trimmed before comparing, so surrounding spaces on either side
                // still match. If no form matches, the title stays empty.
                if (formulario.getIdFormulario().trim().equals(envio.getIdFormulario().trim())) {
                    viewHolder.mFormTitle.setText(formulario.getDescripcionFormulario());
                    break;
                }

            }
            // A single-form sending shows its own description as the subtitle, while the parent
            // branch shows the fixed text Multiformulario.
            viewHolder.mFormStatus.setText(envio.getDescripcionEnvio());
            for (EstadoEnvioFormulario_DTO estado : estados) {
                if (estado.getIdEmpresaEnvio().equals(envio.getIdEmpresaEnvio())) {
                    if (estado.getEstado() == 3 || estado.getEstado() == 4) {
                        viewHolder.mSurveyIcon.setVisibility(View.GONE);
                        break;
                    }
                }
            }
        }


        // A new listener is set on every bind. It reads the holder's adapter position at click
        // time, not the position it was bound with.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manager is loaded on each click. If it is null, no form is opened.
                final UserDTO manager = new User(mContext).getManager();

                // Rebinds the tapped row so its icon and texts are recomputed from the current
                // lists.
                notifyItemChanged(viewHolder.getAdapterPosition());
                sending = envios.get(viewHolder.getAdapterPosition());

                if (sending.isPadre() == 1) {

                    // The child forms are those whose untrimmed id is contained in the sending's
                    // getIdsHijos. They keep the order of the formularios list.
                    final List<Formulario_DTO> selected2 = new ArrayList<>();
                    for (Formulario_DTO formulario : formularios) {
                        if (sending.getIdsHijos().contains(formulario.getIdFormulario())) {
                            selected2.add(formulario);
                        }
                    }

                    // The dialog items are built from selected2 in the same order, so the dialog
                    // index which maps directly onto selected2.
                    List<String> nombres = new ArrayList<>();
                    for (Formulario_DTO formulario : selected2) {
                        nombres.add(formulario.getDescripcionFormulario());
                    }
                    new MaterialDialog.Builder(mContext)
                            .title(cl.evrilia.evrilia.R.string.Form)
                            .items(nombres)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                private Formulario_DTO seleccion = null;
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                                    // Example: if the child forms are A and B, tapping the second
                                    // dialog item gives which = 1 and selects B.
                                    selected = selected2.get(which);
                                    // The form opens only when the sending, its getIdEmpresaEnvio,
                                    // the manager and the chosen form are all non-null. Otherwise
                                    // the selection does nothing.
                                    if (sending != null && sending.getIdEmpresaEnvio() != null && manager != null && selected != null) {
                                        // The sending is marked as read before the activity
                                        // starts, keyed by getIdEmpresaEnvio and the manager id
                                        // converted to a string.
                                        new Form(mContext).setAsReadIfNeeded(sending.getIdEmpresaEnvio(), String.valueOf(manager.getId()));
                                        // The context is cast to MainActivity, so this throws
                                        // ClassCastException if the adapter was built with any
                                        // other Context.
                                        final Intent intent = new Intent((MainActivity) mContext, FormActivity.class);
                                        intent.putExtra("SELECTED_FORM", selected);
                                        intent.putExtra("SELECTED_FORM_SENDING", sending);
                                        intent.putExtra("CURRENT_USER", manager.getId());
                                        // FLAG_ACTIVITY_NEW_TASK allows startActivity to be called
                                        // through a Context that is not an Activity.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(intent);
                                    }

                                }

                            })
                            .show();
                } else {

                    // Reset so that a form from an earlier tap cannot be opened when no form id
                    // matches this sending.
                    selected = null;
                    // The ids are compared after trimming. The loop has no break, so if several
                    // forms share an id, the last one in the list wins.
                    for (Formulario_DTO formulario : formularios) {
                        if (sending.getIdFormulario().trim().equals(formulario.getIdFormulario().trim())) {
                            selected = formulario;
                        }
                    }
                    if (sending != null && sending.getIdEmpresaEnvio() != null && manager != null && selected != null) {
                        new Form(mContext).setAsReadIfNeeded(sending.getIdEmpresaEnvio(), String.valueOf(manager.getId()));
                        final Intent intent = new Intent((MainActivity) mContext, FormActivity.class);
                        intent.putExtra("SELECTED_FORM", selected);
                        intent.putExtra("SELECTED_FORM_SENDING", sending);
                        intent.putExtra("CURRENT_USER", manager.getId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        return envios.size();
    }

    public void deleteItem(int position) {
        formularios.remove(position);
    }



    /**
     * Empties all three lists in place. Because they are the caller's own list objects, the
     * caller's lists become empty too.
     */
    public void clearData() {
        formularios.clear();
        envios.clear();
        estados.clear();
    }


    /**
     * Holds the card's icon, title and subtitle views, looked up once per inflated card so binding
     * can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mSurveyIcon;
        private TextView mFormTitle;
        private TextView mFormStatus;

        public ViewHolder(View v) {
            super(v);
            mSurveyIcon = (ImageView) v.findViewById(cl.evrilia.evrilia.R.id.survey_icon);
            mFormTitle = (TextView) v.findViewById(cl.evrilia.evrilia.R.id.notification_title);
            mFormStatus = (TextView) v.findViewById(cl.evrilia.evrilia.R.id.notification_subtitle);
        }
    }

}
