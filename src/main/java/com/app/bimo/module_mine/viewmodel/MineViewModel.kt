/*
 * Exposes UserHelper's shared user LiveData as it is and asks UserHelper to refresh, with no
 * success or error handling here.
 */
package com.app.bimo.module_mine.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import com.app.bimo.library_common.base.BaseViewModel
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.library_common.model.bean.User

class MineViewModel(application: Application) : BaseViewModel(application) {
    val user: LiveData<User?> = UserHelper.userLiveData

    fun refreshUserInfo() {
        execute { UserHelper.refreshUserInfo() }.start()
    }
}
