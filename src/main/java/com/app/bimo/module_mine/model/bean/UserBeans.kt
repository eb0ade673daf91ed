/*
 * Hold account balances, charge and purchase records and preference items, with display strings
 * worked out each time they are read.
 */
package com.app.bimo.module_mine.model.bean

import com.blankj.utilcode.util.TimeUtils

class AccountBean(val bookCoin: Int = 0, val bookTicket: Int = 0)

/** 充值记录：amount 分，createTime 毫秒 */
class ChargeRecordBean(val amount: Int = 0, val coins: Int = 0, val createTime: Long = 0) {
    /**
     * Recomputed on every read; amount 1000 shows ¥10.0 and amount 1999 shows ¥19.99.
     */
    val title get() = "充值${coins}书币  ¥${amount / 100.0}"
    val time: String get() = TimeUtils.millis2String(createTime, "yyyy-MM-dd HH:mm")
}

/** 消费记录：购买的章节 */
class ConsumeRecordBean(val novelName: String = "", val chapterTitle: String = "", val bookCoin: Int = 0) {
    val title get() = "《$novelName》$chapterTitle"
}

class UserLikeBean(val id: Int = 0, val name: String = "", var checked: Int = 0)
