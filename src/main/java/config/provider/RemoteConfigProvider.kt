package config.provider

import config.remote.RemoteConfigManager

/**
 * Точка доступа к singleton [RemoteConfigManager] при помощи функции.
 */
internal object RemoteConfigProvider : () -> RemoteConfigManager {
    /**
     * Each call goes through getInstance, so every caller shares the one lazily created manager.
     */
    override fun invoke(): RemoteConfigManager = RemoteConfigManager.getInstance()
}
