/*
 * Both calls wrap the response in Result.Success themselves rather than converting it, and post
 * any exception as Result.Error. SearchLocationActivity passes the suggestions to its dialog and
 * moves the pin to the first location returned.
 */
package welratec.trakzee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.models.SearchedPlaceBean
import welratec.trakzee.models.SearchedPlaceCoordinatesBean

/**
 * Place search of the geofence screen through the public geocoder: suggestions for typed text,
 * then the coordinates of the chosen suggestion (its magic key and text).
 */
class SearchPlaceViewModel : BaseViewModel() {
    val searchPlaceLiveData = MutableLiveData<Result<SearchedPlaceBean>>()
    val searchPlaceCoordinatesLiveData = MutableLiveData<Result<SearchedPlaceCoordinatesBean>>()

    fun getSearchedPlace(text: String) {
        viewModelScope.launch {
            try {
                // Each typed text launches its own request with the format fixed to "json".
                searchPlaceLiveData.value = Result.Success(remote.getSearchedPlace(text, "json"))
            } catch (e: Exception) {
                e.printStackTrace()
                searchPlaceLiveData.value = Result.Error(e)
            }
        }
    }

    fun getPlaceCoordinates(magicKey: String, fullAddress: String) {
        viewModelScope.launch {
            try {
                // null goes in the third argument; only the magic key and text vary between calls.
                searchPlaceCoordinatesLiveData.value =
                    Result.Success(remote.getPlaceCoordinates(magicKey, fullAddress, null, "json"))
            } catch (e: Exception) {
                e.printStackTrace()
                searchPlaceCoordinatesLiveData.value = Result.Error(e)
            }
        }
    }
}
