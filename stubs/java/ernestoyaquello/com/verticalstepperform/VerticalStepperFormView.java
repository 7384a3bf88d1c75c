// Stand-in for VerticalStepperForm, ernestoyaquello.com.verticalstepperform (not served by any registry here): a scrolling list of numbered steps
// where one is open at a time; Continue moves on only when the open step's data is valid (or the step is optional), a header
// tap reopens any step that all earlier ones allow, and the Confirm button after the last step tells the listener the form
// is completed.
package ernestoyaquello.com.verticalstepperform;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import ernestoyaquello.com.verticalstepperform.listener.StepperFormListener;

import java.util.ArrayList;
import java.util.List;

public class VerticalStepperFormView extends ScrollView {
    private final LinearLayout list;
    private final Button confirm;
    private final List<Step<?>> steps = new ArrayList<>();
    private StepperFormListener listener;
    private int openStep = -1;

    public VerticalStepperFormView(Context context) {
        this(context, null);
    }

    public VerticalStepperFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
        confirm = new Button(context);
        confirm.setText("Confirm");
        confirm.setOnClickListener(v -> completeForm());
    }

    public Builder setup(StepperFormListener listener, List<? extends Step<?>> steps) {
        this.listener = listener;
        this.steps.clear();
        this.steps.addAll(steps);
        return new Builder();
    }

    public class Builder {
        /** Makes every step's views and opens the first step. */
        public void init() {
            list.removeAllViews();
            openStep = -1;
            for (Step<?> step : steps) list.addView(step.build(VerticalStepperFormView.this));
            list.addView(confirm);
            openStep(0, false);
        }
    }

    public int getStepPosition(Step<?> step) {
        return steps.indexOf(step);
    }

    public Step<?> getStep(int index) {
        return index >= 0 && index < steps.size() ? steps.get(index) : null;
    }

    public boolean goToNextStep(boolean useAnimations) {
        return goToStep(openStep + 1, useAnimations);
    }

    /** Opens the step at index (steps.size() is the Confirm button) when each step before it is completed or optional. */
    public boolean goToStep(int index, boolean useAnimations) {
        if (index < 0 || index > steps.size() || index == openStep) return false;
        if (openStep >= 0 && openStep < steps.size()) steps.get(openStep).markAsCompletedOrUncompleted(useAnimations);
        for (int i = 0; i < index; i++) {
            if (!steps.get(i).isCompleted() && !steps.get(i).getOptional()) return false;
        }
        openStep(index, useAnimations);
        return true;
    }

    public boolean addStep(int index, Step<?> step) {
        if (index < 0 || index > steps.size()) return false;
        steps.add(index, step);
        list.addView(step.build(this), index);
        if (openStep >= index) openStep++;
        updateHeaders();
        return true;
    }

    public boolean removeStep(int index) {
        if (index < 0 || index >= steps.size()) return false;
        list.removeView(steps.remove(index).root);
        if (index < openStep) {
            openStep--;
        } else if (index == openStep) {
            openStep = -1;
            openStep(index, false);
        }
        updateHeaders();
        return true;
    }

    private void openStep(int index, boolean useAnimations) {
        if (openStep >= 0 && openStep < steps.size()) {
            Step<?> closing = steps.get(openStep);
            closing.body.setVisibility(View.GONE);
            closing.onStepClosed(useAnimations);
            closing.updateHeader();
        }
        openStep = index;
        confirm.setVisibility(index == steps.size() ? View.VISIBLE : View.GONE);
        if (index < steps.size()) {
            Step<?> opening = steps.get(index);
            opening.body.setVisibility(View.VISIBLE);
            opening.updateHeader();
            opening.onStepOpened(useAnimations);
        }
    }

    private void updateHeaders() {
        for (Step<?> step : steps) step.updateHeader();
    }

    private void completeForm() {
        for (int i = 0; i < steps.size(); i++) {
            Step<?> step = steps.get(i);
            if (!step.markAsCompletedOrUncompleted(false) && !step.getOptional()) {
                openStep(i, true);
                return;
            }
        }
        if (listener != null) listener.onCompletedForm();
    }
}
