// Stand-in for VerticalStepperForm, ernestoyaquello.com.verticalstepperform (not served by any registry here): told when the form is confirmed or cancelled.
package ernestoyaquello.com.verticalstepperform.listener;

public interface StepperFormListener {
    void onCompletedForm();

    void onCancelledForm();
}
