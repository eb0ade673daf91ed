/*
 * Runs the phone-and-code form for both login and phone binding. is_bind_mobile picks the mode,
 * and the activity hands that mode, itself and a shake animator to LoginViewModel before setting
 * the binding. Edits to either field recompute whether submit is enabled, and the code-request
 * status drives a countdown on the get-code button. The page closes with RESULT_OK when
 * refresh_login_status is posted, which UserRepository.bindMobile does.
 */
package com.app.bimo.module_mine.ui.activity

import android.animation.ObjectAnimator
import android.app.Activity
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.bimo.library_common.base.BaseVMActivity
import com.app.bimo.library_common.ext.toastOnUi
import com.app.bimo.library_common.helper.http.Status
import com.app.bimo.module_mine.R
import com.app.bimo.module_mine.databinding.ActivityLoginBinding
import com.app.bimo.module_mine.viewmodel.LoginViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** 验证码登录 / 绑定手机号（is_bind_mobile）；成功后（refresh_login_status）关闭 */
@Route(path = "/module_mine/login")
class LoginActivity : BaseVMActivity<ActivityLoginBinding, LoginViewModel>() {
    @Autowired(name = "is_bind_mobile")
    @JvmField
    var isBindMobile = false
    override val vm: LoginViewModel by viewModels()
    override val layoutId = R.layout.activity_login

    override fun initView() {
        initToolbar(ui.toolbar, if (isBindMobile) R.string.mine_bind_mobile else R.string.login_title)
        vm.isBindMobile.value = isBindMobile
        vm.context.value = this
        // Shakes the agreement row with swings that get smaller and ends at 0, so the row comes
        // back to its place.
        vm.shakeAnimator = ObjectAnimator.ofFloat(ui.llUserAgreement, "translationX", 0f, 16f, -16f, 10f, -10f, 0f).setDuration(400)
        ui.vm = vm
    }

    override fun initEvent() {
        ui.agreeCheckbox.setOnCheckedChangeListener { _, checked -> vm.isAgree.value = checked }
        ui.tvAccountClose.setOnClickListener { vm.account.value = "" }
        ui.tvCodeClose.setOnClickListener { vm.code.value = "" }
        vm.account.observe(this) { canClick() }
        vm.code.observe(this) { canClick() }
        vm.loading.observe(this) { showLoading(it) }
        // 发送中不可点；发送成功后倒计时 60 秒
        vm.getCodeStatus.observe(this) {
            // The message text is toasted for success and for error, but not while loading.
            if (it.status != Status.LOADING) toastOnUi(it.data)
            // The button is enabled only after a failure, so the user can retry at once.
            ui.tvGetCode.isEnabled = it.status == Status.ERROR
            if (it.status == Status.SUCCESS) launch {
                for (s in 60 downTo 1) {
                    ui.tvGetCode.text = getString(R.string.login_code_wait, s)
                    delay(1000)
                }
                // Once the countdown loop ends, the original label comes back and the button can
                // be tapped again.
                ui.tvGetCode.setText(R.string.login_get_code)
                ui.tvGetCode.isEnabled = true
            }
        }
    }

    override fun initEventBus() {
        LiveEventBus.get<Unit>("refresh_login_status").observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun canClick() {
        vm.error.value = null
        // Both fields must be non-empty, so a filled account with an empty code gives false.
        // Clearing error first hides an old failure as soon as the user edits.
        vm.canClickBtn.value = !vm.account.value.isNullOrEmpty() && !vm.code.value.isNullOrEmpty()
    }
}
