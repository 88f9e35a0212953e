/*
 * Callback contract for a load: start, failure with code and cause, then completion.
 */
package com.landalia.base_utils.listener

interface IBaseListener {
    /**
     * 加载开始
     */
    fun onStart()


    /**
     * 加载失败
     */
    fun onError(errorCode: String, throwable: Throwable)

    /**
     * 加载完成
     */
    fun onCompleted()

}
