package cl.evrilia.evrilia.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cl.evrilia.evrilia.MainActivity;
import cl.evrilia.evrilia.R;

public class VersionInfoDialogFragment extends DialogFragment {
    // Host activity, used to build and inflate the dialog
    private MainActivity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Verify that the host is a MainActivity
        try {
            mActivity = (MainActivity) context;
        } catch (ClassCastException e) {
            // The context is not a MainActivity, throw exception
            throw new ClassCastException(context.toString()
                    + " must implement OnRequestListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        super.onCreate(savedInstanceState);


    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // Get the layout inflater
        LayoutInflater inflater = mActivity.getLayoutInflater();

        // Pass null as the parent view because its going in the dialog layout
        View v = inflater.inflate(R.layout.version_info, null);

        TextView version = (TextView) v.findViewById(R.id.version);
        version.setText("2251" + ".2251");

        builder.setView(v);

        // Create the AlertDialog object and return it
        return builder.create();
    }

}
