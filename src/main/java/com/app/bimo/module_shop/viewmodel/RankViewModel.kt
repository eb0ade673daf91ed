/*
 * Backs a ranking screen by loading rank categories into indexData and loading one category's
 * novels into data. The novels arrive as a Resource that moves through loading, then error, empty
 * or success. The two tab fragments are created by route with tab numbers 1 and 2.
 * getRanklistFragments reads indexData, so it returns an empty list until getRankIndex has posted
 * its categories.
 */
package com.app.bimo.module_shop.viewmodel

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.app.bimo.library_common.base.BaseViewModel
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.library_common.helper.http.Resource
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.library_common.model.bean.RankIndexBean
import com.app.bimo.library_common.repository.ShopRepository
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.launch

class RankViewModel(
    app: Application
) : BaseViewModel(app) {

    var isCheckIndex = 0

    val indexData = MutableLiveData<List<RankIndexBean>>()

    val data =
        MutableLiveData<Resource<List<NovelBean>>>()

    fun getFragments(): MutableList<Fragment> {
        val fragments: MutableList<Fragment> = ArrayList()
        fragments.add(
            ARouter.getInstance().build("/module_bookstore/RankFragment")
                .withInt("BundleRankTab", 1)
                .navigation() as Fragment
        )
        fragments.add(
            ARouter.getInstance().build("/module_bookstore/RankFragment")
                .withInt("BundleRankTab", 2)
                .navigation() as Fragment
        )
        return fragments
    }

    /**
     * 加载排行榜分类，并默认选中第一项
     */
    fun getRankIndex() {
        viewModelScope.launch {
            try {
                val user = UserHelper.user
                // With no user, or a user whose channel is null, the request uses channel 1.
                val channel = user?.channel ?: 1
                val list = ShopRepository.getRankIndex(channel)
                // On an empty list, first() throws NoSuchElementException, which the catch below
                // logs, so indexData keeps its previous value.
                list.first().check = true
                indexData.value = list
            } catch (e: Exception) {
                LogUtils.e(e.message)
            }
        }
    }

    /**
     * 获取排行榜列表
     */
    fun getRankList(type: String, channel: Int) {
        LogUtils.e("排行榜：$type")
        execute {
            ShopRepository.getRankList(type, channel)
        }.onStart {
            // The loading state carries the previously loaded list so that it can stay on screen
            // during a reload.
            data.value = Resource.load(data.value?.data)
        }.onError {
            data.value = Resource.error(data.value?.data, onError(it))
        }.onSuccess {
            // A successful but empty result becomes an empty state with a message instead of a
            // success.
            if (it.isEmpty())
                data.value = Resource.empty("暂无数据")
            else
                data.value = Resource.success(it)
        }.start()
    }

    fun getRanklistFragments(channel: Int): MutableList<Fragment> {
        val fragments: MutableList<Fragment> = ArrayList()
        // Each category, in list order, gets one list fragment carrying its moduleid and the given
        // channel, so fragment positions match category positions.
        indexData.value?.forEach {
            fragments.add(
                ARouter.getInstance().build("/module_bookstore/RankListFragment")
                    .withString("BundleRankType", it.moduleid).withInt("BundleRankTab", channel)
                    .navigation() as Fragment
            )
        }
        return fragments
    }
}
