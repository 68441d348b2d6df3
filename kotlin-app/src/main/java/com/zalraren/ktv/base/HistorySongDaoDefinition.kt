/*
 * Supplies a Koin definition that builds a HistorySongDao from the Context resolved in the calling
 * scope.
 */
package com.zalraren.ktv.base

import android.content.Context
import com.zalraren.ktv.db.HistorySongDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HistorySongDaoDefinition : (Scope, DefinitionParameters) -> HistorySongDao  {

    /**
     * The parameters go unused, so a Context must already be registered with Koin.
     */
    override fun invoke(scope: Scope, parameter: DefinitionParameters): HistorySongDao {
        return HistorySongDao(scope.get<Context>())
    }
}
