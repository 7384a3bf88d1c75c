// Stand-in for android-material-stepper, com.stepstone.stepper (not served by any registry here): one page of a StepperLayout.
package com.stepstone.stepper;

public interface Step {
    /** Null lets the stepper move on; an error keeps it on this step. */
    VerificationError verifyStep();

    void onSelected();

    void onError(VerificationError error);
}
