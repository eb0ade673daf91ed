/*
 * Loads the config from the rule's server and checks that the handed-out key is stored and
 * decrypts the system config. The path key for the current id must match the seed. Replaced keys,
 * non-base64 text or a failed request must leave the default YOUR_APP_ID system config.
 */
package com.app.bimo.library_common.helper

import apiserver.ApiError
import com.app.bimo.library_common.ext.getPrefString
import com.app.bimo.library_common.ext.putPrefString
import com.app.bimo.library_common.model.bean.AppConfigBean
import com.app.bimo.testing.AppRule
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** App config. */
@RunWith(RobolectricTestRunner::class)
class AppConfigHelperTest {
    @get:Rule
    val rule = AppRule()

    @Test
    fun loadsConfigAndDecryptsSystemConfigWithHandedOutKey() {
        rule.loadConfig()
        val seed = rule.server.store.seed
        assertEquals(seed.configKey, rule.app.getPrefString("key_config"))
        assertEquals("2882303761500000001", AppConfigHelper.appConfig.getSystemAppConfigBean().xiaomiId)
        assertEquals(1, AppConfigHelper.getAppConfig().functionShowConfig?.taskCenterSwitch)
        assertEquals(seed.pathKeys["2"], AppConfigHelper.pathKeyMap[AppConfigHelper.pathKeyId])

        val encrypted = AppConfigHelper.appConfig.systemAppConfig
        rule.app.putPrefString("key_config", "0000000000000000")
        // The test expects the same encrypted text to fall back to the default appId once the
        // stored key is replaced.
        assertEquals("YOUR_APP_ID", AppConfigBean(systemAppConfig = encrypted).getSystemAppConfigBean().appId)
        rule.app.putPrefString("key_config", seed.configKey)
        assertEquals("YOUR_APP_ID", AppConfigBean(systemAppConfig = "not base64").getSystemAppConfigBean().appId)
    }

    @Test
    fun failedLoadStillCallsBackWithDefaultConfig() {
        // The config route now answers with status 500. loadConfig still returns, and the config
        // left behind has no function settings.
        rule.server.get("/app/config") { throw ApiError(500, "维护中") }
        rule.loadConfig()
        assertNull(AppConfigHelper.appConfig.functionShowConfig)
        assertEquals("YOUR_APP_ID", AppConfigHelper.appConfig.getSystemAppConfigBean().appId)
    }
}
