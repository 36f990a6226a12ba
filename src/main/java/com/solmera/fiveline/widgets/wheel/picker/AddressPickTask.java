/*
 * Loads a province, city and county tree from a JSON asset on a background thread, then walks the
 * user through up to three list dialogs. onPostExecute shows the provinces, and each pick opens
 * the next dialog for the chosen entry. pickCounty either shows the counties or reports at once,
 * and the final choice reaches Callback.onAddressPicked. The titles array is filled from execute's
 * arguments in doInBackground and read later by each dialog on the main thread. The hide flags are
 * read only after loading, in onPostExecute and pickCounty.
 */
package com.solmera.fiveline.widgets.wheel.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.solmera.fiveline.widgets.wheel.entiry.City;
import com.solmera.fiveline.widgets.wheel.entiry.County;
import com.solmera.fiveline.widgets.wheel.entiry.Province;
import com.solmera.fiveline.widgets.wheel.util.ConvertUtils;
import com.solmera.fiveline.znet.rx.Convert;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区：在后台读取 assets 中的 city.json（省、市、区县三级），再依次弹出省、市、区县列表。
 * execute 的三个参数为三个列表的标题。数据读不到时回调 onAddressInitFailed。
 */
public class AddressPickTask extends AsyncTask<String, Void, List<Province>> {

    private final Activity activity;
    private boolean hideProvince;
    private boolean hideCounty;
    private Callback callback;
    /**
     * Dialog titles for province, city and county, in that order; an entry with no matching
     * execute argument stays null.
     */
    private String[] titles = new String[3];

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            // Tells the caller that loading has started; this runs on the main thread before
            // doInBackground.
            callback.onPreExecute(true);
        }
    }

    @Override
    protected List<Province> doInBackground(String... params) {
        // Copies at most three titles, so extra arguments are ignored, and fewer arguments leave
        // the later titles null.
        for (int i = 0; i < titles.length && i < params.length; i++) {
            titles[i] = params[i];
        }
        try {
            String json = ConvertUtils.toString(activity.getAssets().open("city.json"));
            return Convert.fromJson(json, new TypeToken<List<Province>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Province> provinces) {
        // An empty list counts as a failure too, so no dialog opens with nothing to pick.
        if (provinces == null || provinces.isEmpty()) {
            if (callback != null) {
                callback.onAddressInitFailed();
            }
            return;
        }
        // With the province step hidden, the first province in the file is used without asking.
        if (hideProvince) {
            pickCity(provinces.get(0));
            return;
        }
        List<String> names = new ArrayList<>();
        for (Province province : provinces) {
            names.add(province.getAreaName());
        }
        pick(titles[0], names, new Picked() {
            @Override
            public void onPicked(int which) {
                // The dialog's item index equals the list index, because the names were built in
                // the same order as the provinces.
                pickCity(provinces.get(which));
            }
        });
    }

    private void pickCity(final Province province) {
        final List<City> cities = province.getCities();
        List<String> names = new ArrayList<>();
        for (City city : cities) {
            names.add(city.getAreaName());
        }
        pick(titles[1], names, new Picked() {
            @Override
            public void onPicked(int which) {
                pickCounty(province, cities.get(which));
            }
        });
    }

    private void pickCounty(final Province province, final City city) {
        final List<County> counties = city.getCounties();
        // When the county step is hidden or the city has no counties, the pick ends here with a
        // null county.
        if (hideCounty || counties.isEmpty()) {
            picked(province, city, null);
            return;
        }
        List<String> names = new ArrayList<>();
        for (County county : counties) {
            names.add(county.getAreaName());
        }
        pick(titles[2], names, new Picked() {
            @Override
            public void onPicked(int which) {
                picked(province, city, counties.get(which));
            }
        });
    }

    private void picked(Province province, City city, County county) {
        if (callback != null) {
            callback.onAddressPicked(province, city, county);
        }
    }

    private void pick(String title, List<String> names, final Picked picked) {
        // Dismissing a dialog without choosing an item leaves the Callback uncalled.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        picked.onPicked(which);
                    }
                })
                .show();
    }

    private interface Picked {
        void onPicked(int which);
    }

    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);

        void onPreExecute(boolean init);
    }
}
