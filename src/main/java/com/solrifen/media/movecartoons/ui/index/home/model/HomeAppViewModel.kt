/*
 * Loads an app list from "st/yyzxsstj" and publishes it through appBeans, filled only when
 * requestData is called since onCreate does nothing. The companion's appTrack sends a clicked id
 * to "st/yyzxdjsb" and ignores the reply.
 */
package com.solrifen.media.movecartoons.ui.index.home.model

import androidx.lifecycle.MutableLiveData

import b.a.a.a.q.Api

import com.qunidayede.supportlibrary.core.viewmodel.BaseViewModel

import java.util.HashMap

class HomeAppViewModel : BaseViewModel() {
    // 应用列表
    val appBeans by lazy { MutableLiveData<List<AppBean>>() }

    override fun onCreate() {    }

    fun requestData() {
        // Sends no query parameters; on success the list replaces appBeans.value, and on error
        // appBeans keeps its previous value.
        Api.getList(Api.baseUrl, "st/yyzxsstj",
                HomeAppViewModel.AppBean::class.java,
                HashMap(),
                blockSuccess = {
                    appBeans.value = it
                },
                blockError = {
                    it.toString()
                })
    }

    /**
     * Element type handed to Api.getList for each list entry.
     */
    class AppBean(val name: String,val content_style: String,val value: String,val code: String)

    companion object{
        // 上报应用点击
        fun appTrack(id:String){
            // The success block is empty and no error block is passed.
            Api.get(
                Api.baseUrl,
                "st/yyzxdjsb",
                String::class.java,
                hashMapOf("id" to id),
                blockSuccess = {
                }
            )
        }
    }
}
