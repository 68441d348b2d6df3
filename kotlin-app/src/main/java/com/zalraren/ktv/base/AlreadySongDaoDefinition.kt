/*
 * Gives Koin a definition function that builds an AlreadySongDao around the Context resolved from
 * the calling scope.
 */
package com.zalraren.ktv.base

import android.content.Context

import com.zalraren.ktv.db.AlreadySongDao

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AlreadySongDaoDefinition : Function2<Scope, DefinitionParameters, AlreadySongDao> {
    /**
     * The definition parameters are never read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AlreadySongDao = AlreadySongDao(scope.get<Context>())
}
