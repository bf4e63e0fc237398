/*
 * Drives the Data and Services bridges through the page: saving, flushing and loading player data
 * on disk and on the server, and signing in and out. Each test signs out first so that it starts
 * with no account. Sign-in goes through the screen that Page answers with the given result.
 */
package com.dordalix.wrapper

import android.app.Activity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class DataServicesTest : BridgeTest() {

    /**
     * Signs in through the screen, answered with result, and gives the callback's value as text.
     */
    private fun status(result: Int = Activity.RESULT_OK) = page.callAsync("Services.signIn", null, result).toString()

    @Test
    fun playerDataIsFlushedToDiskAndServerAndLoadedBack() {
        page.callAsync("Services.signOut")
        assertEquals(true, page.callAsync("Data.flushData", "Local"))
        page.call("Data.saveData", JSONObject().put("coins", 5))
        assertEquals(true, page.callAsync("Data.flushData", "Local"))
        assertEquals("[{\"coins\":5}]", page.callAsync("Data.loadData", "Local").toString())

        page.call("Data.saveData", JSONObject().put("gems", 2).put("tutorial", true))
        // While signed out, a flush that reaches the server answers false.
        assertEquals(false, page.callAsync("Data.flushData", "Remote"))
        status()
        // After sign-in, Both writes to disk and to the server; loading Both gives two entries,
        // the disk copy first and the server's second, each with the merged coins and gems.
        assertEquals(true, page.callAsync("Data.flushData", "Both"))
        val both = page.callAsync("Data.loadData", "Both") as JSONArray
        assertEquals(2, both.length())
        for (i in 0..1) {
            assertEquals(5, both.getJSONObject(i).getInt("coins"))
            assertEquals(2, both.getJSONObject(i).getInt("gems"))
        }
        // The server keeps numbers as numbers and everything else as text.
        assertEquals(true, both.getJSONObject(0).get("tutorial"))
        assertEquals("true", both.getJSONObject(1).get("tutorial"))

        // Saved while the server save is in flight: still pending after it succeeds.
        page.call("Data.saveData", JSONObject().put("level", 3))
        // Sent without waiting, so the next save lands while the server flush is still running;
        // idle then collects that flush's callback.
        page.send("Data.flushData", "Remote", "flush")
        page.call("Data.saveData", JSONObject().put("stars", 9))
        assertEquals("flush(true)", page.idle())
        assertEquals(true, page.callAsync("Data.flushData", "Local"))
        // The later save was kept for the next flush, so the local copy now holds 9 stars.
        assertEquals(9, (page.callAsync("Data.loadData", "Local") as JSONArray).getJSONObject(0).getInt("stars"))
        page.callAsync("Services.signOut")
    }

    @Test
    fun signInSilentSignInAndSignOut() {
        page.callAsync("Services.signOut")
        assertEquals("{\"success\":false,\"errorCode\":\"none\"}", status(Activity.RESULT_CANCELED))
        assertEquals("{\"success\":true,\"errorCode\":\"none\"}", status())
        assertEquals(true, page.call("Services.isSignedIn").get("data"))
        val uid = page.call("Services.getUserId").getString("data")
        assertNotEquals("", uid)
        assertEquals(true, (page.callAsync("Services.signInSilently") as JSONObject).getBoolean("success"))
        assertEquals(uid, page.call("Services.getUserId").getString("data"))

        assertEquals(true, page.callAsync("Services.signOut"))
        assertEquals(false, page.call("Services.isSignedIn").get("data"))
        assertEquals(false, (page.callAsync("Services.signInSilently") as JSONObject).getBoolean("success"))
    }
}
