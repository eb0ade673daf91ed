/*
 * Lets the user pick a reading channel and liked categories, then saves them. Categories load from
 * the server into a three-column grid where a tap toggles checked. The channel starts from the
 * current user and changes with the male and female buttons. Saving sends the channel with the
 * checked ids and refreshes the user, and only after that moves on.
 */
package com.app.bimo.module_mine.ui.activity

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.bimo.library_common.base.BaseActivity
import com.app.bimo.library_common.binding.onSingleClick
import com.app.bimo.library_common.ext.putPrefBoolean
import com.app.bimo.library_common.ext.toastOnUi
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.library_common.helper.coroutine.Coroutine
import com.app.bimo.module_mine.R
import com.app.bimo.module_mine.databinding.ActivitySettingLikeBinding
import com.app.bimo.module_mine.repository.UserRepository
import com.app.bimo.module_mine.ui.adapter.UserLikeAdapter

/** 阅读偏好；注册后（registerLike）保存完进入首页，来自启动页时首次打开到此结束 */
@Route(path = "/module_mine/like")
class SettingLikeActivity : BaseActivity<ActivitySettingLikeBinding>() {
    @Autowired(name = "registerLike")
    @JvmField
    var registerLike = false
    @Autowired(name = "fromSplash")
    @JvmField
    var fromSplash = false
    override val layoutId = R.layout.activity_setting_like
    private val adapter = UserLikeAdapter()
    /**
     * 1 is male and 2 is female; 0 selects neither button and is sent as it is.
     */
    private var channel = 0

    override fun initView() {
        initToolbar(ui.toolbar, R.string.read_preference)
        ui.rvList.layoutManager = GridLayoutManager(this, 3)
        ui.rvList.adapter = adapter
        setChannel(UserHelper.user?.channel ?: 0)
    }

    override fun initEvent() {
        adapter.setOnItemClickListener { _, _, i ->
            adapter.getItem(i).run { checked = 1 - checked }
            adapter.notifyItemChanged(i)
        }
        ui.tvMale.setOnClickListener { setChannel(1) }
        ui.tvFemale.setOnClickListener { setChannel(2) }
        ui.tvSave.onSingleClick { save() }
    }

    override fun initData() {
        Coroutine.async(this) { UserRepository.api.likes().data() }
            .onSuccess { adapter.setList(it) }.onError { toastOnUi(it.message) }.start()
    }

    private fun setChannel(channel: Int) {
        this.channel = channel
        ui.tvMale.isSelected = channel == 1
        ui.tvFemale.isSelected = channel == 2
    }

    private fun save() {
        // Joins the ids of checked items with commas: checked ids 3 and 7 give "3,7", and nothing
        // checked gives an empty string.
        val ids = adapter.data.filter { it.checked == 1 }.joinToString(",") { it.id.toString() }
        Coroutine.async(this) {
            UserRepository.api.saveLike(channel, ids).data()
            UserHelper.refreshUserInfo()
        }.onSuccess {
            // After registration the main screen opens with CLEAR_TOP, and fromSplash also clears
            // IsFirstOpenApp. Only on success does this page finish; a failure shows a toast and
            // keeps the selection.
            if (registerLike) {
                if (fromSplash) putPrefBoolean("IsFirstOpenApp", false)
                ARouter.getInstance().build("/bimo/MainActivity").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(this@SettingLikeActivity)
            }
            finish()
        }.onError { toastOnUi(it.message) }.start()
    }
}
