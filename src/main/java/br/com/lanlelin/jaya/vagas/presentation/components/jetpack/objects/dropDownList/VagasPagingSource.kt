package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.dropDownList

import androidx.paging.PagingSource
import androidx.paging.PagingState

import br.com.lanlelin.jaya.vagas.datasource.model.BaseListItem
import br.com.lanlelin.jaya.vagas.datasource.model.OptionItem

open class VagasPagingSource(
    private val optionList: List<BaseListItem>
): PagingSource<Int, BaseListItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BaseListItem> {
        // A null key means the first load, which starts at page 0.
        val currentPage = params.key ?: 0
        val pageSize = params.loadSize
        // Key 2 with loadSize 20 covers indices 40 until 60, clamped to the list size.
        val fromIndex = currentPage * pageSize
        val toIndex = minOf(fromIndex + pageSize, optionList.size)

        val mappedOptions = optionList.subList(fromIndex, toIndex).map {
            OptionItem(id = it.id, name = it.name)
        }

        // Page 0 has no prevKey; nextKey is null once the slice reaches the list end.
        return LoadResult.Page(
            optionList.subList(fromIndex, toIndex),
            prevKey = if (currentPage == 0) null else currentPage - 1,
            nextKey = if (toIndex < optionList.size) currentPage + 1 else null
        )

    }

    /**
     * Recovers the anchor's page key from a neighbour: prevKey + 1 or nextKey - 1.
     */
    override fun getRefreshKey(state: PagingState<Int, BaseListItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }
}
