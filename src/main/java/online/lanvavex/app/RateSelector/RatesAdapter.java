/*
 * Binds a list of rates to list rows and picks one of two row layouts from the new_rate_dialog
 * resource flag. Each item is checked by runtime class as either a per-minute rate or a rate pack.
 * In one path getView copies up to five prepared text lines into fixed TextViews and wires an info
 * button that opens the server's rate page. In the other it builds price, mileage and overrun
 * texts from the rate fields and the branding currency units, preferring server-formatted strings
 * when they are present. Integer amounts are divided by 100 before display, and getCostFormat
 * drops the decimals of whole values.
 */
package online.lanvavex.app.RateSelector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;

import java.text.DecimalFormat;
import java.util.List;

import online.lanvavex.app.LanvaVexLayoutInflater;
import online.lanvavex.app.Constants;
import online.lanvavex.app.DataModels.PerMinuteRateData;
import online.lanvavex.app.DataModels.RateData;
import online.lanvavex.app.DataModels.RatePackData;
import online.lanvavex.app.DataModels.brandinginfo.BrandingInfo;
import online.lanvavex.app.R;
import online.lanvavex.app.ShowUrlService;
import online.lanvavex.app.utils.TimeFormatter;

public class RatesAdapter extends BaseAdapter {

    private Context _Context;
    private LayoutInflater _Inflater;
    /**
     * A null list gives a count of zero, but getItem and getView index into it directly.
     */
    List<RateData> _Rates;
    private BrandingInfo brandingInfo;
    private boolean newRateDialog;
    private int layout;

    RatesAdapter(Context context, List<RateData> rates, BrandingInfo brandingInfo) {
        _Context = context;
        _Rates = rates;
        _Inflater = new LanvaVexLayoutInflater(LayoutInflater.from(context), context);
        this.brandingInfo = brandingInfo;
        // The layout is fixed here. getView reads the same flag again from the row's resources to
        // choose which binding path runs.
        newRateDialog = context.getResources().getBoolean(R.bool.new_rate_dialog);
        if (newRateDialog) {
            layout = R.layout.rate_select_item_new;
        } else {
            layout = R.layout.lines_rate_select_item;
        }
    }

    @Override
    public int getCount() {
        return _Rates != null ? _Rates.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return _Rates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the rate.
        return position;
    }

    /**
     * Null or empty text hides the view instead of leaving a blank gap. Non-empty text also shows
     * again a view that a recycled row had hidden.
     */
    private void setLine(String line, TextView textView) {
        if (!TextUtils.isEmpty(line)) {
            textView.setText(line);
            textView.setVisibility(View.VISIBLE);
        } else textView.setVisibility(View.GONE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled rows are reused as they are, so each branch must set or hide every view it
        // uses.
        View view = convertView == null ? _Inflater.inflate(layout, parent, false) : convertView;
        boolean isNewRateDialog = view.getResources().getBoolean(R.bool.new_rate_dialog);

        if (!isNewRateDialog) {
            RateData baseRate = _Rates.get(position);

            String line1 = "";
            String line2 = "";
            String line3 = "";
            String line4 = "";
            String line5 = "";
    
            RatePackData ratePack = null;
            PerMinuteRateData perMinuteRate = null;

            // isAssignableFrom also accepts subclasses. A per-minute rate fills five lines and a
            // pack fills four, so for a pack line5 stays empty and textLine5 is hidden.
            if (PerMinuteRateData.class.isAssignableFrom(baseRate.getClass())) {
                PerMinuteRateData rate = (PerMinuteRateData) baseRate;
                line1 = rate.lines.line1;
                line2 = rate.lines.line2;
                line3 = rate.lines.line3;
                line4 = rate.lines.line4;
                line5 = rate.lines.line5;
                perMinuteRate = rate;
            }
    
            if (RatePackData.class.isAssignableFrom(baseRate.getClass())) {
                RatePackData rate = (RatePackData) baseRate;
                line1 = rate.lines.line1;
                line2 = rate.lines.line2;
                line3 = rate.lines.line3;
                line4 = rate.lines.line4;
                ratePack = rate;
            }

            setLine(line1, view.findViewById(R.id.textLine1));
            setLine(line2, view.findViewById(R.id.textLine2));
            setLine(line3, view.findViewById(R.id.textLine3));
            setLine(line4, view.findViewById(R.id.textLine4));
            setLine(line5, view.findViewById(R.id.textLine5));
    
            ImageButton infoButton = view.findViewById(R.id.buttonRateInfo);
    
            PerMinuteRateData finalPerMinuteRate = perMinuteRate;
            RatePackData finalRatePack = ratePack;
            infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    // A per-minute rate appends rateId=<id> and a pack appends ratePackId=<id>,
                    // e.g. .../api/rates/html?rateId=42. With neither, nothing follows the
                    // question mark.
                    String url = Constants.getServerUrl() + "/api/rates/html?";
                    if (finalPerMinuteRate != null)
                        url = url + "rateId=" + finalPerMinuteRate.id;
                    if (finalRatePack != null)
                        url = url + "ratePackId=" + finalRatePack.id;
                    // The row's context is cast to FragmentActivity, so the list must live under
                    // one.
                    ShowUrlService.showUrl((FragmentActivity) view.getContext(), url);
                }
            });

