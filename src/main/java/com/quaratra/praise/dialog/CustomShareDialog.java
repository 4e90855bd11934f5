/*
 * A bottom share sheet whose grid shows the platform names from a string array resource, one cell
 * each. Its views exist only after onCreate. A listener set earlier is stored and attached there,
 * and one set later goes straight to the grid.
 */
package com.quaratra.praise.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.quaratra.praise.common_util.R;

/** The share sheet: WeChat friends (position 0) and Moments (position 1). */
public class CustomShareDialog extends Dialog {
    private GridView grid;
    private AdapterView.OnItemClickListener listener;

    public CustomShareDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_share);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        grid = findViewById(R.id.share_grid);
        grid.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_custom_share,
                getContext().getResources().getStringArray(R.array.share_platforms)));
        // Attaches a listener set before the first show; if none was set, taps do nothing.
        grid.setOnItemClickListener(listener);
    }

    public void setOnGridItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
        // grid stays null until onCreate, hence the check.
        if (grid != null) grid.setOnItemClickListener(listener);
    }
}
