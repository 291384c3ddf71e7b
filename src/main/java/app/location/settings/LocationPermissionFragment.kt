/*
 * Shows the location status in a settings screen and turns its message or status line into
 * tappable links that ask for permission, open a system screen or open settings. Most paths end in
 * updateStatusView: retry, network changes, the launcher result and the permission callbacks all
 * call it with a granted flag. Each call reloads the view model and rebuilds the text from
 * settingsModel. The status observer only rewrites the status text and does not touch the message.
 */
package app.location.settings

import app.common.text.codec.decoder.StringDecoder
import app.core.base.context.RepositoryKey
import app.ui.span.SpanBuilder
import app.core.ui.fragment.BaseSettingsFragment
import app.binding.common.ext.ViewFlowHelper
import app.network.monitor.NetworkMonitor2
import app.location.support.AppContextHolder
import app.location.support.LocationStatus
import app.location.support.LocationStatusFormatter
import app.location.support.LogConfig
import app.permission.util.PermissionChecker
import app.location.settings.binding.LocationPermissionBinding
import com.dlsj.phonehelper.R
import com.mt.t.TextDecoder

import android.graphics.Color
import android.location.LocationManager
import android.net.Network
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider

/**
 * LocationPermissionFragment
 *
 * Класс фрагмента управления разрешениями на доступ к местоположению.
 * Используются для отображения статуса текущих разрешений, запроса недостающих прав
 * и отслеживания изменений состояния сети.
 *
 */
