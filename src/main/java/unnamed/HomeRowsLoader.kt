/*
 * Builds the ordered list of home screen rows for a session: optional server rows first, then
 * continue watching, recently played and favourites from the local vault, then libraries. History
 * and favourites are limited to the current account, every row's items pass through markItems, and
 * rows left empty are dropped at the end.
 */
package unnamed

class HomeRowsLoader(private val repository: ServerRepository) {
    suspend fun load(session: UserSession): List<HomeRow> {
        val rows = mutableListOf<HomeRow>()
        if (session.options().serverRows) {
            rows += session.homeRows().map { row ->
                HomeRow(
                    row.title,
                    repository.markItems(session, row.items),
                    row.featured
                )
            }
        }
        val vault = repository.currentVault()
        // One flag hides both history rows.
        if (!session.options().hideHistory) {
            val candidates = vault.history.filter {
                it.accountId == session.account().id && it.type == MediaType.VIDEO
            }
            // Started past 15 seconds and not within the last 10 seconds of a known duration.
            val continueWatching = candidates.filter {
                // Items with no saved position are excluded. For example, position 100 with
                // duration 105 is excluded because 100 is not below 95, while the same position
                // with no duration stays.
                val position = vault.positions[ServerRepository.accountKey(it)] ?: return@filter false
                if (position <= 15.0) return@filter false
                val duration = it.duration
                duration == null || position < duration - 10.0
            }
            if (continueWatching.isNotEmpty()) {
                rows += HomeRow(
                    "Continue watching",
                    repository.markItems(session, continueWatching),
                    true
                )
            }
            // Unlike continue watching, any media type counts here, up to 24 entries in vault
            // order.
            val recent = vault.history.filter { it.accountId == session.account().id }.take(24)
            if (recent.isNotEmpty()) {
                rows += HomeRow(
                    "Recently played",
                    repository.markItems(session, recent),
                    false
                )
            }
        }
        if (!session.options().hideFavourites) {
            val favourites = vault.favourites.filter {
                it.accountId == session.account().id
            }
            if (favourites.isNotEmpty()) {
                rows += HomeRow(
                    "Favourites",
                    repository.markItems(session, favourites),
                    false
                )
            }
        }
        rows += HomeRow(
            "Libraries",
            repository.markItems(session, session.libraries()),
            false
        )
        // Removes rows whose marked items came back empty, including the Libraries row.
        return rows.filter { it.items.isNotEmpty() }
    }
}
