/*
 * Each list feeds one set of choices, and all of them start empty. Brands nest their models:
 * SensorBrand extends Item, so it carries the brand's id and name plus its own sensorModel list of
 * Item.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** The choices of the sensor forms: brands with their models, types, units and modes. */
class FuelSensorDropDownItem {

    @SerializedName("sensor_brand")
    var sensorBrand: ArrayList<SensorBrand> = ArrayList()

    @SerializedName("sensor_type")
    var sensorType: ArrayList<Item> = ArrayList()

    @SerializedName("sensor_output_unit")
    var sensorOutputUnit: ArrayList<Item> = ArrayList()

    @SerializedName("load_sensor_unit")
    var loadSensorUnit: ArrayList<Item> = ArrayList()

    @SerializedName("euro_sense_mode")
    var euroSenseMode: ArrayList<Item> = ArrayList()

    /**
     * Item is open so that SensorBrand can inherit id and name; Gson also fills superclass fields,
     * so a brand gets both keys.
     */
    open class Item {
        @SerializedName("id")
        var id: Int = 0
        @SerializedName("name")
        var name: String = ""
    }

    class SensorBrand : Item() {
        @SerializedName("sensor_model")
        var sensorModel: ArrayList<Item> = ArrayList()
    }
}
