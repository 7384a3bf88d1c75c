/*
 * Lists news items as cards showing a title and a time-ago text, and opens NewsActivity when one
 * is tapped. For each row, the availability date is parsed from the item's AWS-format string and
 * compared with the time taken from GeneralHelper.horaConfiableDiff. The icon is hidden when a
 * matching status entry exists. A tap marks the item as read for the manager before starting the
 * activity with the news item as an extra. addItem, deleteItem and clearData change the shared
 * lists without notifying the RecyclerView.
 */
package cl.evrilia.evrilia.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.recyclerview.widget.RecyclerView;

import cl.evrilia.evrilia.Activities.NewsActivity;
import cl.evrilia.evrilia.Box.DTO.UserDTO;
import cl.evrilia.evrilia.Business.News;
import cl.evrilia.evrilia.Business.User;
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.EstadoNoticia_DTO;
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.Noticia_DTO;
import cl.evrilia.evrilia.Helpers.GeneralHelper;
import cl.evrilia.evrilia.Helpers.TimeHelper;

import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    private List<Noticia_DTO> noticias;
    private List<EstadoNoticia_DTO> estados;

    private Context mContext;
    private Locale mLocale;

    private int mBackground;
    private final TypedValue mTypedValue = new TypedValue();


    public NewsAdapter(List<Noticia_DTO> noticias, List<EstadoNoticia_DTO> estados, Locale locale, Context context) {
        // Resolves selectableItemBackground to a resource id before mBackground reads it, giving
        // each card the theme's touch feedback.
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        this.noticias = noticias;
        this.estados = estados;
        mContext = context;
        mLocale = locale;
        mBackground = mTypedValue.resourceId;

    }


    @Override
        public NewsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(cl.evrilia.evrilia.R.layout.notification_card, parent, false);
        v.setBackgroundResource(mBackground);
        return new NewsAdapter.ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final NewsAdapter.ViewHolder viewHolder, int position) {


        // horaConfiableDiff is called on every bind. Its Pair is raw, so first must be cast to
        // DateTime where it is used as the reference "now".
        Pair hora = GeneralHelper.horaConfiableDiff(mContext);
        DateTime fechaDisponibilidad = TimeHelper.fromAwsString(noticias.get(position).getFechaDisponibilidad(), mContext);

        Noticia_DTO noticia = noticias.get(position);
        // The icon is made visible first because holders are recycled. It is hidden only when a
        // status with the same news id has status exactly 3.
        viewHolder.mSurveyIcon.setVisibility(View.VISIBLE);
        for (EstadoNoticia_DTO estado : estados) {
            if (estado.getIdNoticia().equals(noticia.getIdNoticia()) && estado.getEstado() == 3) {
                viewHolder.mSurveyIcon.setVisibility(View.GONE);
                break;
            }
        }


        viewHolder.mSurveyTitle.setText(noticias.get(position).getDescripcionNoticia());
        // The time-ago text is computed from the availability date against the Pair's first value,
        // formatted with the adapter's locale.
        viewHolder.mTimeAgo.setText(TimeHelper.timeAgo(fechaDisponibilidad, (DateTime) hora.first, mLocale));

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manager is loaded on each click, and its id is cast to int for setAsRead.
                final UserDTO manager = new User(mContext).getManager();

                notifyItemChanged(viewHolder.getAdapterPosition());
                // The item is re-read from the current adapter position, so the click uses the
                // row's position at tap time, not the position it was bound with.
                Noticia_DTO noticia = noticias.get(viewHolder.getAdapterPosition());
                // The item is marked as read before the activity starts, using the news id, the
                // manager id and the item's getIdEmpresa.
                new News(mContext).setAsRead(noticia.getIdNoticia(), (int) manager.getId(), noticia.getIdEmpresa());
                final Intent intent = new Intent(mContext, NewsActivity.class);
                intent.putExtra("SELECTED_NEWS", noticia);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from whatever Context the adapter
                // was given.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

            }
        });
    }


    @Override
    public int getItemCount() {
        return noticias.size();
    }

    /**
     * Appends to the shared list. The new row appears only after the RecyclerView is notified.
     */
    public void addItem(Noticia_DTO noticia) {
        noticias.add(noticia);
    }

    public void deleteItem(int position) {
        noticias.remove(position);
    }

    /**
     * Empties both lists in place, which also empties the caller's lists because they are the same
     * objects.
     */
    public void clearData() {
        noticias.clear();
        estados.clear();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mSurveyIcon;
        private TextView mSurveyTitle;
        private TextView mTimeAgo;

        public ViewHolder(View v) {
            super(v);
            mSurveyIcon = (ImageView) v.findViewById(cl.evrilia.evrilia.R.id.survey_icon);
            mSurveyTitle = (TextView) v.findViewById(cl.evrilia.evrilia.R.id.notification_title);
            mTimeAgo = (TextView) v.findViewById(cl.evrilia.evrilia.R.id.notification_subtitle);
        }
    }

}
