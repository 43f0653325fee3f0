/*
 * Builds a DashboardPresenter by resolving its five collaborators from the Koin scope, among them
 * a photo upload use case, SharedPreferences and a FileResolver; the runtime parameters are
 * ignored.
 */
package br.com.lanlelin.jaya.vagas

import android.content.SharedPreferences
import br.com.lanlelin.jaya.vagas.domain.repository.RecentsSearchsRepository
import br.com.lanlelin.jaya.vagas.domain.repository.UserRepository
import br.com.lanlelin.jaya.vagas.domain.usingcases.UploadUserPhotoUseCase
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.DashboardPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.FileResolver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DashboardPresenterFactory : (Scope, ParametersHolder) -> DashboardPresenter {

    /**
     * The get calls are positional and must follow the constructor's parameter order; if any of
     * these types has no registered definition, Koin throws while resolving it and no presenter is
     * built.
     */
    override fun invoke(factory: Scope, it: ParametersHolder) = DashboardPresenter(
        factory.get<UploadUserPhotoUseCase>(),
        factory.get<RecentsSearchsRepository>(),
        factory.get<SharedPreferences>(),
        factory.get<FileResolver>(),
        factory.get<UserRepository>()
    )
}
