/*
 * Supplies a Koin definition that builds a VideoRepository around the HomeService resolved from
 * the calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.network.service.HomeService
import com.zalraren.ktv.ui.viewmodel.video.repository.VideoRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object VideoRepositoryDefinition : (Scope, DefinitionParameters) -> VideoRepository {

    /**
     * Parameters are ignored; each invocation constructs a new repository from the scope's
     * HomeService.
     */
    override fun invoke(scope: Scope, parameter: DefinitionParameters): VideoRepository {
        return VideoRepository(scope.get<HomeService>())
    }
}
