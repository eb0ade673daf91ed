/*
 * Loads the recommended novels for one shop tab type into recommendData as a Resource that moves
 * from loading to error, empty or success.
 */
package com.app.bimo.module_shop.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.app.bimo.library_common.base.BaseViewModel
import com.app.bimo.library_common.helper.http.Resource
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.library_common.repository.ShopRepository

class ShopViewModel(
    app: Application
) : BaseViewModel(app) {

    val bannerData = MutableLiveData<String>()

    val recommendData = MutableLiveData<Resource<List<NovelBean>>>()

    /** 书城推荐，type 即 BundleShopTabType */
    fun getRecommend(type: Int) {
        execute {
            ShopRepository.getRecommend(type)
        }.onStart {
            // The previous list stays in the loading and error states, so a failed refresh can
            // keep showing the old data.
            recommendData.value = Resource.load(recommendData.value?.data)
        }.onError {
            recommendData.value = Resource.error(recommendData.value?.data, onError(it))
        }.onSuccess {
            // An empty result becomes an empty state with its own message instead of a success.
            recommendData.value = if (it.isEmpty()) Resource.empty("暂无推荐") else Resource.success(it)
        }.start()
    }
}
