// Stand-in for android-material-stepper, com.stepstone.stepper (not served by any registry here): the library view ids the app looks up inside StepperLayout.
package com.stepstone.stepper;

import android.view.View;

public final class R {
    public static final class id {
        public static final int stepPagerProgressBar = View.generateViewId();
    }
}
