package online.lanvavex.app

import android.app.Application
import online.lanvavex.app.presentation.di.Injector

class LanvaVexApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        Injector.init(this)
        // Tech settings survive a restart: with tech mode saved on, the app talks to the saved URL.
        val userSettingsRepository = Injector.getInstance().provideApplicationComponent().userSettingsRepository
        DevConfig.setTechModeEnabled(userSettingsRepository.isTechModeEnabled())
        DevConfig.baseUrl = userSettingsRepository.techBaseUrl
    }

    companion object {
        lateinit var instance: LanvaVexApplication
    }
}
