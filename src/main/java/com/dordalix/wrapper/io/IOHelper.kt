package com.dordalix.wrapper.io

import android.content.Context
import android.util.Log
import org.json.JSONObject
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader

object IOHelper {

    private lateinit var bufferedReader: BufferedReader
    private lateinit var bufferedWriter: BufferedWriter
    private lateinit var fileWriter: FileWriter

    private val DEBUG_TAG = IOHelper::class.java.simpleName

    /**
     * Uses `context.filesDir` to reference the the application private files directory
     * to find the target `fileName` and returns the stored data.
     */
    fun readDataFromFile(cxt: Context, fileName: String): String {
        // A missing file is first created holding "{}", so a new file reads back as "{}"; "" is
        // returned only when that creation failed.
        if (!checkSaveFileExists(cxt, fileName))
            return ""

        val file = File(cxt.filesDir, fileName)
        bufferedReader = InputStreamReader(FileInputStream(file), Charsets.UTF_8).buffered()
        // use closes the reader even if readText throws; an IOException while reading is not
        // caught here and reaches the caller.
        return bufferedReader.use { it.readText() }
    }

    /**
     * Uses `context.filesDir` to reference the the application private files directory
     * to find the target `fileName` and writes contents of `json` to file.
     */
    fun writeJsonToFile(cxt: Context, fileName: String, json: JSONObject): Boolean {
        // Returns false only when the file could not be created; a missing file is created first
        // and then overwritten below.
        if (!checkSaveFileExists(cxt, fileName))
            return false

        try {
            val file = File(cxt.filesDir, fileName)

            // A non-append FileWriter truncates the file, so the JSON replaces all previous
            // content.
            fileWriter = FileWriter(file.absoluteFile)
            bufferedWriter = BufferedWriter(fileWriter)
            bufferedWriter.use { it.write(json.toString()) }

            return true
        } catch (e: IOException) {
            logIOErrors(e, "Failed to save $json to file.")
            e.printStackTrace()
        }

        return false
    }

    /**
     * Empties the contents of a `fileName` located in the
     * application private files directory.
     */
    fun clearFileData(cxt: Context, fileName: String): Boolean {
        if (!checkSaveFileExists(cxt, fileName))
            return false

        try {
            val file = File(cxt.filesDir, fileName)

            // Opening the non-append FileWriter truncates the file and nothing is written, so it
            // ends up zero-length rather than "{}", and readDataFromFile then returns "".
            fileWriter = FileWriter(file.absoluteFile)
            bufferedWriter = BufferedWriter(fileWriter)
            bufferedWriter.flush()
            bufferedWriter.close()

            return true
        } catch (e: IOException) {
            logIOErrors(e, "Failed clear the file data.")
            e.printStackTrace()
        }

        return false
    }

    /**
     * Helper function to check if a target `fileName` exists in the application private local storage
     * Also `puts` a new empty JSON file into local storage if the `fileName` doesn't exist.
     */
    private fun checkSaveFileExists(cxt: Context, fileName: String): Boolean {
        val file = File(cxt.filesDir, fileName)
        if (!file.exists()) {
            try {
                file.createNewFile()
                fileWriter = FileWriter(file.absoluteFile)

                bufferedWriter = BufferedWriter(fileWriter)
                // "{}" makes a freshly created file parse as an empty JSONObject.
                bufferedWriter.use { it.write("{}") }
            } catch (e: IOException) {
                logIOErrors(e, "Failed to create empty $fileName file.")
                e.printStackTrace()
                return false
            }
        }
        return true
    }

    private fun logIOErrors(e: IOException, msg: String) {
        Log.d(DEBUG_TAG, msg)
        Log.d(DEBUG_TAG, "Cause: ${e.cause}")
        Log.d(DEBUG_TAG, "Msg: ${e.message}")
    }
}
