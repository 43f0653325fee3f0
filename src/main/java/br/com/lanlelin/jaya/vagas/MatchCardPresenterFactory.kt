/*
 * Builds a MatchCardPresenter from two scope-resolved dependencies, a MatchCardUseCase and
 * SharedPreferences.
 */
package br.com.lanlelin.jaya.vagas

import android.content.SharedPreferences
import br.com.lanlelin.jaya.vagas.domain.usingcases.MatchCardUseCase
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.match.MatchCardPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MatchCardPresenterFactory : (Scope, ParametersHolder) -> MatchCardPresenter {

    /**
     * Arguments are passed in constructor order; the ParametersHolder is never read, so values
     * supplied at injection time have no effect.
     */
    override fun invoke(factory: Scope, it: ParametersHolder) = MatchCardPresenter(
        factory.get<MatchCardUseCase>(),
        factory.get<SharedPreferences>()
    )
}
