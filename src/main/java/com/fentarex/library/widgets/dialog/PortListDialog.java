/*
 * Lists ports in a centered dialog and, when one is tapped, saves it and shuts the app down. The
 * constructor sets the layout, finds the list, stores the port list and the current port, and
 * makes the window fully opaque. It then builds the inner adapter, which renders each entry's text
 * and colors the current port's row red. Tapping a row takes the entry from portList by position,
 * writes its port to the "port" preference, dismisses the dialog, finishes all activities and
 * exits the process.
 */
package com.fentarex.library.widgets.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.fentarex.library.R;
import com.fentarex.library.model.PortData;
import com.fentarex.library.util.PreferencesUtils;
import com.fentarex.library.widgets.Notice;

import java.util.List;

public class PortListDialog extends Notice implements AdapterView.OnItemClickListener {

    private ListView mLvDisplay;
    private BaseAdapter mAdapter;
    private List<PortData> portList;
    private int port;

    public PortListDialog(Context context, List<PortData> portList, int port) {
        super(context, R.style.CustomerDialog);
        setContentView(R.layout.view_dialog_simplelist);
        mLvDisplay = (ListView) findViewById(R.id.dialog_simplelist_list);
        mLvDisplay.setOnItemClickListener(this);
        this.portList = portList;
        this.port = port;

        Window mWindow = getWindow();
        if (mWindow != null) {
            WindowManager.LayoutParams attr = mWindow.getAttributes();
            mWindow.setGravity(Gravity.CENTER);
            attr.alpha = 1.0f;
            mWindow.setAttributes(attr);
        }

        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new PortListDialogAdapter(getContext(), portList, port);
        mLvDisplay.setAdapter(mAdapter);
    }

    /**
     * A null adapter clears mAdapter but leaves the list showing the previous adapter;
     * notifyDataSetChanged then does nothing.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.mAdapter = adapter;
        if (mAdapter != null) {
            mLvDisplay.setAdapter(mAdapter);
        }
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes portList directly, not the adapter, so any adapter given to
        // setAdapter must keep portList's order. A null entry is ignored and the dialog stays
        // open.
        PortData data = portList.get(position);
        if (data != null) {
            PreferencesUtils.setIntPreferences("port", data.getPort());
            dismiss();
            ActivityUtils.finishAllActivities();
            // The process ends right after all activities are finished, so the stored preference
            // is the only trace of the choice.
            System.exit(0);
        }

    }

    private class PortListDialogAdapter extends BaseAdapter {

        private List<PortData> dataList;
        private Context context;
        private LayoutInflater mInflater;
        private int port;

        PortListDialogAdapter(Context context, List<PortData> dataList, int port) {
            this.dataList = dataList;
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
            this.port = port;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows, so the dialog can be shown with no ports.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_simplelist_dialog, null);
                mViewHolder.tvPortText = (TextView) convertView.findViewById(R.id.tvPortText);

                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            final PortData data = dataList.get(position);
            if (data != null) {
                // Both branches set a color because a recycled row keeps its previous color. For
                // example, with ports 8080 and 9090 and a current port of 9090, only the 9090 row
                // is red.
                mViewHolder.tvPortText.setTextColor(data.getPort() == port ? context.getResources().getColor(R.color.red_back_color) : context.getResources().getColor(R.color.black));
                mViewHolder.tvPortText.setText(data.getPortStr());
            }

            return convertView;
        }

        private class ViewHolder {
            private TextView tvPortText;
        }
    }
}
