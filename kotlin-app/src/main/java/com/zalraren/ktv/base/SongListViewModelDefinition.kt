/*
 * Creates a SongListViewModel for Koin after resolving its SongListRepository from the given
 * scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.song.SongListViewModel
import com.zalraren.ktv.ui.viewmodel.song.repository.SongListRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SongListViewModelDefinition : (Scope, DefinitionParameters) -> SongListViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SongListViewModel {
        // A null qualifier and null parameters return the unqualified SongListRepository binding,
        // and resolution fails with an exception when none is registered.
        val songListRepository = scope.get<SongListRepository>(null, null)
        return SongListViewModel(songListRepository)
    }
}
