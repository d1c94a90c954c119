/*
 * Defines the Dagger graph that EventScribeApplication builds in applicationInjector(). AppModule
 * binds the application as Context, which the use cases inject. It gives LmsHomeActivity its own
 * injector. It puts each view model into a map keyed by class, which ViewModelFactory receives.
 */
package com.velnevio.mydefaultpname.arch.presentation.injection

import android.content.Context

import androidx.lifecycle.ViewModel

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.arch.presentation.injection.viewmodel.ViewModelKey
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.settings.LeadSettingsViewModel
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeViewModel

import dagger.Binds
import dagger.Component
import dagger.Module
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Component(modules = [AndroidInjectionModule::class, AppModule::class])
interface AppComponent : AndroidInjector<EventScribeApplication> {
    @Component.Factory
    interface Creator : AndroidInjector.Factory<EventScribeApplication>
}

@Module
abstract class AppModule {
    @Binds
    abstract fun context(application: EventScribeApplication): Context

    /**
     * Generates a subcomponent so LmsHomeActivity can be field-injected.
     */
    @ContributesAndroidInjector
    abstract fun lmsHomeActivity(): LmsHomeActivity

    /**
     * A new view model must be added here with its own key, or ViewModelFactory cannot create it.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LmsHomeViewModel::class)
    abstract fun lmsHomeViewModel(viewModel: LmsHomeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LeadSettingsViewModel::class)
    abstract fun leadSettingsViewModel(viewModel: LeadSettingsViewModel): ViewModel
}
