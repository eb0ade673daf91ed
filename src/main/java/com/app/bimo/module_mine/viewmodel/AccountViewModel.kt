/*
 * Loads the account balance and both record lists into LiveData that AccountActivity and its tabs
 * observe. All of them go through one helper that stores the result on success and toasts the
 * error text otherwise.
 */
package com.app.bimo.module_mine.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.app.bimo.library_common.base.BaseViewModel
import com.app.bimo.library_common.ext.toastOnUi
import com.app.bimo.module_mine.model.bean.AccountBean
import com.app.bimo.module_mine.repository.UserRepository.api

class AccountViewModel(application: Application) : BaseViewModel(application) {
    val account = MutableLiveData<AccountBean>()

    /** 0 充值记录，1 消费记录 */
    val records = listOf(MutableLiveData<List<Any>>(), MutableLiveData<List<Any>>())

    fun loadAccount() = load(account) { api.account().data() }

    /**
     * Any type other than 0 fetches consume records, but records[type] accepts only 0 or 1.
     */
    fun loadRecords(type: Int) = load(records[type]) { if (type == 0) api.chargeRecords().data() else api.consumeRecords().data() }

    private fun <T> load(data: MutableLiveData<T>, block: suspend () -> T) {
        execute { block() }.onSuccess { data.value = it }.onError { getApplication<Application>().toastOnUi(onError(it)) }.start()
    }
}
