/*
 * Groups two chart payload holders under one name. Each wraps a nullable ObjectModeBean.ChartData
 * read from "chart_data" and has no other state.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** Payloads of the fuel dashboard charts. */
class DashboardModel {

    class FuelConsumptionDistanceEntity {
        @SerializedName("chart_data")
        var chartData: ObjectModeBean.ChartData? = null
    }

    class FuelRefillDrainEntity {
        @SerializedName("chart_data")
        var chartData: ObjectModeBean.ChartData? = null
    }
}
