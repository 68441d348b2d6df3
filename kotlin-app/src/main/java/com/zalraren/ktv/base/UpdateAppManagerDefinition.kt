/*
 * Gives Koin a definition function that creates an UpdateAppManager with no constructor arguments.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.update.UpdateAppManager

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdateAppManagerDefinition : Function2<Scope, DefinitionParameters, UpdateAppManager> {
    /**
     * Neither the scope nor the parameters are consulted.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateAppManager = UpdateAppManager()
}
