/*
 * Loads the installed apps once, when the view model is created, and scans for APK files only when
 * asked, doing both reads on the IO dispatcher. Results reach observers through read-only LiveData
 * views of private mutable fields. The two flags stop a load from starting twice for one view
 * model. On clearing, the cache is wiped in a scope that outlives the view model.
 */
package com.garlelor.apkanaly

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garlelor.apkanaly.bean.ApkFileBean
import com.garlelor.apkanaly.bean.AppBean
import com.garlelor.apkanaly.utils.DataCleanManager
import com.garlelor.apkanaly.utils.FileUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel(application: Application) : AndroidViewModel(application) {

    var isLoadApp = false
    var isLoadApk = false

    private val _userBeans = MutableLiveData<List<AppBean>>()

    private val _systemBeans = MutableLiveData<List<AppBean>>()

    private val _apkBeans = MutableLiveData<List<ApkFileBean>>()

    val userBeans: LiveData<List<AppBean>> = _userBeans

    val systemBeans: LiveData<List<AppBean>> = _systemBeans

    val apkBeans: LiveData<List<ApkFileBean>> = _apkBeans

    init {
        getApplications()
    }

    private fun getApplications() {
        // The flag is set before the coroutine starts, so a second call is refused even while the
        // first load is still running; nothing here resets it.
        if (isLoadApp) return
        isLoadApp = true
        // viewModelScope is cancelled when the view model is cleared.
        viewModelScope.launch {
            val list = withContext(Dispatchers.IO) {
                FileUtil.queryAllApp(getApplication<Application>())
            }
            // viewModelScope resumes on the main dispatcher after withContext, so assigning value
            // directly is allowed; index 0 is taken as user apps and index 1 as system apps, so
            // the result needs at least two entries.
            _userBeans.value = list[0]
            _systemBeans.value = list[1]
        }
    }

    fun getApkFile() {
        // Same run-once guard as the app load; getApkFile is public and may be called repeatedly
        // from the UI.
        if (isLoadApk) return
        isLoadApk = true
        viewModelScope.launch {
            val list = withContext(Dispatchers.IO) {
                FileUtil.getAllApk2(getApplication())
            }
            _apkBeans.value = list
        }
    }

    override fun onCleared() {
        super.onCleared()
        // viewModelScope is already cancelled once onCleared runs, so the cleanup is launched in a
        // fresh MainScope and moved to IO.
        MainScope().launch {
            withContext(Dispatchers.IO) {
                DataCleanManager.clearAllCache(getApplication())
            }
        }
    }

}
