// Stand-in for VerticalStepperForm, ernestoyaquello.com.verticalstepperform (not served by any registry here): one step of a VerticalStepperFormView, a
// numbered header over the content the step makes and a Continue button; it checks its data and keeps its completed state.
package ernestoyaquello.com.verticalstepperform;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class Step<T> {
    private final String title;
    private final String subtitle;
    private String name;
    private boolean optional;
    private boolean completed;
    private VerticalStepperFormView formView;
    LinearLayout root;
    private TextView header;
    LinearLayout body;

    protected Step(String title) {
        this(title, "");
    }

    protected Step(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getOptional() {
        return optional;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public boolean isCompleted() {
        return completed;
    }

    public Context getContext() {
        return formView.getContext();
    }

    public VerticalStepperFormView getFormView() {
        return formView;
    }

    /** Checks the step's data and marks the step completed when it is valid, uncompleted otherwise. */
    public boolean markAsCompletedOrUncompleted(boolean useAnimations) {
        // Only the valid flag is read, and nothing is shown when the data is invalid. The
        // library's IsDataValid can also carry an error message, which the form displays on the
        // step.
        boolean valid = isStepDataValid(getStepData()).isValid();
        setCompleted(valid, useAnimations);
        return valid;
    }

    public void markClosedStepAsCompleted() {
        setCompleted(true, false);
    }

    public void markClosedStepAsUncompleted() {
        setCompleted(false, false);
    }

    private void setCompleted(boolean completed, boolean useAnimations) {
        boolean changed = this.completed != completed;
        this.completed = completed;
        if (changed && completed) onStepMarkedAsCompleted(useAnimations);
        if (changed && !completed) onStepMarkedAsUncompleted(useAnimations);
        updateHeader();
    }

    View build(VerticalStepperFormView form) {
        formView = form;
        Context context = form.getContext();
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        header = new TextView(context);
        header.setPadding(16, 24, 16, 8);
        header.setOnClickListener(v -> formView.goToStep(formView.getStepPosition(this), true));
        root.addView(header);
        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setVisibility(View.GONE);
        root.addView(body);
        updateHeader();
        View content = createStepContentLayout();
        if (content != null) body.addView(content);
        Button next = new Button(context);
        next.setText("Continue");
        next.setOnClickListener(v -> formView.goToNextStep(true));
        body.addView(next, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /** Number and title; a closed completed step also shows its data, as the user would read it. */
    void updateHeader() {
        if (header == null) return;
        boolean open = body.getVisibility() == View.VISIBLE;
        String data = completed && !open ? getStepDataAsHumanReadableString() : null;
        String sub = data != null && !data.isEmpty() ? data : subtitle;
        header.setText((formView.getStepPosition(this) + 1) + ". " + title + (optional ? "" : " *")
                + (sub != null && !sub.isEmpty() ? "\n" + sub : ""));
        header.setTextColor(completed ? Color.BLACK : Color.GRAY);
    }

    protected abstract View createStepContentLayout();

    protected abstract void onStepOpened(boolean animated);

    protected abstract void onStepClosed(boolean animated);

    protected abstract void onStepMarkedAsCompleted(boolean animated);

    protected abstract void onStepMarkedAsUncompleted(boolean animated);

    public abstract T getStepData();

    public abstract String getStepDataAsHumanReadableString();

    protected abstract void restoreStepData(T data);

    protected abstract IsDataValid isStepDataValid(T stepData);

    public static class IsDataValid {
        private final boolean valid;

        public IsDataValid(boolean valid) {
            this.valid = valid;
        }

        public boolean isValid() {
            return valid;
        }
    }
}
