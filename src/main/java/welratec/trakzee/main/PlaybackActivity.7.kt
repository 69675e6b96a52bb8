package welratec.trakzee.main

import android.view.View
import android.widget.SeekBar
import com.google.android.material.tabs.TabLayout
import welratec.trakzee.adapter.PlaybackTripAdapter
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityPlaybackBinding
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.PlayBackMarkerDetail
import welratec.trakzee.models.TripWisePlaybackItem
import welratec.trakzee.widget.DialogPlaybackSettings
import welratec.trakzee.widget.PlaybackTripStickyHeader

class PlaybackActivity() : BaseMapActivity<ActivityPlaybackBinding>(),
    View.OnClickListener,
    DialogPlaybackSettings.ClickIntegration,
    PlaybackTripStickyHeader.SectionCallback,
    SeekBar.OnSeekBarChangeListener,
    PlaybackTripAdapter.PlaybackTripClickListener,
    TabLayout.OnTabSelectedListener {
    var alPlaybackTripPath = ArrayList<TripWisePlaybackItem.Trip.Path>()

    var alMarkerDetail: ArrayList<PlayBackMarkerDetail<*>> =
        ArrayList<PlayBackMarkerDetail<*>>()
    private var alDataPointMarkerDetail = ArrayList<PlayBackMarkerDetail<*>>()
    private var alAlertMarker = ArrayList<Any>()
    private var alIdleMarker = ArrayList<Any>()
    private var alInactiveMarker = ArrayList<Any>()
    private var alTollMarker = ArrayList<Any>()
    private var alDataPointMarker = ArrayList<Any>()
    private var alLoadMarker = ArrayList<Any>()
    private var alPolyLine = ArrayList<Any>()

    private var stoppageCount = 0
    private var inactiveCount = 0
    private var alertCount = 0
    private var dataPointCount = 0
    private var idleCount = 0
    private var tollCount = 0
    private var loadCount = 0
    private var iIdleGreaterThen = 0

    private fun createPlaybackDetails(
        tripWisePlaybackItem: TripWisePlaybackItem,
        playbackTrip: TripWisePlaybackItem.Trip?,
        isShowOneTrip: Boolean
    ) {
        // Counters restart at zero on every build, so each kind is numbered from 1 again.
        // alMarkerDetail itself is not cleared here, so new entries are appended after any already
        // in it.
        stoppageCount = 0
        inactiveCount = 0
        alertCount = 0
        dataPointCount = 0
        idleCount = 0
        tollCount = 0
        loadCount = 0
        // Stoppages, inactive periods and tolls belong to the whole playback, not to a single
        // trip. They are only collected when all trips are shown.
        if (!isShowOneTrip) {
            if (tripWisePlaybackItem.stoppages.size > 0) {
                tripWisePlaybackItem.stoppages.sortedWith(compareBy { it.arrivalMillis })
                // Both ends are read before any removal. The last stoppage's time is fixed even
                // after the first one is dropped.
                val minTime1 =
                    (tripWisePlaybackItem.stoppages[0] as TripWisePlaybackItem.Stoppage).arrivalMillis
                val maxTime1 =
                    (tripWisePlaybackItem.stoppages[tripWisePlaybackItem.stoppages.size - 1] as TripWisePlaybackItem.Stoppage).arrivalMillis
                // Drop stoppages lying at or outside the start and end of the played path
                if (minTime1 <= alPlaybackTripPath[0].millis) {
                    tripWisePlaybackItem.stoppages.removeAt(0)
                }
                if (maxTime1 >= alPlaybackTripPath[alPlaybackTripPath.size - 1].millis) {
                    // The size is read again after a possible first removal, so this targets
                    // whatever stoppage is last now.
                    tripWisePlaybackItem.stoppages.removeAt(tripWisePlaybackItem.stoppages.size - 1)
                }

                // Numbering follows list order after the end removals. With stoppages A, B, C and
                // A dropped, B becomes "1" and C becomes "2".
                for (idx in tripWisePlaybackItem.stoppages.indices) {
                    stoppageCount++
                    (tripWisePlaybackItem.stoppages[idx] as TripWisePlaybackItem.Stoppage).stopNo =
                        stoppageCount.toString()
                    alMarkerDetail.add(
                        PlayBackMarkerDetail(
                            (tripWisePlaybackItem.stoppages[idx] as TripWisePlaybackItem.Stoppage).arrivalMillis,
                            "typeStop",
                            alMarkerDetail.size,
                            tripWisePlaybackItem.stoppages[idx],
                            (tripWisePlaybackItem.stoppages[idx] as TripWisePlaybackItem.Stoppage).stopNo
                        )
                    )
                }
            }

            if (tripWisePlaybackItem.inactive.size > 0) {
                tripWisePlaybackItem.inactive.sortedWith(compareBy { it.inactiveMillis })
                for (idx in tripWisePlaybackItem.inactive.indices) {
                    inactiveCount++

                    (tripWisePlaybackItem.inactive[idx] as TripWisePlaybackItem.Inactive).inactiveNo =
                        inactiveCount.toString()
                    alMarkerDetail.add(
                        PlayBackMarkerDetail(
                            (tripWisePlaybackItem.inactive[idx] as TripWisePlaybackItem.Inactive).inactiveMillis,
                            "typeInactive",
                            alMarkerDetail.size,
                            tripWisePlaybackItem.inactive[idx],
                            (tripWisePlaybackItem.inactive[idx] as TripWisePlaybackItem.Inactive).inactiveNo
                        )
                    )
                }
            }

            if (tripWisePlaybackItem.tollInfo.size > 0) {
                tripWisePlaybackItem.tollInfo.sortedWith(compareBy { it.arrivalMillis })

                for (idx in tripWisePlaybackItem.tollInfo.indices) {
                    tollCount++
                    (tripWisePlaybackItem.tollInfo[idx] as TripWisePlaybackItem.TollInfo).tollNo =
                        tollCount.toString()
                    alMarkerDetail.add(
                        PlayBackMarkerDetail(
                            (tripWisePlaybackItem.tollInfo[idx] as TripWisePlaybackItem.TollInfo).arrivalMillis,
                            "typeToll",
                            alMarkerDetail.size,
                            tripWisePlaybackItem.tollInfo[idx],
                            (tripWisePlaybackItem.tollInfo[idx] as TripWisePlaybackItem.TollInfo).tollNo
                        )
                    )
                }
            }
        }

        // A null trip means every trip is shown. Counters are not reset between trips, so alert 3
        // of the second trip continues from the first trip's count.
        if (playbackTrip == null) {
            for (trip in tripWisePlaybackItem.trips) {
                getAlertMarkerDetails(trip)
                getIdleMarkerDetails(trip)
                getDataPointMarkerDetails(trip)
                getLoadMarkerDetails(trip)
            }
        } else {
            getAlertMarkerDetails(playbackTrip)
            getIdleMarkerDetails(playbackTrip)
            getDataPointMarkerDetails(playbackTrip)
            getLoadMarkerDetails(playbackTrip)
        }
    }

    /**
     * Collects a trip's own alerts and then the alerts nested in each of its idle periods. Both
     * share alertCount, so their numbers form one running sequence.
     */
    private fun getAlertMarkerDetails(trip: TripWisePlaybackItem.Trip) {
        trip.alerts.sortedWith(compareBy { it.alertMillis })
        for (alertIdx in trip.alerts.indices) {
            alertCount++
            (trip.alerts[alertIdx] as TripWisePlaybackItem.Trip.Alert).alertNo =
                alertCount.toString()
            (trip.alerts[alertIdx] as TripWisePlaybackItem.Trip.Alert).index = alMarkerDetail.size
            alMarkerDetail.add(
                PlayBackMarkerDetail(
                    (trip.alerts[alertIdx] as TripWisePlaybackItem.Trip.Alert).alertMillis,
                    "typeAlert",
                    alMarkerDetail.size,
                    trip.alerts[alertIdx],
                    (trip.alerts[alertIdx] as TripWisePlaybackItem.Trip.Alert).alertNo
                )
            )
        }

        for (idle in trip.idle) {
            idle.alerts.sortedWith(compareBy { it.alertMillis })
            for (idle_alert_idx in idle.alerts.indices) {
                alertCount++
                (idle.alerts[idle_alert_idx] as TripWisePlaybackItem.Trip.Alert).alertNo =
                    alertCount.toString()
                (idle.alerts[idle_alert_idx] as TripWisePlaybackItem.Trip.Alert).index =
                    alMarkerDetail.size
                alMarkerDetail.add(
                    PlayBackMarkerDetail(
                        (idle.alerts[idle_alert_idx] as TripWisePlaybackItem.Trip.Alert).alertMillis,
                        "typeAlert",
                        alMarkerDetail.size,
                        idle.alerts[idle_alert_idx],
                        (idle.alerts[idle_alert_idx] as TripWisePlaybackItem.Trip.Alert).alertNo
                    )
                )
            }
        }
    }

    /**
     * Data points go to alDataPointMarkerDetail, not alMarkerDetail. Their index counts within
     * that list only, and the last argument is the location instead of a number.
     */
    private fun getDataPointMarkerDetails(trip: TripWisePlaybackItem.Trip) {
        trip.path.sortedWith(compareBy { it.millis })

        for (dataPointIdx in trip.path.indices) {
            dataPointCount++
            (trip.path[dataPointIdx] as TripWisePlaybackItem.Trip.Path).dataPointNo =
                dataPointCount.toString()
            // dataPointNo keeps counting across trips, while the index here is the position in
            // alDataPointMarkerDetail.
            alDataPointMarkerDetail.add(
                PlayBackMarkerDetail(
                    (trip.path[dataPointIdx] as TripWisePlaybackItem.Trip.Path).millis,
                    "typeDataPoint",
                    alDataPointMarkerDetail.size,
                    trip.path[dataPointIdx],
                    (trip.path[dataPointIdx] as TripWisePlaybackItem.Trip.Path).location
                )
            )
        }
    }

    /**
     * Only a trip's idle periods are collected here. Alerts nested inside them are handled by
     * getAlertMarkerDetails.
     */
    private fun getIdleMarkerDetails(trip: TripWisePlaybackItem.Trip) {
        trip.idle.sortedWith(compareBy { it.idleMillis })

        for (idleIdx in trip.idle.indices) {
            idleCount++
            (trip.idle[idleIdx] as TripWisePlaybackItem.Trip.Idle).idleNo = idleCount.toString()
            alMarkerDetail.add(
                PlayBackMarkerDetail(
                    (trip.idle[idleIdx] as TripWisePlaybackItem.Trip.Idle).idleMillis,
                    "typeIdle",
                    alMarkerDetail.size,
                    trip.idle[idleIdx],
                    (trip.idle[idleIdx] as TripWisePlaybackItem.Trip.Idle).idleNo
                )
            )
        }
    }


    private fun getLoadMarkerDetails(trip: TripWisePlaybackItem.Trip) {
        trip.loadEvent.sortedWith(compareBy { it.startTimeMillis })

        for (loadIdx in trip.loadEvent.indices) {
            loadCount++
            (trip.loadEvent[loadIdx] as TripWisePlaybackItem.Trip.LoadEvent).loadNo =
                loadCount.toString()
            alMarkerDetail.add(
                PlayBackMarkerDetail(
                    (trip.loadEvent[loadIdx] as TripWisePlaybackItem.Trip.LoadEvent).startTimeMillis,
                    "typeLoad",
                    alMarkerDetail.size,
                    trip.loadEvent[loadIdx],
                    (trip.loadEvent[loadIdx] as TripWisePlaybackItem.Trip.LoadEvent).loadNo
                )
            )
        }
    }

    /**
     * Polylines are drawn once. Later calls only toggle visibility of the stored lines rather than
     * drawing again.
     */
    private fun showRoute(isShowRoute: Boolean) {
        try {
            // When no line has been placed yet, the flag is passed through, so placePolylineOnMap
            // decides what a hidden first draw means.
            if (alPolyLine.size > 0) {
                for (i in alPolyLine.indices) {
                    isVisiblePolyline(alPolyLine.get(i), isShowRoute)
                }
            } else {
                placePolylineOnMap(isShowRoute)
            }
        } catch (e: Exception) {
            // Failures are reported as a toast and not rethrown. Lines placed before the failure
            // stay on the map.
            e.printStackTrace()
            makeToast("error route" + e.message)
        }
    }

    /**
     * Markers are created on the first request to show them. After that they are only shown or
     * hidden. Hiding before any alert was placed does nothing.
     */
    private fun showAlerts(isShowAlerts: Boolean) {
        try {
            if (alAlertMarker.size > 0) {
                for (i in alAlertMarker.indices) {
                    isVisibleMarker(alAlertMarker.get(i), isShowAlerts)
                }
            } else {
                // Only "typeAlert" entries are placed, matched without regard to case. That covers
                // alerts nested in idle periods as well as trip alerts.
                if (alMarkerDetail.size > 0 && isShowAlerts) {
                    // The progress dialog covers only the placement loop. If placement throws, the
                    // catch below runs without closing it.
                    showProgressDialog(true)
                    for (markerDetails in alMarkerDetail) {
                        if ((markerDetails as PlayBackMarkerDetail<*>).type.equals(
                                "typeAlert",
                                true
                            )
                        ) {
                            placeAlertMarker(markerDetails)
                        }
                    }
                    showProgressDialog(false)
                }
            }
        } catch (e: Exception) {
            // Any markers placed before the exception stay on the map and in the stored list. The
            // next call then only toggles them.
            e.printStackTrace()
            makeToast("error alert" + e.message)
        }
    }

    /**
     * Unlike the other kinds, idle markers are removed and rebuilt on every call, because the
     * minimum duration in iIdleGreaterThen can change between calls.
     */
    private fun showIdle(isShowIdle: Boolean) {
        try {
            if (alIdleMarker.size > 0) {
                for (i in alIdleMarker.indices) {
                    removeMarker(alIdleMarker.get(i))
                }
                // The list is emptied after removal. This assumes placeIdleMarker adds each new
                // marker to alIdleMarker.
                alIdleMarker.clear()
            }
            if (alMarkerDetail.size > 0 && isShowIdle) {
                showProgressDialog(true)
                // Shown idles are renumbered from 1, overwriting idleNo set during the build. With
                // a threshold of 10 and durations 00:05, 00:20 and 00:12, only the last two are
                // placed, as "1" and "2".
                var count = 1
                for (markerDetails in alMarkerDetail) {
                    if ((markerDetails as PlayBackMarkerDetail<*>).type.equals("typeIdle", true)) {
                        // An idle is kept when its converted duration is at least
                        // iIdleGreaterThen. The default of 0 keeps every idle whose converted
                        // duration is not negative.
                        if (Utility.convertHHmmToMinute(markerDetails.getIdleItem().duration) >= iIdleGreaterThen) {
                            markerDetails.getIdleItem().idleNo = count.toString()
                            count++
                            placeIdleMarker(markerDetails)
                        }
                    }
                }
                showProgressDialog(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            makeToast("error idle" + e.message)
        }

    }

    /**
     * Inactive markers follow the same create-once, then toggle-visibility rule as alerts.
     */
    private fun showInactive(isShowInactive: Boolean) {
        try {
            if (alInactiveMarker.size > 0) {
                for (i in alInactiveMarker.indices) {
                    isVisibleMarker(alInactiveMarker.get(i), isShowInactive)
                }
            } else {
                if (alMarkerDetail.size > 0 && isShowInactive) {
                    showProgressDialog(true)
                    for (markerDetails in alMarkerDetail) {
                        if ((markerDetails as PlayBackMarkerDetail<*>).type.equals(
                                "typeInactive",
                                true
                            )
                        ) {
                            placeInactiveMarker(markerDetails)
                        }
                    }
                    showProgressDialog(false)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            makeToast("error inactive ${e.message}")
        }
    }

    /**
     * Toll markers follow the same create-once, then toggle-visibility rule.
     */
    private fun showToll(isShowToll: Boolean) {
        try {
            if (alTollMarker.size > 0) {
                for (i in alTollMarker.indices) {
                    isVisibleMarker(alTollMarker.get(i), isShowToll)
                }
            } else {
                if (alMarkerDetail.size > 0 && isShowToll) {
                    showProgressDialog(true)
                    for (markerDetails in alMarkerDetail) {
                        if ((markerDetails as PlayBackMarkerDetail<*>).type.equals(
                                "typeToll",
                                true
                            )
                        ) {
                            placeTollMarker(markerDetails)
                        }
                    }
                    showProgressDialog(false)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            makeToast("error inactive ${e.message}")
        }
    }

    /**
     * Load markers follow the same create-once, then toggle-visibility rule.
     */
    private fun showLoadEvent(isShowLoad: Boolean) {
        try {
            if (alLoadMarker.size > 0) {
                for (i in alLoadMarker) {

                    isVisibleMarker(i, isShowLoad)
                }
            } else {
                if (alMarkerDetail.size > 0 && isShowLoad) {
                    showProgressDialog(true)
                    for (markerDetails in alMarkerDetail) {
                        if ((markerDetails as PlayBackMarkerDetail<*>).type.equals(
                                "typeLoad",
                                true
                            )
                        ) {
                            placeLoadMarker(markerDetails)
                        }
                    }
                    showProgressDialog(false)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            makeToast("error in load marker" + e.message)
        }

    }

    /**
     * Data points are read from alDataPointMarkerDetail, so they are the only kind independent of
     * alMarkerDetail.
     */
    private fun showDataPoint(isShowDataPoint: Boolean) {
        try {
            if (alDataPointMarker.size > 0) {
                for (i in alDataPointMarker.indices) {
                    isVisibleMarker(alDataPointMarker.get(i), isShowDataPoint)
                }
            } else {
                // This list is filled for every trip collected, so it holds one entry per path
                // point. Placing all of them can take longest, which is why the progress dialog is
                // shown.
                if (alDataPointMarkerDetail.size > 0 && isShowDataPoint) {
                    showProgressDialog(true)
                    for (markerDetails in alDataPointMarkerDetail) {
                        if ((markerDetails as PlayBackMarkerDetail<*>).type.equals(
                                "typeDataPoint",
                                true
                            )
                        ) {
                            placeDataPointMarker(markerDetails)
                        }
                    }
                    showProgressDialog(false)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            makeToast("error data point ${e.message}")
        }
    }


}
