/*
 * Function object that resolves HomeViewModel through Koin for the given owner, passing qualifier
 * and parameters unchanged; the owner's ViewModelStore keeps the instance, so repeat calls return
 * the same model.
 */
package com.zalraren.ktv

import androidx.lifecycle.ViewModelStoreOwner
import com.zalraren.ktv.ui.viewmodel.home.HomeViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MainActivityViewModelLambda(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> HomeViewModel {
    override fun invoke(): HomeViewModel {
        return owner.getViewModel(HomeViewModel::class, qualifier, parameters)
    }
}
