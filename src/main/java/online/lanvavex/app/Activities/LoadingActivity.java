/*
 * Shows a loading status while the branding is fetched, and on success starts MapActivity and
 * finishes. On failure it shows the server URL and a retry button, which runs the same load again.
 * Each load's subscription goes into one CompositeDisposable, and onDestroy clears it, so a late
 * result no longer reaches a destroyed screen.
 */
package online.lanvavex.app.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import online.lanvavex.app.Constants;
import online.lanvavex.app.LanvaVexApplication;
import online.lanvavex.app.R;
import online.lanvavex.app.presentation.di.Injector;

/** The app's start: loads the branding from the server, then opens the map. */
public class LoadingActivity extends AppCompatActivity {
    private final CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Built on the application instance, so callers without an activity context of their own, such
     * as shouldAbort, can build it.
     */
    public static Intent newIntent() {
        return new Intent(LanvaVexApplication.instance, LoadingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        findViewById(R.id.buttonRetry).setOnClickListener(view -> load());
        load();
    }

    private void load() {
        TextView status = findViewById(R.id.textLoadingStatus);
        View retry = findViewById(R.id.buttonRetry);
        status.setText(R.string.loading);
        // Hidden at each attempt, so it can't be tapped again while a load is running.
        retry.setVisibility(View.GONE);
        disposable.add(Injector.getInstance().provideConfigComponent().getBrandingDataRepository().loadBrandingInfo()
                .subscribe(brandingInfo -> {
                    startActivity(new Intent(this, MapActivity.class));
                    // Finishing removes this screen, so Back from the map does not return to it.
                    finish();
                }, error -> {
                    status.setText(getString(R.string.server_unreachable, Constants.getServerUrl()));
                    retry.setVisibility(View.VISIBLE);
                }));
    }

    @Override
    protected void onDestroy() {
        disposable.clear();
        super.onDestroy();
    }
}
