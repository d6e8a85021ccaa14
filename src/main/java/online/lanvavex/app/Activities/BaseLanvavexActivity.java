package online.lanvavex.app.Activities;

import androidx.appcompat.app.AppCompatActivity;

import online.lanvavex.app.presentation.di.Injector;

public class BaseLanvavexActivity extends AppCompatActivity {
    /**
     * True when no branding is loaded, as when the process came back past LoadingActivity. Then
     * LoadingActivity is started and this screen finishes.
     */
    protected boolean shouldAbort() {
        if (Injector.getInstance().provideConfigComponent().getBrandingDataRepository().getCachedBrandingInfo() != null) {
            return false;
        }
        startActivity(LoadingActivity.newIntent());
        finish();
        return true;
    }
}
