/*
 * Declares the Koin modules in three layers. dataSourceModule makes the Retrofit services and the
 * DAO and manager singletons, repositoryModule makes repositories from those, and viewModelModule
 * makes view models from the repositories. Each single is built once per Koin container on its
 * first request, so every repository and manager is shared. View models come from Koin's viewModel
 * definitions and follow their owner's lifecycle. Dependencies are looked up only when an instance
 * is built, so the order of declarations doesn't matter. Any module whose types are asked for must
 * be loaded, or that lookup fails.
 */
package com.zalraren.ktv.base

import com.dorrenor.network.RetrofitManager
import com.zalraren.ktv.network.service.HomeService
import com.zalraren.ktv.network.service.LoginService
import com.zalraren.ktv.network.service.SearchService
import com.zalraren.ktv.ui.viewmodel.already.repository.AlreadyRepository
import com.zalraren.ktv.ui.viewmodel.home.repository.ApplicationCenterRepository
import com.zalraren.ktv.ui.viewmodel.home.repository.HomeRepository
import com.zalraren.ktv.ui.viewmodel.login.repository.LoginRepository
import com.zalraren.ktv.ui.viewmodel.search.repository.SearchRepository
import com.zalraren.ktv.ui.viewmodel.singer.repository.SingerRepository
import com.zalraren.ktv.ui.viewmodel.song.repository.SongListRepository
import com.zalraren.ktv.ui.viewmodel.splash.repository.SplashRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The services, local lists and managers: one each. */
val dataSourceModule = module {
    // If create returns null, the !! throws a NullPointerException on the first lookup, so a null
    // service is never registered.
    single { RetrofitManager.instance.create(HomeService::class.java)!! }
    single { RetrofitManager.instance.create(LoginService::class.java)!! }
    single { RetrofitManager.instance.create(SearchService::class.java)!! }
    // These objects are passed as the definition function. Like
    // ApplicationCenterViewModelDefinition, each one takes the Scope and parameters and returns
    // the instance.
    single(definition = AlreadySongDaoDefinition)
    single(definition = CollectSongDaoDefinition)
    single(definition = HistorySongDaoDefinition)
    // PxScale fetches this ScreenManager through KoinJavaComponent. Inflating a Px layout
    // therefore needs this module loaded.
    single(definition = ScreenManagerDefinition)
    single(definition = FileDownloaderManagerDefinition)
    single(definition = UpdateAppManagerDefinition)
}

val repositoryModule = module {
    // Each get() is resolved by type. The constructor's parameter type chooses which singleton is
    // injected, and a type that isn't registered fails on its first lookup.
    single { HomeRepository(get()) }
    // HomeApplicationCenterViewModelDefinition asks for exactly this type, so that view model
    // can't be built without this line.
    single { ApplicationCenterRepository(get()) }
    single { AlreadyRepository(get()) }
    single { SearchRepository(get()) }
    single { SingerRepository(get()) }
    single { SongListRepository(get()) }
    single { LoginRepository(get()) }
    single { SplashRepository(get()) }
    single(definition = ChildSpecialRepositoryDefinition)
    single(definition = ElderSpecialRepositoryDefinition)
    single(definition = LanguageRepositoryDefinition)
    single(definition = OriginalListRepositoryDefinition)
    single(definition = OriginalRepositoryDefinition)
    single(definition = PageHandlerRepositoryDefinition)
    single(definition = QuestionFeedBackRepositoryDefinition)
    single(definition = RecommendRepositoryDefinition)
    single(definition = ShopRepositoryDefinition)
    single(definition = SongStandRepositoryDefinition)
    single(definition = UserInfoRepositoryDefinition)
    single(definition = VarietyDetailRepositoryDefinition)
    single(definition = VarietyMoreRepositoryDefinition)
    single(definition = VarietyRepositoryDefinition)
    single(definition = VarietySingerMoreRepositoryDefinition)
    single(definition = VideoRepositoryDefinition)
    single(definition = VipUserAccountRepositoryDefinition)
    single(definition = VipUserExchangeRepositoryDefinition)
}

val viewModelModule = module {
    viewModel(definition = AlreadyViewModelDefinition)
    // Two different classes, from different packages, share the simple name
    // ApplicationCenterViewModel. Koin keys each by its full type, so the two registrations don't
    // collide.
    viewModel(definition = ApplicationCenterViewModelDefinition)
    viewModel(definition = HomeApplicationCenterViewModelDefinition)
    viewModel(definition = CacheViewModelDefinition)
    viewModel(definition = ChildSpecialViewModelDefinition)
    viewModel(definition = ElderSpecialViewModelDefinition)
    viewModel(definition = HomeViewModelDefinition)
    viewModel(definition = LanguageViewModelDefinition)
    viewModel(definition = LoginViewModelDefinition)
    viewModel(definition = OriginalListModelDefinition)
    viewModel(definition = OriginalViewModelDefinition)
    viewModel(definition = PageHandlerViewModelDefinition)
    viewModel(definition = QuestionFeedBackViewModelDefinition)
    viewModel(definition = RecommendViewModelDefinition)
    viewModel(definition = SearchViewModelDefinition)
    viewModel(definition = ShopViewModelDefinition)
    viewModel(definition = SingerViewModelDefinition)
    viewModel(definition = SongListViewModelDefinition)
    viewModel(definition = SongStandViewModelDefinition)
    viewModel(definition = SplashViewModelDefinition)
    viewModel(definition = UserInfoViewModelDefinition)
    viewModel(definition = VarietyDetailViewModelDefinition)
    viewModel(definition = VarietyMoreViewModelDefinition)
    viewModel(definition = VarietySingerMoreViewModelDefinition)
    viewModel(definition = VarietyViewModelDefinition)
    viewModel(definition = VideoViewModelDefinition)
    viewModel(definition = VipUserAccountViewModelDefinition)
    viewModel(definition = VipUserExchangeViewModelDefinition)
}

/** Nothing takes fragments, dialogs or adapters from Koin: these stay empty. */
val fragmentModule = module { }
val dialogModule = module { }
val adapterModule = module { }