            return view;
        }

        Button selectRateButton = view.findViewById(R.id.rateSelectPriceButton);


        RateData baseRate = _Rates.get(position);
        TextView textRateName = view.findViewById(R.id.textRateName);
        if (_Context.getResources().getBoolean(R.bool.uppercaseRateNames)) {
            textRateName.setText(baseRate.name.toUpperCase());
        } else {
            textRateName.setText(baseRate.name);
        }

        RelativeLayout layoutPerMinuteDescription = view.findViewById(R.id.layoutPerMinuteDescription);
        RelativeLayout layoutRatePackDescription = view.findViewById(R.id.layoutRatePackDescription);
        // Both description blocks are hidden first, so a recycled row shows only the block for the
        // current type. An item of neither type leaves both hidden.
        layoutPerMinuteDescription.setVisibility(View.GONE);
        layoutRatePackDescription.setVisibility(View.GONE);

        ImageView rateIcon = view.findViewById(R.id.imageIcon);
        if (PerMinuteRateData.class.isAssignableFrom(baseRate.getClass())) {
            // The accent color with alpha 25 out of 255 gives per-minute rows a faint tint. Pack
            // rows reset the background to transparent, which clears the tint on recycled rows.
            view.setBackgroundColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(view.getContext(), R.color.colorAccent), 25));
            layoutPerMinuteDescription.setVisibility(View.VISIBLE);
            rateIcon.setImageResource(R.drawable.ic_watch);

            PerMinuteRateData rate = (PerMinuteRateData) baseRate;
            // In the new dialog the waiting price starts with the waiting_new label and a space.
            String parkRatePrice = newRateDialog ? _Context.getString(R.string.waiting_new) + " " : "";

            // A non-empty server-formatted string wins. Otherwise the integer is divided by 100:
            // ParkRate 250 gives 2.5 and is printed with currency_format, while 300 gives 3.0 and
            // prints as 3.
            if(rate.ParkRateFormmatted != null && !rate.ParkRateFormmatted.isEmpty())
                parkRatePrice += rate.ParkRateFormmatted + " " + brandingInfo.getCurrencyMin();
            else {
                float parkRate = rate.ParkRate / 100.0f;
                parkRatePrice += String.format(getCostFormat(parkRate), parkRate) + " " + brandingInfo.getCurrencyMin();
            }

            TextView textPerMinuteWaitPrice = view.findViewById(R.id.textPerMinuteWait);
            textPerMinuteWaitPrice.setText(parkRatePrice);

            String driveRatePrice;
            if(rate.DriveRateFormmatted != null && !rate.DriveRateFormmatted.isEmpty())
                driveRatePrice = rate.DriveRateFormmatted + " " + brandingInfo.getCurrencyMin();
            else {
                float driveRate = rate.DriveRate / 100.0f;
                driveRatePrice = String.format(getCostFormat(driveRate), driveRate) + " " + brandingInfo.getCurrencyMin();
            }

            // A non-zero unlock fee goes in front, in currency units with at most two decimals.
            // UnlockPrice 1550 becomes 15.5 and 1000 becomes 10, giving text like "10 <currency> +
            // <drive price>".
            if (rate.UnlockPrice != 0){
                DecimalFormat format = new DecimalFormat("0.##");
                driveRatePrice = format.format(rate.UnlockPrice/100f) + " " + brandingInfo.getCurrency() + " + " + driveRatePrice;
            }

            // The new dialog puts the drive price on the select button. The old layout shows it
            // bold with a trailing comma in its own TextView.
            if (newRateDialog) {
                selectRateButton.setText(driveRatePrice);
            } else {
                TextView textPerMinuteDrivePrice = view.findViewById(R.id.textPerMinuteDrive);
                SpannableString spanString = new SpannableString(driveRatePrice + ",");
                spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textPerMinuteDrivePrice.setText(spanString);
            }

            TextView textPerMinuteRunIncluded = view.findViewById(R.id.textPerMinuteRunIncluded);
            // RunIncluded is printed as is, followed by the km label and a comma, e.g. 100 gives
            // "100 <km>,".
            String runWrapper = rate.RunIncluded + " " + _Context.getString(R.string.km) + ",";

            String overrunCostPerKmFormatted;
            if (rate.OverrunCostPerKmFormmatted != null && !rate.OverrunCostPerKmFormmatted.isEmpty()) {
                overrunCostPerKmFormatted = rate.OverrunCostPerKmFormmatted + " " + brandingInfo.getCurrencyKm();
            } else {
                float overrunCost = rate.OverrunCostPerKm / 100.0f;
                overrunCostPerKmFormatted = String.format(getCostFormat(overrunCost), overrunCost) + " " + brandingInfo.getCurrencyKm();
            }

            // Every ASCII slash in the per-km text, including any in the currency unit, becomes
            // U+2215 DIVISION SLASH.
            overrunCostPerKmFormatted = overrunCostPerKmFormatted.replace('/', '\u2215');


            // The new dialog joins mileage and the overmileage price into one line. The old layout
            // splits them across two TextViews.
            if (newRateDialog) {
                textPerMinuteRunIncluded.setText(
                    _Context.getString(R.string.mileageLower) + " " +
                    runWrapper + " " +
                    _Context.getString(R.string.overmileage) + " " +
                    overrunCostPerKmFormatted
                );
            } else {
                textPerMinuteRunIncluded.setText(runWrapper);
    
                TextView textPerMinuteOverrunCost = view.findViewById(R.id.textPerMinuteOverrunCost);
                textPerMinuteOverrunCost.setText(overrunCostPerKmFormatted);
            }

        } else if (RatePackData.class.isAssignableFrom(baseRate.getClass())) {
            view.setBackgroundColor(Color.TRANSPARENT);
            layoutRatePackDescription.setVisibility(View.VISIBLE);
            rateIcon.setImageResource(R.drawable.ic_ticket);

            RatePackData rate = (RatePackData) baseRate;

            // costInKops is divided by 100 for display and is used only when CostFormmated is null
            // or empty. For example, 1999 gives 19.99 and 2000 gives 20.
            float currencyDisplayCost = rate.costInKops / 100.0f;
            String costString;
            if (rate.CostFormmated != null && !rate.CostFormmated.isEmpty()) {
                costString = rate.CostFormmated + " " + brandingInfo.getCurrency();
            } else {
                costString = String.format(getCostFormat(currencyDisplayCost), currencyDisplayCost) + " " + brandingInfo.getCurrency();
            }

            if (newRateDialog) {
                selectRateButton.setText(costString);
            } else {
                SpannableString spanString = new SpannableString(costString);
                TextView textRatePackCost = view.findViewById(R.id.textRatePackCost);
                spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textRatePackCost.setText(spanString);
            }

            TextView textRatePackMinutesIncluded = view.findViewById(R.id.textRatePackMinutesIncluded);
            // minutesIncluded goes to TimeFormatter with the clipped day, hour and minute words as
            // unit labels.
            textRatePackMinutesIncluded.setText(TimeFormatter.Companion.minutesToFormat(rate.minutesIncluded, _Context.getString(R.string.day_word_clipped), _Context.getString(R.string.hour_word_clipped), _Context.getString(R.string.minute_word_clipped)));

            // Mileage and overrun are formatted the same way as in the per-minute branch, but from
            // the pack's own fields.
            float currencyDisplayOverrunCost = rate.overrunCostPerKm / 100.0f;
            String runIncludedWrapper = rate.runIncluded + " " + _Context.getString(R.string.km) + ",";
            String overrunCostPerKmFormatted;
            if (rate.OverrunCostPerKmFormmatted != null && !rate.OverrunCostPerKmFormmatted.isEmpty()) {
                overrunCostPerKmFormatted = rate.OverrunCostPerKmFormmatted + " " + brandingInfo.getCurrencyKm();
            } else {
                overrunCostPerKmFormatted = String.format(getCostFormat(currencyDisplayOverrunCost), currencyDisplayOverrunCost) + " " + brandingInfo.getCurrencyKm();
            }

            overrunCostPerKmFormatted = overrunCostPerKmFormatted.replace('/', '\u2215');

            TextView textRatePackRunIncluded = view.findViewById(R.id.textRatePackRunIncluded);


            if (newRateDialog) {
                textRatePackRunIncluded.setText(
                        _Context.getString(R.string.mileageLower) + " " +
                        runIncludedWrapper + " " +
                        _Context.getString(R.string.overmileage) + " " +
                        overrunCostPerKmFormatted
                );
            } else {
                textRatePackRunIncluded.setText(runIncludedWrapper);
                TextView textRatePackOverrunCost = view.findViewById(R.id.textRatePackOverrunCost);
                textRatePackOverrunCost.setText(overrunCostPerKmFormatted);
            }
        }

        return view;
    }
    
    /**
     * amount % 1 is zero only for whole values. For example, 5.0 picks "%.0f" and prints 5, while
     * 5.25 picks the currency_format resource. Callers pass the same amount to String.format.
     */
    private String getCostFormat(float amount) {
        return (amount % 1 == 0) ? "%.0f" : _Context.getString(R.string.currency_format);
    }
}
