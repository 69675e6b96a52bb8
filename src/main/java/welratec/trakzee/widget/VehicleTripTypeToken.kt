package welratec.trakzee.widget

import com.google.gson.reflect.TypeToken
import welratec.trakzee.models.TripData

/** Gson type of the trip list carried as JSON in the tooltip's trip widget. */
class VehicleTripTypeToken : TypeToken<ArrayList<TripData>>()
