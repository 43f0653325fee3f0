/*
 * Builds a MyRecommendationsPresenter as a Koin definition function, passing it the
 * MatchCardUseCase that the invoking Scope resolves.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.usingcases.MatchCardUseCase
import br.com.lanlelin.jaya.vagas.presentation.ui.recommendations.MyRecommendationsPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val myRecommendationsPresenterFactory = object : Function2<Scope, ParametersHolder, MyRecommendationsPresenter> {
    override fun invoke(factory: Scope, it: ParametersHolder): MyRecommendationsPresenter {
        // If MatchCardUseCase has no definition, Koin throws here and the presenter is not built.
        return  MyRecommendationsPresenter(
            factory.get(MatchCardUseCase::class)
        )
    }
}
