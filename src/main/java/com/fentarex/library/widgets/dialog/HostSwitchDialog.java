/*
 * Lists the two host strings in a simple list dialog and stores whichever row is tapped before
 * closing.
 */
package com.fentarex.library.widgets.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fentarex.library.R;
import com.fentarex.library.util.PreferencesUtils;
import com.fentarex.library.widgets.Notice;

import java.util.Arrays;
import java.util.List;

/**
 * Centered choice between two API hosts; the chosen one is saved under "host", where the app's base URL reads it.
 */
public class HostSwitchDialog extends Notice implements AdapterView.OnItemClickListener {

    private List<String> hosts;

    public HostSwitchDialog(Context context, String host, String otherHost) {
        super(context, R.style.CustomerDialog);
        setContentView(R.layout.view_dialog_simplelist);
        // A fixed two-element list with host first. The adapter and onItemClick index this same
        // list, so a row's position is its host's index.
        hosts = Arrays.asList(host, otherHost);
        ListView list = (ListView) findViewById(R.id.dialog_simplelist_list);
        list.setAdapter(new ArrayAdapter<>(context, R.layout.item_simplelist_dialog, R.id.tvPortText, hosts));
        list.setOnItemClickListener(this);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The choice is saved before dismiss; nothing else in this dialog reacts to it.
        PreferencesUtils.putString("host", hosts.get(position));
        dismiss();
    }
}
