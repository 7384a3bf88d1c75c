// Stand-in for android-material-stepper, com.stepstone.stepper (not served by any registry here): makes each step's Fragment once and shows it in the
// StepperLayout's page container.
package com.stepstone.stepper.adapter;

import android.content.Context;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

public abstract class AbstractFragmentStepAdapter {
    protected final Context context;
    private final FragmentManager fragmentManager;
    private final SparseArray<Step> steps = new SparseArray<>();

    public AbstractFragmentStepAdapter(FragmentManager fm, Context context) {
        this.fragmentManager = fm;
        this.context = context;
    }

    public abstract Step createStep(int position);

    public abstract int getCount();

    public abstract StepViewModel getViewModel(int position);

    public Step findStep(int position) {
        Step step = steps.get(position);
        if (step == null) {
            step = createStep(position);
            steps.put(position, step);
        }
        return step;
    }

    /** Puts the step's fragment into the container (the view with containerId), replacing the page shown before. */
    public void showStep(int containerId, int position) {
        fragmentManager.beginTransaction()
                .replace(containerId, (Fragment) findStep(position), "step" + position)
                .commitNowAllowingStateLoss();
    }
}
