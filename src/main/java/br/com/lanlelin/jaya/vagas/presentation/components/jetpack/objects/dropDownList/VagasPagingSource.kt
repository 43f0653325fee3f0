package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.dropDownList

import androidx.paging.PagingSource
import androidx.paging.PagingState

import br.com.lanlelin.jaya.vagas.datasource.model.BaseListItem
import br.com.lanlelin.jaya.vagas.datasource.model.OptionItem

open class VagasPagingSource(
    private val optionList: List<BaseListItem>
): PagingSource<Int, BaseListItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BaseListItem> {
        // A null key means the first load, which starts at index 0.
        val currentPage = params.key ?: 0
        val pageSize = params.loadSize
        // Keys are item indices: a refresh or append starts at the key, a prepend ends at it.
        val fromIndex = if (params is LoadParams.Prepend) maxOf(currentPage - pageSize, 0) else currentPage
        val toIndex = minOf(if (params is LoadParams.Prepend) currentPage else fromIndex + pageSize, optionList.size)

        val mappedOptions = optionList.subList(fromIndex, toIndex).map {
            OptionItem(id = it.id, name = it.name)
        }

        // The slice at index 0 has no prevKey; nextKey is null once the slice reaches the list end.
        return LoadResult.Page(
            optionList.subList(fromIndex, toIndex),
            prevKey = if (fromIndex == 0) null else fromIndex,
            nextKey = if (toIndex < optionList.size) toIndex else null
        )

    }

    /**
     * Starts the refresh so that the initial load is centred on the anchor's index.
     */
    override fun getRefreshKey(state: PagingState<Int, BaseListItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            maxOf(anchorPosition - state.config.initialLoadSize / 2, 0)
        }
    }
}
