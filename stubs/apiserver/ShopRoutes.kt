// Stand-in API server: the bookstore's recommendations (module_shop); the rank endpoints are in CommonRoutes.
package apiserver

object ShopRoutes : Routes {
    override fun install(server: ApiServer) = with(server) {
        // type 2 = male books, 3 = female books, 1 = all books with the user's channel first; books already on the
        // user's shelf are left out; most recommendation votes first.
        get("/shop/recommend") { req ->
            val user = req.userOrNull
            val type = req.int("type")
            if (type !in 1..3) throw ApiError(Codes.BAD_REQUEST, "type 无效")
            val shelf = user?.let { req.store.shelves[it.uuid] }.orEmpty()
            req.store.seed.books.filter { (type == 1 || it.channel == type - 1) && it.novelid !in shelf }
                .sortedWith(compareByDescending<Seed.Book> { it.channel == user?.channel }.thenByDescending { it.voteNum })
                .map { req.store.novelView(it, user) }
        }
    }
}
