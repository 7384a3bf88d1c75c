// Stand-in for SearchableSpinner, com.toptoche.searchablespinnerlibrary (not served by any registry here): a Spinner whose tap opens a dialog listing its
// items under a search field that filters them; picking one selects it in the spinner.
package com.toptoche.searchablespinnerlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchableSpinner extends Spinner {
    private String title;

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean performClick() {
        SpinnerAdapter items = getAdapter();
        if (items == null) return super.performClick();
        Context context = getContext();
        final List<Integer> shown = new ArrayList<>();
        final ArrayAdapter<String> labels = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(context);
        search.setHint(android.R.string.search_go);
        content.addView(search);
        ListView list = new ListView(context);
        list.setAdapter(labels);
        content.addView(list);
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(content)
                .setNegativeButton(android.R.string.cancel, null).create();
        list.setOnItemClickListener((parent, view, position, id) -> {
            setSelection(shown.get(position));
            dialog.dismiss();
        });
        TextWatcher filter = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString().trim().toLowerCase(Locale.ROOT);
                shown.clear();
                labels.clear();
                for (int i = 0; i < items.getCount(); i++) {
                    String label = String.valueOf(items.getItem(i));
                    // An item matches when the query appears anywhere in its text, ignoring case.
                    // The library filters through the ArrayAdapter's own filter, which matches
                    // only at the start of the text or of one of its words.
                    if (label.toLowerCase(Locale.ROOT).contains(query)) {
                        shown.add(i);
                        labels.add(label);
                    }
                }
            }
        };
        search.addTextChangedListener(filter);
        filter.afterTextChanged(search.getText());
        dialog.show();
        return true;
    }
}
