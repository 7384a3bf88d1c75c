// Stand-in for android-material-stepper, com.stepstone.stepper (not served by any registry here): shows one step page at a time with Back, Next and
// Complete buttons under it, asks the current step before moving, reports moves to its listener, and can show a progress
// message over the page.
package com.stepstone.stepper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

public class StepperLayout extends LinearLayout {
    /** Feedback type flag: show a progress bar and message over the page while in progress. */
    private static final int FEEDBACK_CONTENT_PROGRESS = 1 << 2;
    private static final int MATCH = LayoutParams.MATCH_PARENT, WRAP = LayoutParams.WRAP_CONTENT;

    public interface StepperListener {
        void onCompleted(View completeButton);

        void onError(VerificationError verificationError);

        void onStepSelected(int newStepPosition);

        void onReturn();
    }

    public class OnNextClickedCallback {
        public void goToNextStep() {
            if (currentStep < adapter.getCount() - 1) update(currentStep + 1);
        }

        public StepperLayout getStepperLayout() {
            return StepperLayout.this;
        }
    }

    public class OnBackClickedCallback {
        public void goToPrevStep() {
            if (currentStep <= 0) {
                // The stub calls onReturn every time Back is used on the first step. The library
                // calls it only when its option to show the Back button on the first step is set.
                listener.onReturn();
            } else {
                update(currentStep - 1);
            }
        }

        public StepperLayout getStepperLayout() {
            return StepperLayout.this;
        }
    }

    public class OnCompleteClickedCallback {
        public void complete() {
            listener.onCompleted(completeButton);
        }

        public StepperLayout getStepperLayout() {
            return StepperLayout.this;
        }
    }

    private static final StepperListener NO_LISTENER = new StepperListener() {
        public void onCompleted(View completeButton) { }
        public void onError(VerificationError verificationError) { }
        public void onStepSelected(int newStepPosition) { }
        public void onReturn() { }
    };

    private final FrameLayout pages;
    private final LinearLayout progress;
    private final TextView progressMessage;
    private final Button backButton;
    private final Button nextButton;
    private final Button completeButton;
    private AbstractFragmentStepAdapter adapter;
    private StepperListener listener = NO_LISTENER;
    private int currentStep;
    private int feedbackType;
    private boolean inProgress;

    public StepperLayout(Context context) {
        this(context, null);
    }

    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes go only to LinearLayout. The library's stepper type and other settings
        // from XML are not read, and no step indicator such as tabs or dots is drawn.
        setOrientation(VERTICAL);

        FrameLayout content = new FrameLayout(context);
        pages = new FrameLayout(context);
        pages.setId(View.generateViewId());
        content.addView(pages, new FrameLayout.LayoutParams(MATCH, MATCH));
        progress = new LinearLayout(context);
        progress.setOrientation(VERTICAL);
        progress.setGravity(Gravity.CENTER);
        progress.setBackgroundColor(0xCCFFFFFF);
        progress.setClickable(true);
        progress.setVisibility(GONE);
        ProgressBar bar = new ProgressBar(context);
        bar.setId(R.id.stepPagerProgressBar);
        bar.setIndeterminate(true);
        if (bar.getIndeterminateDrawable() == null) bar.setIndeterminateDrawable(new ColorDrawable(Color.GRAY));
        progress.addView(bar);
        progressMessage = new TextView(context);
        progress.addView(progressMessage);
        content.addView(progress, new FrameLayout.LayoutParams(MATCH, MATCH));
        addView(content, new LayoutParams(MATCH, 0, 1f));

        LinearLayout buttons = new LinearLayout(context);
        backButton = button(context, buttons, "Back");
        buttons.addView(new View(context), new LayoutParams(0, 0, 1f));
        nextButton = button(context, buttons, "Next");
        completeButton = button(context, buttons, "Complete");
        completeButton.setVisibility(GONE);
        addView(buttons, new LayoutParams(MATCH, WRAP));

        backButton.setOnClickListener(v -> onBack());
        nextButton.setOnClickListener(v -> onNext());
        completeButton.setOnClickListener(v -> onComplete());
    }

    private static Button button(Context context, LinearLayout row, String label) {
        Button b = new Button(context);
        b.setText(label);
        row.addView(b, new LayoutParams(WRAP, WRAP));
        return b;
    }

    public void setAdapter(AbstractFragmentStepAdapter stepAdapter) {
        adapter = stepAdapter;
        currentStep = 0;
        // the page fragment can only go in once this layout is in the window
        post(() -> update(currentStep));
    }

    public AbstractFragmentStepAdapter getAdapter() {
        return adapter;
    }

    public void setListener(StepperListener listener) {
        this.listener = listener != null ? listener : NO_LISTENER;
    }

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setNextButtonEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    public void setBackButtonEnabled(boolean enabled) {
        backButton.setEnabled(enabled);
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public void showProgress(String message) {
        inProgress = true;
        // Only the content-progress flag has an effect here. The library's other feedback types,
        // such as disabling the bottom navigation while in progress, do nothing in this stub.
        if ((feedbackType & FEEDBACK_CONTENT_PROGRESS) != 0) {
            progressMessage.setText(message);
            progress.setVisibility(VISIBLE);
        }
    }

    public void hideProgress() {
        inProgress = false;
        progress.setVisibility(GONE);
    }

    private void update(int position) {
        currentStep = position;
        // The step's fragment replaces the previous one in a plain container, so only the current
        // step is attached. The library pages between steps in a ViewPager.
        adapter.showStep(pages.getId(), position);
        boolean last = position == adapter.getCount() - 1;
        StepViewModel model = adapter.getViewModel(position);
        nextButton.setText(model.getNextButtonLabel() != null ? model.getNextButtonLabel() : "Next");
        backButton.setText(model.getBackButtonLabel() != null ? model.getBackButtonLabel() : "Back");
        backButton.setVisibility(position == 0 ? INVISIBLE : VISIBLE);
        nextButton.setVisibility(last ? GONE : VISIBLE);
        completeButton.setVisibility(last ? VISIBLE : GONE);
        listener.onStepSelected(position);
        adapter.findStep(position).onSelected();
    }

    /** Null when the step lets the stepper go on; otherwise the step and the listener hear of the error. */
    private VerificationError verify(Step step) {
        VerificationError error = step.verifyStep();
        if (error != null) {
            step.onError(error);
            listener.onError(error);
        }
        return error;
    }

    private void onNext() {
        Step step = adapter.findStep(currentStep);
        if (verify(step) != null) return;
        OnNextClickedCallback callback = new OnNextClickedCallback();
        if (step instanceof BlockingStep) ((BlockingStep) step).onNextClicked(callback);
        else callback.goToNextStep();
    }

    private void onBack() {
        Step step = adapter.findStep(currentStep);
        OnBackClickedCallback callback = new OnBackClickedCallback();
        if (step instanceof BlockingStep) ((BlockingStep) step).onBackClicked(callback);
        else callback.goToPrevStep();
    }

    private void onComplete() {
        Step step = adapter.findStep(currentStep);
        if (verify(step) != null) return;
        OnCompleteClickedCallback callback = new OnCompleteClickedCallback();
        if (step instanceof BlockingStep) ((BlockingStep) step).onCompleteClicked(callback);
        else callback.complete();
    }
}
