// Stand-in for android-material-stepper, com.stepstone.stepper (not served by any registry here): the Next and Back button labels of a step.
package com.stepstone.stepper.viewmodel;

import android.content.Context;

/**
 * No step title is kept here, unlike the library, whose view model also holds the title shown in
 * its tabs.
 */
public class StepViewModel {
    private final CharSequence nextButtonLabel;
    private final CharSequence backButtonLabel;

    private StepViewModel(CharSequence nextButtonLabel, CharSequence backButtonLabel) {
        this.nextButtonLabel = nextButtonLabel;
        this.backButtonLabel = backButtonLabel;
    }

    public CharSequence getNextButtonLabel() {
        return nextButtonLabel;
    }

    public CharSequence getBackButtonLabel() {
        return backButtonLabel;
    }

    public static class Builder {
        private final Context context;
        private CharSequence nextButtonLabel;
        private CharSequence backButtonLabel;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setNextButtonLabel(int labelRes) {
            nextButtonLabel = context.getString(labelRes);
            return this;
        }

        public Builder setBackButtonLabel(int labelRes) {
            backButtonLabel = context.getString(labelRes);
            return this;
        }

        public StepViewModel create() {
            return new StepViewModel(nextButtonLabel, backButtonLabel);
        }
    }
}
