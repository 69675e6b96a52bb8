/*
 * Builds request bodies from the shared session settings, through a companion object that needs no
 * instance. getJsonProperty makes the common JSON body, and getJsonArrayParking makes the parking
 * list payload with Gson.
 */
package welratec.trakzee.base

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.roomdatabase.parkingdetail.ParkingObjectDetail

/**
 * Request builders for callers outside a BaseViewModel (activities, fragments, widgets).
 */
class BaseParameter {

    companion object {

        /**
         * Fetched on every call, so each request uses the session values current at that moment.
         */
        private val preference: SessionHelper
            get() = SessionHelper.getInstance(VTSApplication.getInstance())

        /**
         * Same body as BaseViewModel.getJsonProperty: the session user, project and sub action
         * first, then each pair (a later pair with the same key wins).
         */
        fun getJsonProperty(vararg requestParams: Pair<String, Any>): JsonObject {
            // The three session keys are written first, so a pair using one of those keys replaces
            // the session value.
            val jsonObject = JsonObject()
            jsonObject.addProperty(BaseViewModel.PARAM_USER_ID, preference.userId)
            jsonObject.addProperty(BaseViewModel.PARAM_PROJECT_ID, preference.selectedProjectId)
            jsonObject.addProperty(BaseViewModel.PARAM_SUB_ACTION, preference.subAction)
            // Numbers and booleans stay JSON primitives and a JsonElement is nested as it is;
            // anything else becomes its toString, so a String stays text and a list becomes its
            // printed form.
            requestParams.forEach { (key, value) ->
                when (value) {
                    is Int -> jsonObject.addProperty(key, value)
                    is Long -> jsonObject.addProperty(key, value)
                    is Float -> jsonObject.addProperty(key, value)
                    is Double -> jsonObject.addProperty(key, value)
                    is Boolean -> jsonObject.addProperty(key, value)
                    is JsonElement -> jsonObject.add(key, value)
                    else -> jsonObject.addProperty(key, value.toString())
                }
            }
            return jsonObject
        }

        /**
         * The parking rows to send: the given list with the entry for objectId replaced by obj.
         */
        fun getJsonArrayParking(
            list: ArrayList<ParkingObjectDetail>,
            objectId: Int,
            obj: ParkingObjectDetail
        ): JsonArray {
            // Changes the caller's list: all rows with objectId are removed and obj is appended at
            // the end. For example, ids [1, 2, 3] with objectId 2 become [1, 3, obj].
            list.removeAll { it.objectId == objectId }
            list.add(obj)
            // Gson serialises each row's fields into a JsonArray; an empty list before the add
            // still gives a one-element array.
            return Gson().toJsonTree(list).asJsonArray
        }
    }
}
