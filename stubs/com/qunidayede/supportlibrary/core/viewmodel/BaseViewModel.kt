// Stand-in for the support library's BaseViewModel (not served by any registry): a ViewModel with onCreate.
package com.qunidayede.supportlibrary.core.viewmodel

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {
    abstract fun onCreate()
}
