package online.lanvavex.app.presentation;

import online.lanvavex.app.Activities.MapActivity;
import online.lanvavex.app.presentation.di.Injector;
import online.lanvavex.app.utils.KotlinUtils;

public class MapPresenter {
    private final MapActivity activity;

    public MapPresenter(MapActivity activity) {
        this.activity = activity;
    }

    /** Sign-in is not part of this build: the server's sign-up page opens instead. */
    public void onLoginClick() {
        KotlinUtils.INSTANCE.openUri(activity, activity.mBrandingInfo.getSettings().getRegistrationPageUrl());
    }

    public void onLogoutClick() {
        Injector.getInstance().provideSessionComponent().getLogoutUseCase().logout();
    }
}
