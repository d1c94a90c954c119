/*
 * Lets ViewModelProvider build Dagger-injected view models by looking up each requested class in a
 * map that AppModule fills.
 */
package com.velnevio.mydefaultpname.arch.presentation.injection.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import dagger.MapKey

import javax.inject.Inject
import javax.inject.Provider

import kotlin.reflect.KClass

/**
 * The annotated class becomes the map key for the bound ViewModel.
 */
@MapKey
@Target(AnnotationTarget.FUNCTION)
annotation class ViewModelKey(val value: KClass<out ViewModel>)

/** Creates the view models that the app's component maps by class. */
class ViewModelFactory @Inject constructor(
        private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {
    /**
     * getValue throws NoSuchElementException for a class with no binding; the cast holds because
     * each key maps to its own class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = creators.getValue(modelClass).get() as T
}
