/*
 * Supplies the stepper with five face-enrollment steps, each a new EnrollFacesFragment whose
 * arguments carry its step position and the id of the user being enrolled. Every step also gets
 * Next and Back button labels. The id goes into the arguments under the same
 * idUsuarioForEnrollment key string that CrewUsersListAdapter puts in its launch intent.
 */
package cl.evrilia.evrilia.Adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import cl.evrilia.evrilia.Fragments.EnrollFacesFragment;
import cl.evrilia.evrilia.R;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

public class FacesEnrollmentStepAdapter extends AbstractFragmentStepAdapter {

    /**
     * Argument key under which each step fragment's zero-based position is stored.
     */
    public static String CURRENT_STEP_POSITION_KEY = "CurrentStepPositionKey";
    private Long idUsuario;

    public FacesEnrollmentStepAdapter(Long idUsuario, FragmentManager fm, Context context) {
        super(fm, context);
        this.idUsuario = idUsuario;
    }

    @Override
    public Step createStep(int position) {
        final EnrollFacesFragment step = new EnrollFacesFragment();
        Bundle b = new Bundle();
        b.putInt(CURRENT_STEP_POSITION_KEY, position);
        // putLong unboxes the Long, so a null id throws NullPointerException when a step is
        // created.
        b.putLong("idUsuarioForEnrollment", idUsuario);
        step.setArguments(b);
        return step;
    }

    @Override
    public int getCount() {
        // Five steps, so positions 0 to 4 are requested.
        return 5;
    }

    @Override
    public StepViewModel getViewModel(int position) {
        StepViewModel.Builder builder = new StepViewModel.Builder(context);
        // Positions 0 to 5 all get the same Next and Back labels; any other position throws
        // IllegalArgumentException.
        switch (position) {
            case 0:
                builder
                        .setNextButtonLabel(R.string.Next)
                        .setBackButtonLabel(R.string.Back);
                break;
            case 1:
                builder
                        .setNextButtonLabel(R.string.Next)
                        .setBackButtonLabel(R.string.Back);
                break;
            case 2:
                builder
                        .setNextButtonLabel(R.string.Next)
                        .setBackButtonLabel(R.string.Back);
                break;
            case 3:
                builder
                        .setNextButtonLabel(R.string.Next)
                        .setBackButtonLabel(R.string.Back);
                break;
            case 4:
                builder
                        .setNextButtonLabel(R.string.Next)
                        .setBackButtonLabel(R.string.Back);
                break;
            case 5:
                builder
                        .setNextButtonLabel(R.string.Next)
                        .setBackButtonLabel(R.string.Back);
                break;
            default:
                throw new IllegalArgumentException("Unsupported position: " + position);
        }

        return builder.create();
    }
}
