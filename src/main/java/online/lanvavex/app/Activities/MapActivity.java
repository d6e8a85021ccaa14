/*
 * The map screen. It goes back to LoadingActivity when no branding is cached. Otherwise it reads
 * the cached branding, builds its presenter and drawer, and creates a Mapbox map view, forwarding
 * its own lifecycle calls to that view. Choosing a rate calls startInspection, which shows the
 * inspection fragment and counts down the branding's free booking seconds. Each tick and the end
 * go out through subject, and the fragment's accept or fail callback cancels the countdown. The
 * menu, rates and contacts entry points hand off to other helpers or to the dialer.
 */
package online.lanvavex.app.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import io.reactivex.subjects.PublishSubject;
import kotlin.Unit;
import online.lanvavex.app.AnalyticAggregator;
import online.lanvavex.app.CustomMenuModule;
import online.lanvavex.app.DataModels.brandinginfo.BrandingInfo;
import online.lanvavex.app.InspectCar.InspectConditionFragment;
import online.lanvavex.app.InspectCar.InspectTimer;
import online.lanvavex.app.R;
import online.lanvavex.app.RateSelector.RatesDialog;
import online.lanvavex.app.presentation.MapPresenter;
import online.lanvavex.app.presentation.di.Injector;
import online.lanvavex.app.widgets.map.googleMapbox.factory.MapViewWrapper;
import online.lanvavex.app.widgets.map.googleMapbox.factory.MapWrapper;
import online.lanvavex.app.widgets.map.googleMapbox.mapbox.factory.MapboxMapViewWrapper;

public class MapActivity extends BaseLanvavexActivity implements InspectConditionFragment.InspectConditionHandler {
    /** The free time left while the inspection prompt is up. */
    public final PublishSubject<InspectTimer> subject = PublishSubject.create();
    public MapPresenter mapPresenter;
    public AnalyticAggregator mAnalyticAggregator = new AnalyticAggregator();
    public BrandingInfo mBrandingInfo;
    public DrawerLayout _DrawerLayout;
    public MapWrapper mapWrapper;
    /**
     * Stays null when onCreate aborted through shouldAbort.
     */
    private MapViewWrapper mapViewWrapper;
    private CountDownTimer countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the branding read below: without cached branding, mBrandingInfo would
        // be null and startInspection reads its settings.
        if (shouldAbort()) {
            return;
        }
        setContentView(R.layout.activity_map);
        mBrandingInfo = Injector.getInstance().provideConfigComponent().getBrandingDataRepository().getCachedBrandingInfo();
        mapPresenter = new MapPresenter(this);
        _DrawerLayout = findViewById(R.id.drawer_layout);
        mapViewWrapper = new MapboxMapViewWrapper(this, findViewById(R.id.map_container));
        // The saved state lets the map view restore itself, but the ready map only arrives later,
        // in the callback below.
        mapViewWrapper.onCreate(savedInstanceState);
        // mapWrapper stays null until this callback runs, so code that uses it must allow for
        // that.
        mapViewWrapper.getMapAsync(map -> {
            mapWrapper = map;
            // The Kotlin function type (MapWrapper) -> Unit needs a Unit value returned from a
            // Java lambda.
            return Unit.INSTANCE;
        });
    }

    public void onMenuItemClick(View view) {
        CustomMenuModule.clickMenuItem(this, view.getId());
    }

    public void openMenu(View view) {
        _DrawerLayout.openDrawer(GravityCompat.START);
    }

    public void showRates(View view) {
        RatesDialog.show(this);
    }

    public void openContacts() {
        // ACTION_DIAL only opens the dialer with the number filled in. It places no call and needs
        // no call permission.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.support_phone))));
    }

    public void showRulesMenuDialog() {
        CustomMenuModule.showRulesMenuDialog(this);
    }

    /** A rate was chosen: the car's condition is to be confirmed within the free time. */
    public void startInspection() {
        InspectConditionFragment fragment = InspectConditionFragment.newInstance();
        // The fragment is given this activity, which implements InspectConditionHandler.
        fragment.init(this);
        fragment.show(getSupportFragmentManager(), "inspect");
        // The free time is in seconds, so multiplying by 1000 gives milliseconds, with a tick each
        // second: 300 free seconds run for 300000 ms.
        countdown = new CountDownTimer(mBrandingInfo.getSettings().getFreeBookSeconds() * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds, so the shown time doesn't drop early. 299001 ms left
                // gives (299001 + 999) / 1000 = 300, shown as 05:00. 298000 ms gives 298, shown as
                // 04:58.
                subject.onNext(new InspectTimer(0, DateUtils.formatElapsedTime((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                // Type 1 with empty text tells subscribers the free time is over.
                subject.onNext(new InspectTimer(1, ""));
            }
        }.start();
    }

    @Override
    public void OpenDocumentsDialog() {
        showRulesMenuDialog();
    }

    @Override
    public void OnAccept() {
        // countdown is only set in startInspection, so this callback relies on it having run
        // first.
        countdown.cancel();
        Toast.makeText(this, R.string.inspect_accepted, Toast.LENGTH_LONG).show();
    }

    @Override
    public void OnFail() {
        countdown.cancel();
        Toast.makeText(this, R.string.inspect_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapViewWrapper.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapViewWrapper.onResume();
    }

    @Override
    protected void onPause() {
        // Pause and stop reach the map view before super, the reverse of start and resume, which
        // call super first.
        mapViewWrapper.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mapViewWrapper.onStop();
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapViewWrapper.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapViewWrapper.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate aborted. After finish() in onCreate, Android goes straight to
        // onDestroy, so the other forwards need no such check.
        if (mapViewWrapper != null) {
            mapViewWrapper.onDestroy();
        }
        super.onDestroy();
    }
}
