/*
 * Stand-in for androidx.room.paging.LimitOffsetPagingSource of androidx.room:room-paging (not
 * served here): the PagingSource Room-generated DAO code returns for a paged query.
 */
package androidx.room.paging

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Pages the rows of sourceQuery with LIMIT/OFFSET (the key is the offset) and invalidates itself
 * when one of tables changes.
 */
abstract class LimitOffsetPagingSource<Value : Any>(
    private val sourceQuery: RoomSQLiteQuery,
    private val db: RoomDatabase,
    vararg tables: String
) : PagingSource<Int, Value>() {
    private val registered = AtomicBoolean(false)
    private val observer = object : InvalidationTracker.Observer(arrayOf(*tables)) {
        override fun onInvalidated(tables: Set<String>) = invalidate()
    }

    override val jumpingSupported: Boolean get() = true

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> =
        withContext(db.queryExecutor.asCoroutineDispatcher()) {
            if (registered.compareAndSet(false, true)) db.invalidationTracker.addWeakObserver(observer)
            db.runInTransaction<LoadResult<Int, Value>> {
                // This stub runs the COUNT query on every load, inside a transaction. Room's own
                // LimitOffsetPagingSource counts the rows only on its first load and reuses that
                // count for later appends and prepends.
                val count = query("SELECT COUNT(*) FROM ( ${sourceQuery.sql} )") { if (it.moveToFirst()) it.getInt(0) else 0 }
                val key = params.key ?: 0
                val (offset, limit) = when (params) {
                    is LoadParams.Prepend -> maxOf(0, key - params.loadSize) to minOf(params.loadSize, key)
                    is LoadParams.Refresh -> (if (key >= count) maxOf(0, count - params.loadSize) else key) to params.loadSize
                    else -> key to params.loadSize
                }
                val rows = query("SELECT * FROM ( ${sourceQuery.sql} ) LIMIT $limit OFFSET $offset") { convertRows(it) }
                if (invalid) LoadResult.Invalid() else LoadResult.Page(
                    data = rows,
                    prevKey = if (offset <= 0 || rows.isEmpty()) null else offset,
                    nextKey = if (rows.isEmpty() || offset + rows.size >= count) null else offset + rows.size,
                    itemsBefore = offset,
                    itemsAfter = maxOf(0, count - offset - rows.size)
                )
            }
        }

    private fun <R> query(sql: String, read: (Cursor) -> R): R {
        val paged = RoomSQLiteQuery.acquire(sql, sourceQuery.argCount)
        paged.copyArgumentsFrom(sourceQuery)
        try {
            return db.query(paged).use(read)
        } finally {
            paged.release()
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Value>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }

    protected abstract fun convertRows(cursor: Cursor): List<Value>
}
