// Stand-in for MaterialSearchBar, com.mancj.materialsearchbar (not served by any registry here): the library view ids the app looks up inside MaterialSearchBar.
package com.mancj.materialsearchbar;

import android.view.View;

public final class R {
    public static final class id {
        public static final int mt_placeholder = View.generateViewId();
        public static final int mt_editText = View.generateViewId();
    }
}
