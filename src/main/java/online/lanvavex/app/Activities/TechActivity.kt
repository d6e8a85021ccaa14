/*
 * Builds a developer settings screen where the backend base URL can be switched between a fixed
 * test address and a typed local address, beta functions and translation codes can be toggled, and
 * device marketing identifiers can be copied to the clipboard. The toggles and the next-app target
 * name are written to the user settings repository as soon as they change. The chosen URL goes
 * straight into DevConfig.baseUrl through setServerUrl. The apply button logs out, stores tech
 * mode and the base URL, destroys the config component and restarts the task at the loading
 * screen. enableSwitchers and checkCurrentServerSwitch keep the radio buttons and the URL field in
 * step with the tech mode switch.
 */
package online.lanvavex.app.Activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView

import com.appsflyer.AppsFlyerLib

import online.lanvavex.app.AdvertisingIdStorage
import online.lanvavex.app.Constants
import online.lanvavex.app.DevConfig
import online.lanvavex.app.R
import online.lanvavex.app.presentation.di.Injector
import online.lanvavex.app.utils.IpUtil

class TechActivity : BaseLanvavexActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returns before any layout is set when the base activity asks to abort, so none of the
        // view lookups below run.
        if (shouldAbort()) {
            return
        }
        setContentView(R.layout.activity_tech)

        val injector = Injector.getInstance()

        val userSettingsRepository = injector.provideApplicationComponent().userSettingsRepository
        val logoutUseCase = injector.provideSessionComponent().logoutUseCase

        // This is only a starting value; checkCurrentServerSwitch overwrites it with the current
        // server URL whenever that URL is not the test URL.
        findViewById<EditText>(R.id.textServerUrl).setText("http://192.168.1.35:4000")
        findViewById<RadioGroup>(R.id.serverUrlsRadioGroup).setOnCheckedChangeListener { _, checkedId: Int ->
            when(checkedId) {
                R.id.radioServerUrlTestLanvaVex -> setServerUrl(URL_TEST_LANVAVEX)
                // The field text is read at the moment the radio is checked, without the space
                // stripping that the apply button does.
                R.id.radioServerUrlLocal -> setServerUrl(findViewById<EditText>(R.id.textServerUrl).text.toString())
            }
        }

        findViewById<EditText>(R.id.textNextAppTargetName).apply {
            setText(userSettingsRepository.nextAppTargetName)

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // A null Editable is saved as an empty string.
                    userSettingsRepository.nextAppTargetName = s?.toString().orEmpty()
                }
            })
        }

        findViewById<Switch>(R.id.betaFunctionsSwitch).apply {
            isChecked = userSettingsRepository.isBetaFunctionsEnabled()
            setOnCheckedChangeListener { _, isChecked ->
                userSettingsRepository.setBetaFunctionsEnabled(isChecked)
            }
        }

        findViewById<Switch>(R.id.translationCodesSwitch).apply {
            isChecked = userSettingsRepository.isShowTranslationCodes()
            setOnCheckedChangeListener { _, isChecked ->
                userSettingsRepository.setShowTranslationCodes(isChecked)
            }
        }

        // If no branding info is cached, the currency line falls back to the rub string resource.
        findViewById<TextView>(R.id.techCopyMarketingInfo).setOnClickListener {
            val brandingDataRepository = Injector.getInstance()
                .provideConfigComponent().brandingDataRepository

            val info = """
                Advertising Id: ${AdvertisingIdStorage.getAdvertisingId()}
                Android bundle Id: $packageName
                Appsflyer Device ID: ${AppsFlyerLib.getInstance().getAppsFlyerUID(this)}
                Local IP: ${IpUtil.getMobileIPAddress()}
                Currency: ${brandingDataRepository.cachedBrandingInfo?.currency ?: getString(
                R.string.rub)}
            """.trimIndent()

            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(
                ClipData.newPlainText("Marketing info", info)
            )
        }

        enableSwitchers(DevConfig.isTechModeEnabled())

        findViewById<Switch>(R.id.techModeSwitch).apply {
            isChecked = DevConfig.isTechModeEnabled()
            // Toggling tech mode first re-syncs the radio selection with Constants.getServerUrl()
            // and then enables or disables the radios.
            setOnCheckedChangeListener { _, isChecked ->
                DevConfig.setTechModeEnabled(isChecked)
                checkCurrentServerSwitch()
                enableSwitchers(isChecked)
            }
        }

        findViewById<Button>(R.id.apply).setOnClickListener {
            logoutUseCase.logout()

            if (findViewById<RadioButton>(R.id.radioServerUrlLocal).isChecked) {
                // Spaces are removed from a typed local URL only here, so a value set earlier by
                // the radio listener is replaced on apply.
                setServerUrl(findViewById<EditText>(R.id.textServerUrl).text.toString().replace(" ", ""))
            }
            userSettingsRepository.setIsTechModeEnabled(findViewById<Switch>(R.id.techModeSwitch).isChecked)
            userSettingsRepository.setTechBaseUrl(DevConfig.baseUrl)
            injector.destroyConfigComponent()

            val intent = LoadingActivity.newIntent()
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }

        // This runs after the earlier enableSwitchers call, so the radios start disabled here
        // whatever tech mode is. Only the tech mode listener enables them again.
        enableSwitchers(false)
        checkCurrentServerSwitch()
        // The URL field is editable only while tech mode is on and the local radio is checked.
        findViewById<RadioButton>(R.id.radioServerUrlLocal).setOnCheckedChangeListener { _, isChecked ->
            findViewById<EditText>(R.id.textServerUrl).isEnabled = findViewById<Switch>(R.id.techModeSwitch).isChecked && isChecked
        }

        PreferenceManager.getDefaultSharedPreferences(this).apply {
            // Stores a flag recording that this screen has been opened.
            edit().putBoolean("hasAccessToTechMenu", true).apply()
        }
    }

    /**
     * Disabling also locks the URL field. Enabling leaves the field's state to
     * checkCurrentServerSwitch and the local radio listener.
     */
    private fun enableSwitchers(isEnabled: Boolean) {
        findViewById<RadioButton>(R.id.radioServerUrlTestLanvaVex).isEnabled = isEnabled
        findViewById<RadioButton>(R.id.radioServerUrlLocal).isEnabled = isEnabled
        if (!isEnabled) findViewById<EditText>(R.id.textServerUrl).isEnabled = false
    }

    private fun checkCurrentServerSwitch() {
        // Any URL other than the test URL counts as local. It is copied into the field and the
        // local radio is checked, and the field is editable only while tech mode is on.
        when(Constants.getServerUrl()) {
            URL_TEST_LANVAVEX -> findViewById<RadioButton>(R.id.radioServerUrlTestLanvaVex).isChecked = true
            else -> {
                val serverUrl = findViewById<EditText>(R.id.textServerUrl)
                serverUrl.setText(Constants.getServerUrl())
                serverUrl.isEnabled = findViewById<Switch>(R.id.techModeSwitch).isChecked
                findViewById<RadioButton>(R.id.radioServerUrlLocal).isChecked = true
            }
        }
    }

    private fun setServerUrl(url: String) {
        // Changes DevConfig.baseUrl only in memory. It reaches the settings repository only when
        // apply is tapped.
        DevConfig.baseUrl = url
    }

    companion object {
        private const val URL_TEST_LANVAVEX = "http://test.service.example"
    }
}
