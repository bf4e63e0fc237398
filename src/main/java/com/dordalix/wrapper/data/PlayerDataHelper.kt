package com.dordalix.wrapper.data

import android.content.Context

import com.dordalix.wrapper.bridge.types.DataEndpoint
import com.dordalix.wrapper.io.IOHelper
import com.dordalix.wrapper.services.firebase.FirebaseData
import com.dordalix.wrapper.utils.concatJSONObjects
import com.dordalix.wrapper.utils.createJSONObject

import org.json.JSONObject

object PlayerDataHelper {

    private const val playerDataFile = "saveData.json"
    /**
     * Pending changes build up here until a flush succeeds, so a failed flush keeps them for a
     * retry.
     */
    private var dataToFlush = JSONObject()

    /*
    * TODO
    *  can cache tehe remote data and update incrementally with what presents in dataToFlush
    *  more efficient for network operations when wee need to save data
    * */


    /**
     * Adds the payload to the [dataToFlush]
     * */
    fun saveData(data : JSONObject) {
        concatJSONObjects(dataToFlush, data)
    }

    /**
     * Pushes the [dataToFlush] to device or to firebase based on [endpoint]
     * */
    fun flushData(cxt: Context, endpoint: DataEndpoint, isOnline: Boolean, callback : (success : Boolean) -> Unit) {
        // Nothing pending: report success without touching the disk or the network.
        if (dataToFlush.length() == 0 ) {
            callback.invoke(true)
            return
        }
        val data = getDataLocal(cxt)
        // Pending changes are merged into the full data read from disk, so a remote save sends the
        // whole set, not just the delta.
        concatJSONObjects(data, dataToFlush)
        // Every endpoint except Remote writes to disk first, but only Local returns here.
        if (endpoint != DataEndpoint.Remote) {
            val isSuccess = IOHelper.writeJsonToFile(cxt, playerDataFile, data)
            if (endpoint == DataEndpoint.Local) {
                if (isSuccess)
                    // Cleared only on success, so a failed write keeps the changes for the next
                    // flush.
                    dataToFlush = JSONObject()
                callback.invoke(isSuccess)
                return
            }
        }
        // Depends on the enum's declaration order: endpoints at or after Remote also save to
        // Firebase.
        if (endpoint >= DataEndpoint.Remote) {
            val parsedData = jsonToHashMap(data)
            // Only what this save sends is cleared; changes saved while it is in flight stay
            // pending.
            val sent = JSONObject(dataToFlush, dataToFlush.keys().asSequence().toList().toTypedArray())
            FirebaseData.saveToFirebase(parsedData, isOnline) { success ->
                if (success) {
                    sent.keys().forEach { if (dataToFlush.opt(it) == sent.opt(it)) dataToFlush.remove(it) }
                }
                callback.invoke(success)
            }
        }
    }

    /**
     * Fetches the Player data from the disk.
     * @return The player data as [JSONObject]
     * */
    fun getDataLocal(cxt: Context): JSONObject {
        val data = IOHelper.readDataFromFile(cxt, playerDataFile)
        return createJSONObject(data)
    }

    /**
     * Converts a [json] into [HashMap]
     * */
    private fun jsonToHashMap(json : JSONObject): HashMap<String, Any?> {
        val hashMap = HashMap<String, Any?>()
        for (key in json.keys()) {
            // Numbers keep their type and everything else becomes a string, e.g. {"a":1,"b":true}
            // gives a=1, b="true".
            when(val value = json[key]) {
                is Number -> hashMap[key] = value
                // everything else is stored as its string form
                else -> hashMap[key] = value.toString()
            }
        }
        return hashMap
    }

}
