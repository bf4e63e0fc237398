package com.dordalix.wrapper.data

import android.content.Context

import com.dordalix.wrapper.bridge.types.TrackingData
import com.dordalix.wrapper.io.IOHelper
import com.dordalix.wrapper.utils.createJSONObject
import com.dordalix.wrapper.utils.toJSONObject

import java.util.UUID

import org.json.JSONObject

object TrackingDataHelper {
    private val DEBUG_TAG: String = TrackingDataHelper::class.java.simpleName
    private const val trackingDataFile = "TrackingData.json"

    /**
     * Saves the [data] under a random UUID key in file
     * */
    fun saveTrackingDataToFile(cxt: Context, data: TrackingData) {
        // Reads, changes and rewrites the whole file, keeping old entries and adding one.
        val fileContent = IOHelper.readDataFromFile(cxt, trackingDataFile)
        val trackingMetaData = createJSONObject(fileContent)
        // A fresh UUID key on each call means identical events never overwrite each other.
        trackingMetaData.put(UUID.randomUUID().toString(), data.toJSONObject())
        IOHelper.writeJsonToFile(cxt, trackingDataFile, trackingMetaData)
    }

    /**
     * Fetches the persisted tracking data from the specified file
     * @return All the tracking data as [JSONObject] with their UIDs as keys
     * */
    fun getPersistedTrackingDataFromFile(cxt: Context): JSONObject {
        val data = IOHelper.readDataFromFile(cxt, trackingDataFile)
        return createJSONObject(data)
    }

    /**
     * Deletes the file content of [trackingDataFile]
     * */
    fun clearProcessedTrackingData(cxt: Context) {
        // Clears every stored entry, not only those returned by the last read.
        IOHelper.clearFileData(cxt, trackingDataFile)
    }
}
