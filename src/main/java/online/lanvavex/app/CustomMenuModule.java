/*
 * Turns navigation-drawer selections on the map screen into actions: starting screens, opening
 * URLs, showing dialogs or calling the map presenter, then closing the drawer. The rules dialog
 * builder inflates a layout and shows or hides each row by whether branding links or string
 * resources supply a URL. It then attaches one shared click listener that opens the matching link.
 * All state lives outside this class: MapActivity supplies mBrandingInfo, mapPresenter,
 * mAnalyticAggregator and the drawer layout, and the SettingsController singleton supplies the
 * custom promo link.
 */
package online.lanvavex.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import online.lanvavex.app.Activities.MapActivity;
import online.lanvavex.app.Activities.TechActivity;
import online.lanvavex.app.DataModels.brandinginfo.BrandingInfo;
import online.lanvavex.app.DataModels.brandinginfo.Links;
import online.lanvavex.app.carRejection.DialogAbout;
import online.lanvavex.app.presentation.activity.PromoActivity;
import online.lanvavex.app.presentation.activity.VoucherActivity;

/**
 * Has only static methods and keeps no fields, so every call reads its state fresh from the
 * activity and settings passed in or fetched.
 */
public class CustomMenuModule {

    @SuppressLint("NonConstantResourceId")
    public static boolean clickMenuItem(MapActivity activity, Integer menuItemId) {

        switch (menuItemId) {

            case R.id.promo_brand:
                if (SettingsController.getInstance().isShowCustomMenu()) {
                    Uri myUri;
                    // Relative links are resolved against the server URL
                    if (SettingsController.getInstance().getLink().charAt(0) != '/') {
                        myUri = Uri.parse(SettingsController.getInstance().getLink());
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, myUri));
                    } else {
                        myUri = Uri.parse(Constants.getServerUrl() + SettingsController.getInstance().getLink());
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, myUri));
                    }
                }

                break;

            case R.id.nav_login:
                activity.mapPresenter.onLoginClick();

                break;

            case R.id.nav_news:
                // A fixed address handed to ShowUrlService rather than an ACTION_VIEW intent.
                ShowUrlService.showUrl(activity, "http://carsharing.example/blog/");
                break;

            case R.id.nav_about:

                DialogAbout dialogAbout = new DialogAbout();
                // The dialog gets its host activity through a public field, which must be set
                // before show() so the fragment has it when it runs.
                dialogAbout.activity = activity;
                dialogAbout.show(activity.getSupportFragmentManager(), "");
                break;

            // Help and contacts both open the contacts screen, and so do the menu background image
            // and the support item further down.
            case R.id.nav_help:
                activity.openContacts();
                break;

            case R.id.nav_contacts:
                activity.openContacts();
                break;

            case R.id.nav_voucher: {
                // A failure to start the screen is logged and reported to analytics instead of
                // escaping, so the drawer is still closed afterwards.
                try {
                    activity.startActivity(new Intent(activity, VoucherActivity.class));
                } catch (Exception e) {
                    Log.e("lanvavex", "", e);
                    activity.mAnalyticAggregator.logException(e, "Error while trying show voucher screen");
                }
                break;
            }
            case R.id.nav_promo: {
                try {
                    activity.startActivity(new Intent(activity, PromoActivity.class));
                } catch (Exception e) {
                    Log.e("lanvavex", "", e);
                    activity.mAnalyticAggregator.logException(e, "Error while trying show promo screen");
                }
                break;
            }
            case R.id.nav_tech_menu: {
                // Only SecurityException is caught here. Any other exception leaves clickMenuItem
                // before the drawer is closed.
                try {
                    Intent intent = new Intent(activity, TechActivity.class);
                    activity.startActivity(intent);
                } catch (SecurityException e) {
                    Log.e("lanvavex", "", e);
                    activity.mAnalyticAggregator.logException(e, "Error while trying show TechActivity.class");
                }
                break;
            }
            case R.id.nav_purchase_bonuses:
                NextApp.goToPurchaseBonuses(activity);
                break;

            case R.id.nav_bank_cards:
                NextApp.goToPaymentMethods(activity);
                break;

            case R.id.nav_logout:
                // A SecurityException from the presenter is logged and reported, and the drawer
                // still closes.
                try {
                    activity.mapPresenter.onLogoutClick();
                } catch (SecurityException e) {
                    Log.e("lanvavex", "", e);
                    activity.mAnalyticAggregator.logException(e, "Error while trying show TechActivity.class");
                }
                break;

            case R.id.nav_rates:
                // Reads the rates URL straight from branding info, so mBrandingInfo and its links
                // must be set when this item is chosen.
                ShowUrlService.showUrl(activity, activity.mBrandingInfo.getLinks().getRatesUrl());
                break;

            case R.id.nav_service_rules:
                activity.showRulesMenuDialog();
                break;

            case R.id.bacground_menu_image:
            case R.id.nav_support_hello: {
                activity.openContacts();
                break;
            }
            case R.id.nav_hints_hello: {
                // Like the rates item, this needs loaded branding links.
                ShowUrlService.showUrl(activity, activity.mBrandingInfo.getLinks().getHelpUrl());
                break;
            }
            case R.id.nav_my_trips:
                NextApp.goToMyRides(activity);
                break;
        }
        // Reached after every case that finishes normally, including unmatched ids.
        activity._DrawerLayout.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Builds a new dialog on each call. It inflates the layout, gives every row label except
     * parking a Roboto Light typeface from assets, sets each row's visibility, wires one listener
     * to all seven rows and shows the result.
     */
    public static void showRulesMenuDialog(MapActivity activity) {
        final Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Light.ttf");

        LayoutInflater inflater = activity.getLayoutInflater();
        // The parent is null because the AlertDialog supplies the container through setView.
        View rules_menu_layout = inflater.inflate(R.layout.rules_menu_dialog_view, null);

        View service_rules = rules_menu_layout.findViewById(R.id.service_rules);
        TextView service_rules_text_view = service_rules.findViewById(R.id.service_rules_text_view);
        service_rules_text_view.setTypeface(typeface);
        // Visibility changes only when branding info exists. Without it, the row keeps whatever
        // visibility the layout declares.
        if (activity.mBrandingInfo != null) {
            if (activity.mBrandingInfo.getLinks().getRulesUrl().isEmpty()) {
                service_rules.setVisibility(View.GONE);
            } else {
                service_rules.setVisibility(View.VISIBLE);
            }
        }

        String licenceAgreementUrl = "";
        View licence_agreement = rules_menu_layout.findViewById(R.id.licence_agreement);
        TextView licence_agreement_text_view = licence_agreement.findViewById(R.id.licence_agreement_text_view);
        licence_agreement_text_view.setTypeface(typeface);
        // Hidden first, so it stays hidden unless branding links exist and give a non-empty URL.
        licence_agreement.setVisibility(View.GONE);

        if (activity.mBrandingInfo != null && activity.mBrandingInfo.getLinks() != null) {
            if (!activity.mBrandingInfo.getLinks().getLicenceAgreementUrl().isEmpty()) {
                licenceAgreementUrl = activity.mBrandingInfo.getLinks().getLicenceAgreementUrl();
                licence_agreement.setVisibility(View.VISIBLE);

            }
        }

        // Same pattern as the licence row. The URL captured here is the one opened on click, even
        // if branding changes while the dialog is up.
        String privacyPolicyUrl = "";
        View privace_policy = rules_menu_layout.findViewById(R.id.privace_policy);
        TextView privace_policy_text_view = privace_policy.findViewById(R.id.privace_policy_text_view);
        privace_policy_text_view.setTypeface(typeface);
        privace_policy.setVisibility(View.GONE);

        if (activity.mBrandingInfo != null && activity.mBrandingInfo.getLinks() != null) {
            if (!activity.mBrandingInfo.getLinks().getPrivacyPolicyUrl().isEmpty()) {
                privacyPolicyUrl = activity.mBrandingInfo.getLinks().getPrivacyPolicyUrl();
                privace_policy.setVisibility(View.VISIBLE);
            }
        }

        String ratesUrl = "";
        View rates = rules_menu_layout.findViewById(R.id.rates);
        TextView rates_text_view = rates.findViewById(R.id.rates_text_view);
        rates_text_view.setTypeface(typeface);

        // Branding info takes priority even when its rates URL is empty. The string resource is
        // used only when branding info is absent. For example, branding with an empty rates URL
        // hides the row even if support_rates_uri is filled in.
        if (activity.mBrandingInfo != null) {
            ratesUrl = activity.mBrandingInfo.getLinks().getRatesUrl();
        } else if (!activity.getString(R.string.support_rates_uri).isEmpty()) {
            ratesUrl = activity.getString(R.string.support_rates_uri);
        }

        if (ratesUrl.isEmpty()) {
            rates.setVisibility(View.GONE);
        } else {
            rates.setVisibility(View.VISIBLE);
        }

        View fines = rules_menu_layout.findViewById(R.id.fines);
        TextView fines_text_view = fines.findViewById(R.id.fines_text_view);
        fines_text_view.setTypeface(typeface);
        // This row depends only on a string resource, and the listener reads the same resource
        // again on click.
        if (activity.getString(R.string.support_fines_uri).isEmpty()) {
            fines.setVisibility(View.GONE);
        } else {
            fines.setVisibility(View.VISIBLE);
        }

        // links is null when branding info is absent, and the row is hidden in that case as well
        // as for an empty URL.
        Links links = activity.mBrandingInfo != null ? activity.mBrandingInfo.getLinks() : null;
        View refueling_rules = rules_menu_layout.findViewById(R.id.refueling_rules);
        if (links != null) {
            if (!links.getRefuelingRulesUrl().isEmpty()) {
                refueling_rules.setVisibility(View.VISIBLE);
            } else {
                refueling_rules.setVisibility(View.GONE);
            }
        } else {
            refueling_rules.setVisibility(View.GONE);
        }
        TextView refueling_rules_text_view = refueling_rules.findViewById(R.id.refueling_rules_text_view);
        refueling_rules_text_view.setTypeface(typeface);

        View parking_rules = rules_menu_layout.findViewById(R.id.parking_rules);
        // Visibility comes from a string resource, and the same captured string is opened on
        // click.
        String parkingUriFinal = activity.getString(R.string.support_parking_uri);
        parking_rules.setVisibility(parkingUriFinal.isEmpty() ? View.GONE : View.VISIBLE);

        // These copies exist because the anonymous listener may capture only effectively final
        // locals. The three URL variables above are reassigned, so they cannot be captured
        // directly.
        String finalLicenceAgreement = licenceAgreementUrl;
        String finalPrivacyPolicyUrl = privacyPolicyUrl;
        String finalRatesUrl = ratesUrl;
        // One listener serves every row and dispatches on the clicked view's id.
        final View.OnClickListener rulesListener = new View.OnClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.service_rules:
                        // The service rules and refueling cases read branding links at click time,
                        // while privacy, licence, rates and parking use values captured when the
                        // dialog was built.
                        if (activity.mBrandingInfo != null && activity.mBrandingInfo.getLinks() != null) {
                            ShowUrlService.showUrl(activity, activity.mBrandingInfo.getLinks().getRulesUrl());
                        }
                        break;
                    case R.id.rates: {
                        // Rates, fines and parking launch ACTION_VIEW intents directly instead of
                        // going through ShowUrlService.
                        Uri myUri = Uri.parse(finalRatesUrl);
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, myUri));
                        break;
                    }
                    case R.id.fines: {
                        Uri myUri = Uri.parse(activity.getString(R.string.support_fines_uri));
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, myUri));
                        break;
                    }
                    case R.id.parking_rules: {
                        Uri myUri = Uri.parse(parkingUriFinal);
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, myUri));
                        break;
                    }
                    case R.id.refueling_rules: {
                        if (activity.mBrandingInfo != null) {
                            if (activity.mBrandingInfo.getLinks() != null) {
                                ShowUrlService.showUrl(activity, activity.mBrandingInfo.getLinks().getRefuelingRulesUrl());
                            }
                        }
                        break;
                    }
                    case R.id.privace_policy: {
                        ShowUrlService.showUrl(activity, finalPrivacyPolicyUrl);

                        break;
                    }

                    case R.id.licence_agreement: {
                        ShowUrlService.showUrl(activity, finalLicenceAgreement);
                        break;
                    }

                    case R.id.promo_brand: {
                        // Applies the same absolute-or-relative link rule as the promo item in the
                        // drawer menu.
                        if (SettingsController.getInstance().isShowCustomMenu()) {
                            Uri myUri;
                            if (SettingsController.getInstance().getLink().charAt(0) != '/') {
                                myUri = Uri.parse(SettingsController.getInstance().getLink());
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, myUri));
                            } else {
                                myUri = Uri.parse(Constants.getServerUrl() + SettingsController.getInstance().getLink());
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, myUri));
                            }
                        }
                        break;
                    }

                    default: {
                        // The exception is thrown and caught at once so analytics receives an
                        // exception object whose message carries the unexpected view id.
                        try {
                            throw new IllegalStateException("Unexpected rules menu item - " +
                                    view.getId() + "; Occurred in " + getClass().getSimpleName() + " onClick");
                        } catch (IllegalStateException e) {
                            activity.mAnalyticAggregator.logException(e, null);
                        }
                    }
                }
            }
        };

        // All seven rows get the listener, including hidden ones, which cannot be clicked while
        // GONE.
        service_rules.setOnClickListener(rulesListener);
        rates.setOnClickListener(rulesListener);
        fines.setOnClickListener(rulesListener);
        refueling_rules.setOnClickListener(rulesListener);
        parking_rules.setOnClickListener(rulesListener);
        privace_policy.setOnClickListener(rulesListener);
        licence_agreement.setOnClickListener(rulesListener);

        new AlertDialog.Builder(activity)
                .setTitle(R.string.rules_dialog_title)
                .setView(rules_menu_layout)
                .setPositiveButton(R.string.close, null)
                .show();
    }

    public static boolean isCheckPdf(String url) {
        // Lowercasing makes the check case-insensitive: "Doc.PDF" gives true, but "file.pdf?x=1"
        // gives false because the text after the extension breaks endsWith. A null url throws
        // NullPointerException.
        return url.toLowerCase().endsWith(".pdf");
    }

    public static void hideUnavailableItems(MapActivity activity, BrandingInfo brandingInfo) {
    }
}
