package com.app.bimo.module_shop.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.app.bimo.library_common.base.BaseViewModel

class ShopViewModel(
    app: Application
) : BaseViewModel(app) {

    /**
     * Starts with no value, so observers fire only after one is set.
     */
    val bannerData = MutableLiveData<String>()

}
