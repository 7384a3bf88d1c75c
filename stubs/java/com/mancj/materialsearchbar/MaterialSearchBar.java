// Stand-in for MaterialSearchBar, com.mancj.materialsearchbar (not served by any registry here): a search bar that shows a placeholder
// until tapped, then an input field (R.id.mt_editText) where the user types the search.
package com.mancj.materialsearchbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaterialSearchBar extends FrameLayout {

    public MaterialSearchBar(Context context) {
        this(context, null);
    }

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TextView placeholder = new TextView(context);
        placeholder.setId(R.id.mt_placeholder);
        placeholder.setText(android.R.string.search_go);
        placeholder.setPadding(24, 24, 24, 24);
        final EditText editText = new EditText(context);
        editText.setId(R.id.mt_editText);
        editText.setHint(android.R.string.search_go);
        editText.setSingleLine(true);
        editText.setVisibility(GONE);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            placeholder.setVisibility(GONE);
            editText.setVisibility(VISIBLE);
            editText.requestFocus();
        });
        placeholder.setOnClickListener(v -> performClick());
    }
}
