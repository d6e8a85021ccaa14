/*
 * init must run before getInstance, or getInstance returns null. LanvaVexApplication calls it in
 * onCreate, and each further init replaces the holder with fresh components. The application and
 * session components are made once per holder. The config component is built lazily on first
 * request, and every caller shares its BrandingDataRepository cache until destroyConfigComponent
 * drops it.
 */
package online.lanvavex.app.presentation.di;

import android.content.Context;

import online.lanvavex.app.data.repository.BrandingDataRepository;
import online.lanvavex.app.data.repository.ConfigRepository;
import online.lanvavex.app.data.repository.UserSettingsRepository;
import online.lanvavex.app.domain.LogoutUseCase;

/**
 * Plain dependency holder that LanvaVexApplication builds at start. The config component is built
 * again after destroyConfigComponent(), so the branding is loaded anew.
 */
public class Injector {
    /**
     * Process-wide, and set only by init.
     */
    private static Injector instance;

    /**
     * Kept to build a new config component's ConfigRepository on demand.
     */
    private final Context context;
    private final ApplicationComponent applicationComponent;
    private final SessionComponent sessionComponent;
    private ConfigComponent configComponent;

    public static void init(Context context) {
        instance = new Injector(context);
    }

    public static Injector getInstance() {
        return instance;
    }

    private Injector(Context context) {
        this.context = context;
        applicationComponent = new ApplicationComponent(new UserSettingsRepository(context));
        sessionComponent = new SessionComponent(new LogoutUseCase(context));
    }

    public ApplicationComponent provideApplicationComponent() {
        return applicationComponent;
    }

    public SessionComponent provideSessionComponent() {
        return sessionComponent;
    }

    public ConfigComponent provideConfigComponent() {
        // Lazy: the first call after start, or after destroyConfigComponent, makes a new
        // ConfigRepository and an empty BrandingDataRepository. getCachedBrandingInfo then returns
        // null until a load succeeds.
        if (configComponent == null) {
            configComponent = new ConfigComponent(new ConfigRepository(context), new BrandingDataRepository());
        }
        return configComponent;
    }

    public void destroyConfigComponent() {
        // Anyone still holding the old component keeps it. Only later provideConfigComponent calls
        // get a new one.
        configComponent = null;
    }

    /**
     * The component constructors are package-private, so only code in this package builds them.
     */
    public static class ApplicationComponent {
        private final UserSettingsRepository userSettingsRepository;

        ApplicationComponent(UserSettingsRepository userSettingsRepository) {
            this.userSettingsRepository = userSettingsRepository;
        }

        public UserSettingsRepository getUserSettingsRepository() {
            return userSettingsRepository;
        }
    }

    public static class SessionComponent {
        private final LogoutUseCase logoutUseCase;

        SessionComponent(LogoutUseCase logoutUseCase) {
            this.logoutUseCase = logoutUseCase;
        }

        public LogoutUseCase getLogoutUseCase() {
            return logoutUseCase;
        }
    }

    public static class ConfigComponent {
        private final ConfigRepository configRepository;
        private final BrandingDataRepository brandingDataRepository;

        ConfigComponent(ConfigRepository configRepository, BrandingDataRepository brandingDataRepository) {
            this.configRepository = configRepository;
            this.brandingDataRepository = brandingDataRepository;
        }

        public ConfigRepository getConfigRepository() {
            return configRepository;
        }

        public BrandingDataRepository getBrandingDataRepository() {
            return brandingDataRepository;
        }
    }
}
