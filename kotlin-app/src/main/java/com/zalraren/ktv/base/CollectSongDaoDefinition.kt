/*
 * Supplies a Koin definition that builds a CollectSongDao from the Context resolved in the calling
 * scope.
 */
package com.zalraren.ktv.base

import android.content.Context
import com.zalraren.ktv.db.CollectSongDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CollectSongDaoDefinition : (Scope, DefinitionParameters) -> CollectSongDao  {

    /**
     * The parameters go unused, so a Context must already be registered with Koin.
     */
    override fun invoke(scope: Scope, parameter: DefinitionParameters): CollectSongDao {
        return CollectSongDao(scope.get<Context>())
    }
}
