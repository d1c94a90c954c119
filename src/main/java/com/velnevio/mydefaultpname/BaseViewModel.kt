/*
 * Declares an open, empty ViewModel base for the app's view models.
 */
package com.velnevio.mydefaultpname

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
