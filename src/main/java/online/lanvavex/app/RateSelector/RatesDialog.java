/*
 * Fetches /api/rates and puts the per-minute rates ahead of the rate packs in one list, shown in
 * an AlertDialog. Tapping any row calls startInspection, whichever rate it was. A failed fetch
 * only shows a toast.
 */
package online.lanvavex.app.RateSelector;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import online.lanvavex.app.Activities.MapActivity;
import online.lanvavex.app.DataModels.PerMinuteRateData;
import online.lanvavex.app.DataModels.RateData;
import online.lanvavex.app.DataModels.RatePackData;
import online.lanvavex.app.R;
import online.lanvavex.app.data.ServerApi;

/** The server's rates to choose from; choosing one starts the car's inspection. */
public class RatesDialog {
    /**
     * Gson fills these lists by field name, and the empty defaults stand when a key is missing.
     */
    static class Rates {
        List<PerMinuteRateData> perMinuteRates = new ArrayList<>();
        List<RatePackData> ratePacks = new ArrayList<>();
    }

    public static void show(MapActivity activity) {
        // ServerApi delivers on the main thread, so building and showing the dialog here runs on
        // the UI thread.
        ServerApi.<Rates>get("/api/rates", Rates.class).subscribe(rates -> {
            List<RateData> list = new ArrayList<>(rates.perMinuteRates);
            list.addAll(rates.ratePacks);
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.rates_title)
                    .setAdapter(new RatesAdapter(activity, list, activity.mBrandingInfo), (dialog, which) -> activity.startInspection())
                    .show();
        }, error -> Toast.makeText(activity, R.string.rates_unavailable, Toast.LENGTH_LONG).show());
    }
}
