package br.com.lanlelin.jaya.vagas.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import br.com.lanlelin.jaya.vagas.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Each bind() throws on a missing id and casts each view, so inflating checks the real layouts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BindingLayoutsTest {
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
    )

    @Test
    fun rootLayoutsBindTheViewsOfTheirIncludes() {
        val alert = AlertDefaultLayoutBinding.inflate(inflater)
        assertEquals(R.id.alertDefaultButtonsArea, alert.alertDefaultButtonsArea.root.id)
        assertSame(alert.root, alert.baseAlertContentLayout)

        val results = FragmentSearchResultsBinding.inflate(inflater)
        assertEquals(R.id.searchResultsLayout, results.root.id)
        assertEquals(R.id.emptyViewArea, results.emptyViewArea.searchResultsEmptyViewLayout.id)

        val savedSearch = RootFragmentSavedSearchBinding.inflate(inflater)
        assertEquals(R.id.savedSearchRetryView, savedSearch.savedSearchContentArea.savedSearchRetryView.root.id)

        ActivityMainBinding.inflate(inflater)
        FragmentHistoricStatusBinding.inflate(inflater)
        ItemJobCardBinding.inflate(inflater)
        ActivityFilterBinding.inflate(inflater)
    }
}
