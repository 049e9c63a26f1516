// Stand-in for Huawei HMS Push Kit's RemoteMessage (com.huawei.hms:push), with only the members the
// app calls: the data string as sent, and the same data as a map when it is a JSON object.
package com.huawei.hms.push

import org.json.JSONObject

class RemoteMessage(val data: String?) {

    val dataOfMap: Map<String, String>
        get() {
            val obj = runCatching { JSONObject(data.orEmpty()) }.getOrNull() ?: return emptyMap()
            return obj.keys().asSequence().associateWith { obj.optString(it) }
        }
}
