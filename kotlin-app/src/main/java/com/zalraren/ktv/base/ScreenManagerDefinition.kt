/*
 * Gives Koin a definition function that builds a ScreenManager around the Android Context resolved
 * from the calling scope.
 */
package com.zalraren.ktv.base

import android.content.Context

import com.dorrenor.manager.ScreenManager

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ScreenManagerDefinition : Function2<Scope, DefinitionParameters, ScreenManager> {
    /**
     * Resolution fails unless the scope can supply a Context, and the parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ScreenManager = ScreenManager(scope.get<Context>())
}
