/*
 * Builds a SearchDetailsPresenter from four scope-resolved dependencies: use cases for job
 * details, recommendation details and job application, plus a JobApplicationResultsViewModel.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.usingcases.JobApplicationUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.JobDetailsUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.RecommendationDetailsUseCase
import br.com.lanlelin.jaya.vagas.presentation.ui.search.details.SearchDetailsPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication.JobApplicationResultsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchDetailsPresenterFactory : (Scope, ParametersHolder) -> SearchDetailsPresenter {

    /**
     * Order must follow the constructor's parameters; each get throws if its type has no
     * definition in the scope, so this presenter can only be built once all four are registered.
     */
    override fun invoke(factory: Scope, it: ParametersHolder) = SearchDetailsPresenter(
            factory.get<JobDetailsUseCase>(),
            factory.get<RecommendationDetailsUseCase>(),
            factory.get<JobApplicationUseCase>(),
            factory.get<JobApplicationResultsViewModel>()
    )
}
