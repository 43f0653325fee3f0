/*
 * Creates a new JobApplicationResultsViewModel with no injected dependencies, in the
 * Scope-plus-parameters function form that Koin definitions take.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication.JobApplicationResultsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val jobApplicationResultsViewModelFactory = object : Function2<Scope, ParametersHolder, JobApplicationResultsViewModel> {
    override fun invoke(viewModel: Scope, it: ParametersHolder): JobApplicationResultsViewModel {
        return JobApplicationResultsViewModel()
    }
}
