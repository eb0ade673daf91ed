// Stand-in API server: recharge — pay ways with their combos, orders, order status (a paid order credits once:
// the combo's coins to bookCoin, its gift to the user's coupons).
package apiserver

import java.util.UUID

object ChargeRoutes : Routes {
    /** price in yuan; type 1 = a year of VIP (subtitle), else coins + gift coins; first = only before the first payment. */
    private class Combo(
        val id: String, val price: Int, val coins: Int, val gift: Int = 0, val type: Int = 2, val first: Boolean = false,
        val superscript: Int = 0, val hot: Int = 0, val subtitle: String? = null,
    )

    private val combos = listOf(
        Combo("r1", 6, 600, 600, first = true),
        Combo("r2", 30, 3000, 300, superscript = 1, hot = 1),
        Combo("r3", 50, 5000, 1000),
        Combo("r4", 98, 0, type = 1, superscript = 2, subtitle = "全年会员免广告"),
    )
    private val ways = listOf(listOf("1", "wechatPay", "微信支付", 1), listOf("2", "aliPay", "支付宝", 0))

    override fun install(server: ApiServer) = with(server) {
        get("/charge/items") { req ->
            val first = !hasPaid(req.store, req.user)
            val items = combos.filter { first || !it.first }.map {
                mapOf("rechargeid" to it.id, "type" to it.type, "price" to it.price.toString(), "subtitle" to it.subtitle,
                    "rewardCoin" to it.coins, "rewardGiftCoin" to it.gift, "isFirst" to if (it.first) 1 else 0,
                    "extend" to mapOf("superscript" to it.superscript, "isHot" to it.hot))
            }
            ways.map { (id, key, name, def) -> mapOf("payid" to id, "payKey" to key, "payName" to name, "icon" to "", "isDefault" to def, "items" to items) }
        }
        post("/charge/order") { req ->
            val u = req.user
            val combo = combos.firstOrNull { it.id == req.str("rechargeid") } ?: throw ApiError(Codes.NOT_FOUND, "套餐不存在")
            if (ways.none { it[0] == req.str("payid") }) throw ApiError(Codes.BAD_REQUEST, "不支持的支付方式")
            if (combo.first && hasPaid(req.store, u)) throw ApiError(Codes.BAD_REQUEST, "首充套餐仅限首次充值")
            val order = Store.Order("o" + UUID.randomUUID().toString().take(8), u.uuid, combo.price * 100, combo.coins)
            req.store.orders[order.id] = order
            pending(req.store)[order.id] = combo
            mapOf("orderId" to order.id)
        }
        // Unpaid until a test calls store.markPaid; the first check after that credits the user.
        get("/charge/orderStatus") { req ->
            val u = req.user
            val order = req.store.orders[req.str("orderId")]?.takeIf { it.uuid == u.uuid } ?: throw ApiError(Codes.NOT_FOUND, "订单不存在")
            if (order.paid) pending(req.store).remove(order.id)?.let { if (it.type == 1) u.isVip = 1 else { u.coins += order.coins; u.tickets += it.gift } }
            mapOf("orderId" to order.id, "status" to if (order.paid) 1 else 0, "bookCoin" to u.coins)
        }
    }

    private fun hasPaid(store: Store, u: Store.User) = store.orders.values.any { it.uuid == u.uuid && it.paid }

    /** Paid orders not yet credited: orderId -> combo. */
    private fun pending(store: Store) = store.extra("chargePending") { HashMap<String, Combo>() }
}