class LocationPermissionFragment :
    BaseSettingsFragment<LocationPermissionBinding, ByteCodec>(R.layout.dww) {

    // --- Динамическая инициализация моделей и мониторинга сети ---
    private val settingsModel by lazy { AppContextHolder.get() }
    /**
     * Created on first access, in registerNetworkCallback, with this fragment passed in.
     */
    private val networkMonitor by lazy { NetworkMonitor2(this) }

    // --- Подписка на изменения статуса геолокационных разрешений ---
    override fun observeLocationStatus() {
        // The emitted value is ignored and only triggers a redraw; the text always comes from
        // settingsModel.status().
        viewModel.statuses().observe(viewLifecycleOwner) {
            // When this check fails, the status view keeps whatever text it had before.
            if (LocationStatus.isReady(requireActivity())) {
                binding.statusView.text =
                    LocationStatusFormatter.format(settingsModel.status())
            }
        }
    }

    // --- Лаунчер системного экрана; по возврату проверяется, включена ли геолокация ---
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Runs on return whatever the result code is; only the current provider state decides the
        // outcome.
        if (isLocationEnabled()) {
            updateStatusView(binding, true)
        } else {
            // Otherwise a toast is shown and both views are left as they were.
            ViewFlowHelper.showToast(TextDecoder.decode(byteArrayOf(), 241))
        }
    }

    // --- Перезагрузка данных модели и обновление статуса ---
    private fun requestLocationPermission() {
        viewModel.reload()
        // The branch taken in updateStatusView follows LocationStatus.isGranted on the app
        // context.
        updateStatusView(binding, LocationStatus.isGranted(RepositoryKey.context()))
    }

    // --- Логика обновления состояния UI ---
    private fun updateStatusView(viewBinding: LocationPermissionBinding, isGranted: Boolean) {
        // Runs on every call, including repeated calls from network events and launcher results.
        viewModel.reload()
        if (isGranted) {
            // refresh runs before status() and statusMessage() are read, so both are read after
            // it.
            settingsModel.refresh()
            viewBinding.statusView.text =
                LocationStatusFormatter.format(settingsModel.status())

            val message = settingsModel.statusMessage()
            // Only one decoded message value leads to the link branch; any other message is copied
            // to messageView unchanged.
            when (message) {
                StringDecoder.decode(byteArrayOf(), 140) -> {
                    // With the named permission held but the provider off, the link opens the
                    // system screen through permissionLauncher; in every other case it asks for
                    // permission first.
                    if (
                        PermissionChecker.hasPermission(
                            RepositoryKey.context(),
                            StringDecoder.decode(byteArrayOf(), 45)
                        ) && !isLocationEnabled()
                    ) {
                        binding.messageView.setClickableText(
                            StringDecoder.decode(byteArrayOf(), 203)
                        ) { LogConfig.launch(permissionLauncher) }
                    } else {
                        binding.messageView.setClickableText(
                            TextDecoder.decode(byteArrayOf(), 131)
                        ) {
                            // On success the provider is checked again: if it is on, the views are
                            // rebuilt by a nested updateStatusView call, and if it is off, the
                            // system screen is launched. On denial a toast is shown.
                            LogConfig.requestPermission(
                                this,
                                {
                                    if (isLocationEnabled()) {
                                        updateStatusView(binding, true)
                                    } else {
                                        LogConfig.launch(permissionLauncher)
                                    }
                                },
                                {
                                    ViewFlowHelper.showToast(
                                        TextDecoder.decode(byteArrayOf(), 173)
                                    )
                                },
                                TextDecoder.decode(byteArrayOf(), 122)
                            )
                        }
                    }
                }

                else -> viewBinding.messageView.text = message
            }
        } else {
            // In the not-granted branch the message is fixed text, and the status view itself
            // becomes the link.
            viewBinding.messageView.text =
                TextDecoder.decode(byteArrayOf(), 204)

            binding.statusView.setClickableText(
                TextDecoder.decode(byteArrayOf(), 187)
            ) {
                LocationStatusFormatter.openSettings()
            }
        }
    }

    // --- Проверка активности системы геолокации ---
    private fun isLocationEnabled(): Boolean {
        // The non-null cast throws if the lookup returns null or an object of another type.
        val locationManager: LocationManager =
            RepositoryKey.context().getSystemService(
                TextDecoder.decode(byteArrayOf(), 80)
            ) as LocationManager

        // Only this one provider is checked, so other providers being on does not count.
        return locationManager.isProviderEnabled(
            TextDecoder.decode(byteArrayOf(), 37)
        )
    }

    // --- Получение ViewModel по scope фрагмента ---
    override fun createViewModel(): ByteCodec {
        // Scoped to the fragment, so the model is kept only as long as this fragment's
        // ViewModelStore.
        return ViewModelProvider(this)[ByteCodec::class.java]
    }

    // --- Обработка сетевых событий (доступен/потерян) ---
    override fun registerNetworkCallback() {
        // A lost network maps to the not-granted branch and an available one to the granted
        // branch, whatever the actual permission state is.
        networkMonitor.setListener(
            object : NetworkMonitor2.NetworkListener {
                override fun onLost(network: Network) {
                    updateStatusView(binding, false)
                }

                override fun onAvailable(network: Network) {
                    updateStatusView(binding, true)
                }
            }
        )
    }

    // --- Вызов базового класса: повторная загрузка статуса ---
    override fun onRetry() {
        // The retry hook reloads the model and recomputes the granted flag from the system instead
        // of reusing an earlier one.
        requestLocationPermission()
    }

    // --- Вспомогательный класс для строк со ссылками (Spannable) ---
    private class LinkClickSpan(private val listener: () -> Unit) : ClickableSpan() {
        override fun onClick(view: View) = listener()

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.apply {
                color = Color.WHITE
                // A bgColor of 0 is transparent, so no highlight is drawn behind the link.
                bgColor = 0
                isUnderlineText = true
            }
        }
    }

    // --- Хелпер для создания кликабельных ссылок ---
    fun TextView.setClickableText(text: String, onClick: () -> Unit) {
        // The same string is passed as the initial text and as the clickable part, so the link
        // covers the whole text that is shown.
        SpanBuilder().apply {
            setInitialText(text)
            clickable(LinkClickSpan(onClick), text)
            this@setClickableText.setText(build())
            // ClickableSpan taps reach onClick only through LinkMovementMethod; without it the
            // link is drawn but does nothing when tapped.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
