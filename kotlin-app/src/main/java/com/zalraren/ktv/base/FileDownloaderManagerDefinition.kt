/*
 * Gives Koin a definition function that creates a FileDownloaderManager with no constructor
 * arguments.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.manager.FileDownloaderManager

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FileDownloaderManagerDefinition : Function2<Scope, DefinitionParameters, FileDownloaderManager> {
    /**
     * Neither the scope nor the parameters are read, so nothing has to be registered first.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FileDownloaderManager = FileDownloaderManager()
}
