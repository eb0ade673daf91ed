// Stand-in API server: search (module_search) — books by title or author, paged, and the hot-search list.
package apiserver

object SearchRoutes : Routes {
    override fun install(server: ApiServer) = with(server) {
        // Case-insensitive match in title or author; title matches first, then hotNum. A first-page search
        // counts once for each book it finds (store.extra("searchHits")).
        get("/search/novel") { req ->
            val key = req.str("key").trim().lowercase()
            val page = req.int("page", 1)
            val size = req.int("size", 10)
            if (key.isEmpty() || page < 1 || size < 1) throw ApiError(Codes.BAD_REQUEST, "参数无效")
            val found = req.store.seed.books.filter { key in it.novelName.lowercase() || key in it.authorName.lowercase() }
                .sortedWith(compareByDescending<Seed.Book> { key in it.novelName.lowercase() }.thenByDescending { it.hotNum })
            if (page == 1) found.forEach { hits(req.store).merge(it.novelid, 1, Int::plus) }
            mapOf("total" to found.size, "list" to found.drop((page - 1) * size).take(size).map { req.store.novelView(it, req.userOrNull) })
        }
        // The six books searched for most in this run, then the hottest.
        get("/search/hot") { req ->
            val hits = hits(req.store)
            req.store.seed.books.sortedWith(compareByDescending<Seed.Book> { hits[it.novelid] ?: 0 }.thenByDescending { it.hotNum })
                .take(6).map { req.store.novelView(it, req.userOrNull) }
        }
    }

    private fun hits(store: Store) = store.extra("searchHits") { HashMap<String, Int>() }
}
