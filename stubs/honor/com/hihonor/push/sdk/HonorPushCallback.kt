// Stand-in for the Honor Push SDK's HonorPushCallback (com.hihonor.mcs:push).
package com.hihonor.push.sdk

interface HonorPushCallback<T> {
    fun onSuccess(token: T)

    fun onFailure(code: Int, msg: String)
}
