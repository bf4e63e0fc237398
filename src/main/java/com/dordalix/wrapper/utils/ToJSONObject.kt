/*
 * Builds a JSONObject through reflection from the fields, declared on the object's own class, that
 * carry SerializeField; the receiver form below delegates to it.
 */
package com.dordalix.wrapper.utils

import android.util.Log
import com.dordalix.wrapper.utils.reflection.annotations.SerializeField
import org.json.JSONObject

fun toJSONObject(data: Any): JSONObject {
    val jsonObject = JSONObject()

    val fields = data.javaClass.declaredFields.filter {
        it.isAnnotationPresent(SerializeField::class.java)
    }
    fields.forEach {
        try {
            if (!it.isAccessible) it.isAccessible = true
            // A field that throws is logged and left out; a null value also leaves no key, since
            // put with null removes it.
            jsonObject.put(it.name, it.get(data))
        } catch (e: Exception) {
            val msg = e.message ?: "Error converting to JSON Object"
            Log.e("ToJSONObject", msg)
        }
    }

    return jsonObject
}

// The receiver form that MainBridge and TrackingDataHelper call; its own JVM name avoids a clash.
@JvmName("receiverToJSONObject")
fun Any.toJSONObject(): JSONObject = toJSONObject(this)
