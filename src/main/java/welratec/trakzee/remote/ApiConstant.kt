/*
 * Collects the request strings and status words the app uses to reach its mobile service, all as
 * compile-time string constants on a single object. A private prefix is joined by a string
 * template to a remote method key, so a typical entry reads "mobileservice?method=doLogin". The
 * prefix is the service path followed by the start of a query string. Every value is const, so the
 * compiler computes the joined text and copies it into each place that reads it; nothing runs and
 * no state is held at runtime. Two place-search entries are full addresses that do not use the
 * prefix.
 */
package welratec.trakzee.remote

/**
 * A Kotlin object is one shared holder with no instances to create. It declares only const vals,
 * so a reader of any constant gets the literal text inlined at compile time and never touches the
 * object at runtime. The other side of this is that an edit here only reaches code that is
 * recompiled against it, because already compiled callers keep their own copy of the old text.
 */
object ApiConstant {
    /**
     * Status words are upper-case literals, and being const they can also serve as annotation
     * arguments. Matching against them is exact, case-sensitive string equality: a value of "FAIL"
     * equals FAIL, while "Fail" does not.
     */
    const val SUCCESS = "SUCCESS"
    const val FAIL = "FAIL"
    const val BLOCK = "BLOCK"
    /**
     * Each of the four status words is an independent literal. None is derived from another, so
     * renaming one leaves the rest untouched.
     */
    const val UPDATE = "UPDATE"

    /**
     * Public so the bare service path can be read on its own. It is also the first piece of
     * BASE_URL, so a change here moves the path of every prefixed request in the object at once.
     * The two place-search addresses near the end stay as they are.
     */
    const val MOBILE_SERVICES = "mobileservice"
    /**
     * Private, so no other code can splice it in directly, yet the finished strings built from it
     * are public. Worked example: the template "$MOBILE_SERVICES?method=" yields
     * "mobileservice?method=", and appending "doLogin" gives "mobileservice?method=doLogin". The
     * prefix ends with "=", so each suffix becomes the value of the method parameter. Because "?"
     * is already present, any further query parameter a caller adds must begin with "&", not a
     * second "?". The text has no scheme or host, so whatever sends it has to supply them.
     */
    private const val BASE_URL = "$MOBILE_SERVICES?method="

    /**
     * The bare query key, the same word that sits between "?" and "=" inside BASE_URL. Nothing
     * here links the two: BASE_URL spells the word out rather than reading this constant, so
     * renaming the key means editing both places by hand.
     */
    const val METHOD = "method"

    /**
     * Every constant from here to the end is BASE_URL followed by a method key, apart from the two
     * place-search addresses. The Kotlin name is only a compile-time label, and code that reads
     * the constant sees just the string. Two names holding the same text therefore lead to the
     * same request string. A name that reads differently from its key still yields the key shown.
     */
    const val MTHD_GETDEVICECOMMANDDATA = "${BASE_URL}getDeviceCommand"
    const val MTHD_GETPLAYBACKDATA = "${BASE_URL}getPlayBackDataFlion"
    const val MTHD_SHOWHIDE_GEOFENCE = "${BASE_URL}setGeofenceTooltip"
    const val MTHD_GETANALOGDATASUMMARY = "${BASE_URL}getAnalogDataSummaryReport"
    const val MTHD_GETANALOGDATADETAIL = "${BASE_URL}getAnalogDataDetailReport"
    const val MTHD_GETENGINETEMPERATURESUMMARYREPORT = "${BASE_URL}getEngineTemperatureSummaryReport"
    const val MTHD_GETALTERNATEVOLTAGESUMMARY = "${BASE_URL}getEngineTemperatureSummaryReport"
    const val MTHD_GETENGINETEMPERATUREDETAILREPORT = "${BASE_URL}getEngineTemperatureDetailReport"
    const val MTHD_GETGETVEHICLEUTILIZATION = "${BASE_URL}getVehicleUtilization"
    const val MTHD_GETTRAKZEEOBJECTLIST = "${BASE_URL}getTrakzeeObjectList"
    /**
     * Despite the schedule-command wording in the name, the value carries the key getOverviewData.
     * When tracing what this asks for, go by the string rather than the label.
     */
    const val MTHD_GETOVERVIEWSCHEDULECOMMANDDATA = "${BASE_URL}getOverviewData"
    const val MTHD_GETRAWDATA = "${BASE_URL}getRawData"
    const val MTHD_GETSPEEDVSDISTANCE = "${BASE_URL}getSpeedvsDistanceReport"
    const val MTHD_GETVIDEOHISTORYFILELIST = "${BASE_URL}getVideoHistoryFileList"
    const val MTHD_GETCAMERAFILELIST = "${BASE_URL}getCameraFileList"
    const val MTHD_GETRFIDDATAREPORT = "${BASE_URL}getRfidDataReport"
    const val MTHD_SETSTREAMINGSTATUS = "${BASE_URL}setStreamingStatus"
    const val MTHD_SETUSERMAPTYPE = "${BASE_URL}setUserMapType"

    /* ##### FLEET FINDER START ##### */
    const val METHOD_SAVE_REPORT_VIEW_MODE = "${BASE_URL}setReportViewSelection"
    /**
     * The banner comments around blocks only group related keys for readers. They open no scope,
     * so each constant is still reached as ApiConstant.NAME, and names must be unique across the
     * whole object or it will not compile. Moving a line between blocks changes nothing, and
     * entries wrapped onto two lines are still one expression.
     */
    const val METHOD_GET_DEVICE_VS_PROJECT_WIDGET_DATA = "${BASE_URL}getDevicesVsProjectWidgetData"
    const val METHOD_GET_FUEL_VS_DISTANCE_WIDGET_DATA = "${BASE_URL}getFuelVsDistanceWidgetData"
    const val METHOD_GET_SPEED_VS_DISTANCE = "${BASE_URL}getSpeedVsDistance"
    const val METHOD_GET_TRACKING_WIDGETS = "${BASE_URL}getTrackingWidgets"
    const val METHOD_GET_ALERT_COUNT_WEIGHT_WIDGET_DATA = "${BASE_URL}getAlertCountWidgetData"
    const val METHOD_GET_DATA_FREQUENCY_WIDGET_DATA = "${BASE_URL}getDataFrequencyWidgetData"
    const val MTHD_GET_SEND_COMMAND_RESPONSE = "${BASE_URL}getSendCommandResponse"
    const val METHOD_GET_UNWANTED_FLEET_USAGE_WIDGET_DATA =
        "${BASE_URL}getUnwantedFleetUsage"
    const val METHOD_GET_FLEET_WORK_LOAD_WIDGET_DATA =
        "${BASE_URL}getFleetWorkLoadWidgetData"
    const val METHOD_GET_MINI_REMINDER = "${BASE_URL}getMiniReminder"
    const val METHOD_GET_MINI_REMINDER_TYPE = "${BASE_URL}getMiniReminderType"
    const val METHOD_ADD_MINI_REMINDER = "${BASE_URL}addMiniReminder"
    const val METHOD_UPLOAD_MINI_IMAGE = "${BASE_URL}uploadMiniImage"
    const val MTHD_GET_SCHEDULE_REPORT = "${BASE_URL}getScheduleReport"
    const val MTHD_SAVE_SCHEDULE = "${BASE_URL}saveSchedule"
    const val METHOD_GET_USER_COMPANY = "${BASE_URL}getUserCompany"
    const val METHOD_GET_OVER_WEIGHT_WIDGET_DATA =
        "${BASE_URL}getOverWeightWidgetData"
    const val METHOD_GET_UNDER_WEIGHT_WIDGET_DATA =
        "${BASE_URL}getUnderWeightWidgetData"
    const val METHOD_GET_OVER_SPEED_WIDGET_DATA =
        "${BASE_URL}getOverSpeedWidgetData"
    const val METHOD_GET_IDLE_WIDGET_DATA = "${BASE_URL}getIdleWidgetData"
    const val METHOD_GET_LOAD_IN_TRANSIT_WIDGET_DATA =
        "${BASE_URL}getLoadInTransitWidgetData"
    const val METHOD_GET_OBJECT_MODE_WIDGET_DATA =
        "${BASE_URL}getObjectModeWidgetData"
    const val METHOD_GET_INACTIVE_WIDGET_DATA =
        "${BASE_URL}getInactiveDeviceWidgetData"
    const val METHOD_GET_SEAT_BELT_VIOLATION_WIDGET_DATA =
        "${BASE_URL}getSeatBeltViolationWidgetData"
    const val METHOD_GET_FAULTY_DEVICE_WIDGET_DATA =
        "${BASE_URL}getFaultyDeviceWidgetData"
    const val METHOD_GET_NIGHT_DRIVING_VIOLATION_WIDGET_DATA =
        "${BASE_URL}getNightDrivingViolationWidgetData"
    const val METHOD_GET_NONSTOP_DRIVING_VIOLATION_WIDGET_DATA =
        "${BASE_URL}getNonStopDrivingViolationWidgetData"
    const val METHOD_GET_STAY_IN_ZONE_WIDGET_DATA =
        "${BASE_URL}getStayInZoneWidgetData"
    const val METHOD_GET_STAY_AWAY_ZONE_WIDGET_DATA =
        "${BASE_URL}getStayAwayZoneWidgetData"
    const val METHOD_GET_EMERGENCY_TRIP_WIDGET_DATA =
        "${BASE_URL}getEmergencyTripWidgetData"
    const val METHOD_GET_USER_VEHICLE = "${BASE_URL}getUserVehicle"
    /**
     * The name speaks of running vehicles, but the key asks for getSWMJobVehiclesStatus. A
     * near-twin with different letter case appears as API_GET_SWM_JOB_VEHICLES_STATUS at the end
     * of the object.
     */
    const val METHOD_GET_VEHICLE_RUNNING_WIDGET_DATA =
        "${BASE_URL}getSWMJobVehiclesStatus"
    const val METHOD_GET_VEHICLE_HALT_AREA_WIDGET_DATA =
        "${BASE_URL}getSWMVehicleHaltArea"
    const val METHOD_GET_ZONE_OVER_SPEED_WIDGET_DATA =
        "${BASE_URL}getZoneOverSpeedWidgetData"
    const val METHOD_GET_ZONE_OVER_STAY_VIOLATION_WIDGET_DATA =
        "${BASE_URL}getZoneOverStayViolationWidgetData"
    /**
     * Several smart-waste keys (check-point status, job status, missed points) are listed in this
     * dashboard block rather than the smart-waste block below. Their place in the file has no
     * effect on their value.
     */
    const val METHOD_GET_CHECK_POINT_STATUS_WIDGET_DATA =
        "${BASE_URL}getSmartWasteCheckPointStatus"
    const val METHOD_GET_JOB_STATUS_WIDGET_DATA = "${BASE_URL}getSmartWasteJobStatus"
    const val METHOD_GET_JOB_MISSED_POINT_STATUS_WIDGET_DATA =
        "${BASE_URL}getSmartWasteTodayJobMissedPoint"

    const val METHOD_GET_VEHICLE_STATUS_WIDGET_DATA =
        "${BASE_URL}getVehicleStatusWidgetData"
    const val METHOD_GET_WORK_EFFICIENCY_WIDGET_DATA =
        "${BASE_URL}getWorkEfficiencyWidget"
    const val METHOD_GET_FLEET_STATUS_WIDGET_DATA =
        "${BASE_URL}getFleetStatusWidgetData"
    const val METHOD_GET_SOS_VIOLATION_WIDGET_DATA =
        "${BASE_URL}getSOSViolationWidgetData"
    const val METHOD_GET_FUEL_WIDGET_DATA = "${BASE_URL}getFuelWidgetData"
    const val METHOD_GET_JOB_WIDGET_DATA = "${BASE_URL}getJobWidgetData"
    const val METHOD_GET_VIOLATION_LOG_WIDGET_DATA =
        "${BASE_URL}getViolationLogWidgetData"
    const val METHOD_GET_MAX_LOAD_OBJECT_WIDGET_DATA =
        "${BASE_URL}getMaxLoadObjectWidgetData"
    const val METHOD_GET_MIN_LOAD_OBJECT_WIDGET_DATA =
        "${BASE_URL}getMinLoadObjectWidgetData"
    const val METHOD_GET_WEB_VS_MOBILE_USERS_WIDGET_DATA =
        "${BASE_URL}getWebVsMobileUsersWidgetData"
    const val METHOD_GET_TRIP_VS_TIME_WIDGET_DATA =
        "${BASE_URL}getTripVsTimeWidgetData"
    /**
     * The label says widget data, but the key is plain getFuelPrice. Unlike many keys around it,
     * it does not end in WidgetData.
     */
    const val METHOD_GET_FUEL_PRICE_WIDGET_DATA = "${BASE_URL}getFuelPrice"
    const val METHOD_GET_APPLICATION_USAGE_WIDGET_DATA =
        "${BASE_URL}getApplicationUsageWidgetData"
    const val METHOD_GET_OBJECT_TYPE_WIDGET_DATA =
        "${BASE_URL}getObjectTypeWidgetData"
    const val METHOD_GET_MODEL_WISE_DEVICE_WIDGET_DATA =
        "${BASE_URL}getModelWiseDeviceWidgetData"
    const val METHOD_GET_AVERAGE_DRIVING_WIDGET_DATA =
        "${BASE_URL}getAverageDrivingWidgetData"
    const val METHOD_GET_DRIVER_WITH_MORE_ALERTS_WIDGET_DATA =
        "${BASE_URL}getDriverWithMoreAlertsWidgetData"
    const val METHOD_GET_FLEET_USAGES_WIDGET_DATA =
        "${BASE_URL}getFleetUsagesWidgetData"
    const val METHOD_GET_VEHICLE_WITH_MORE_ALERTS_WIDGET_DATA =
        "${BASE_URL}getVehicleWithMoreAlertsWidgetData"
    const val METHOD_GET_DRIVER_BEHAVIOR_WIDGET_DATA =
        "${BASE_URL}getDriverBehaviorWidgetData"
    const val METHOD_GET_FLEET_RENEWAL_REMINDER_WIDGET_DATA =
        "${BASE_URL}getFleetRenewalReminderWidgetData"
    const val MTHD_GETMAINTENANCE_MODE = "${BASE_URL}getMaintenanceMode"
    const val METHOD_SET_PARKING_MODE = "${BASE_URL}setParking"
    const val METHOD_GET_TEMPERATURE_WIDGET_DATA =
        "${BASE_URL}getTemperatureWidgetData"
    const val METHOD_GET_EMAIL_LOG_WIDGET_DATA =
        "${BASE_URL}getEmailLogWidgetData"
    const val METHOD_GET_SMS_LOG_WIDGET_DATA = "${BASE_URL}getSMSLogWidgetData"
    const val METHOD_GET_BILLING_AMOUNT = "${BASE_URL}getBillingAmount"
    const val METHOD_GET_DIGITAL_PORT_FUEL_SUMMARY =
        "${BASE_URL}getDigitalPortFuelSummary"
    const val METHOD_GET_FUEL_VS_DRAIN_DASHBOARD_GRAPH =
        "${BASE_URL}getFuelVsDrainDashboardGraph"
    const val METHOD_GET_ELOCK_VIOLATION_WIDGET_DATA =
        "${BASE_URL}getElockViolation"
    const val METHOD_GET_TRAILER_ALLOCATION_WIDGET_DATA =
        "${BASE_URL}getTrailerAllocationWidgetData"
    const val METHOD_GET_RUNNING_TRIP_WIDGET_DATA =
        "${BASE_URL}getRunningTripWidgetData"
    const val METHOD_GET_UNPLANNED_TRIP_WIDGET_DATA =
        "${BASE_URL}getUnplannedTripWidgetData"
    /**
     * A write-style key, beginning with update, inside a block of mostly read keys. The MTHD_ and
     * METHOD_ prefixes in this object are used for reads and writes alike, so the verb inside the
     * string is the only hint of which is which.
     */
    const val METHOD_CHANGE_SCREEN_PROJECT = "${BASE_URL}updateScreenProject"
    const val METHOD_GET_DASHBOARD_TOLL_TAX_COST =
        "${BASE_URL}getTollTaxInformation"
    const val METHOD_GET_FUEL_VS_DISTANCE_DASHBOARD_GRAPH =
        "${BASE_URL}getFuelVsDistanceDashboardGraph"
    const val METHOD_GET_LOAD_CHART_DATA = "${BASE_URL}getLoadChartData"
    const val METHOD_GET_FUEL_LEVEL_CHART_DATA =
        "${BASE_URL}getFuelLevelChartData"
    const val METHOD_GET_TIMELINE_CHART_DATA =
        "${BASE_URL}getTimelineChartData"
    const val METHOD_GET_ESTIMATED_VEHICLE_DISTANCE =
        "${BASE_URL}getEstimatedVehicleDistance"
    const val METHOD_GET_DISTANCE_CLASSIFICATION_WIDGET_DATA =
        "${BASE_URL}getDistanceClassificationWidgetData"
    const val METHOD_GET_AC_MIS_USED_WIDGET_DATA =
        "${BASE_URL}getAcMisUsedWidgetData"
    const val METHOD_GET_ADDRESS_BOOK_OVERSTAY_VIOLATION_WIDGET_DATA =
        "${BASE_URL}getAddressBookOverStayViolationWidgetData"
    const val METHOD_GET_ADAS_DMS_EVENT_DISTRIBUTION_WIDGET_DATA =
        "${BASE_URL}getAdasDmsEventDistributionWidgetData"
    const val METHOD_GET_TRAKZEE_TOOLTIP_WIDGET_RIGHTS_AND_CONFIG =
        "${BASE_URL}getTrakzeeToolTipWidgetRightsAndConfig"
    /* ##### FLEET FINDER END ##### */

    /* ##### SMART WASTE ##### */
    const val METHOD_TODAYS_JOB_SUMMARY = "${BASE_URL}getTrakzeeJobStatusSummaryReport"
    /**
     * The first smart-waste report keys here share a getTrakzee...Report pattern, while the SWM
     * keys further down use a getSWM... pattern. Both kinds are ordinary suffixes on BASE_URL,
     * built the same way.
     */
    const val METHOD_TODAYS_JOB_DETAIL = "${BASE_URL}getTrakzeeJobCheckPointStatusReport"
    const val METHOD_JOB_SUMMARY = "${BASE_URL}getTrakzeeActualJobSummaryReport"
    const val METHOD_JOB_DETAIL = "${BASE_URL}getTrakzeeActualJobDetailReport"
    const val METHOD_OBJECT_JOB_SUMMARY = "${BASE_URL}getTrakzeeVehicleJobSummaryReport"
    const val METHOD_OBJECT_JOB_DETAIL = "${BASE_URL}getTrakzeeVehicleJobDetailReport"
    const val METHOD_JOB_FUEL_SUMMARY = "${BASE_URL}getTrakzeeActualJobFuelSummaryReport"
    const val METHOD_JOB_FUEL_DETAIL = "${BASE_URL}getTrakzeeActualJobFuelDetailReport"
    const val METHOD_JOB_TEMPERATURE_SUMMARY = "${BASE_URL}getJobTemperatureSummaryReport"
    const val METHOD_JOB_TEMPERATURE_DETAIL = "${BASE_URL}getJobTemperatureDetailReport"
    const val METHOD_OBJECT_TIRE_PRESSURE = "${BASE_URL}getVehicleTirePressureReport"
    const val METHOD_OBJECT_TIRE_PRESSURE_DETAIL = "${BASE_URL}getVehicleTirePressureDetail"
    const val METHOD_GET_SWM_JOB = "${BASE_URL}getSWMAllJobData"
    const val METHOD_GET_SWM_LIVE_TRACKING_JOB_DATA =
        "${BASE_URL}getSWMLiveTrackingJobData"
    /**
     * This name mixes upper and lower case. Kotlin names are case-sensitive, so any reference must
     * spell METHOD_GETJOBSummary exactly as written here.
     */
    const val METHOD_GETJOBSummary = "${BASE_URL}getSWMJobSummary"
    const val METHOD_GETJOBDETAIL = "${BASE_URL}getSWMJobDetailSummary"

    const val METHOD_GETTODAYSJOBSUMMARY = "${BASE_URL}getSWMTodayJobSummary"
    const val METHOD_GETTODAYSJOBDETAIL = "${BASE_URL}getSWMCheckpointStatus"

    const val METHOD_GETOBJECTSUMMARY = "${BASE_URL}getSWMVehicleJobSummary"
    const val METHOD_GETOBJECTDETAIL = "${BASE_URL}getSWMVehicleJobDetailSummary"
    const val METHOD_GETOBJECTDETAILCHECKPOINT = "${BASE_URL}getSWMVehicleCheckpoint"

    const val METHOD_GETFILTER = "${BASE_URL}getSWMFilter"
    const val METHOD_GET_STATUS_FILTER = "${BASE_URL}getSWMStatusFilter"
    const val METHOD_TIRE_STATUS = "${BASE_URL}getTireStatus"
    const val METHOD_GET_TIRE_MODEL_DATA = "${BASE_URL}getTireModelData"

    /* ##### SMART WASTE ##### */

    /* ##### SMART TRANSPORTATION ##### */

    //SPEED_ANALYSIS
    const val MTHD_GETSTOPPAGESUMMARY = "${BASE_URL}getStopPageSummary"
    const val MTHD_GETSTOPPAGEDETAILSUMMARY = "${BASE_URL}getStopPageDetailSummary"
    const val MTHD_GETTRAVELDETAILSUMMARY = "${BASE_URL}getTravelDetailSummary"
    const val MTHD_GETTRAVELSUMMARY = "${BASE_URL}getTravelSummary"

    //TRIP_REPORT
    const val MTHD_GETTRIPSUMMARY = "${BASE_URL}getTripSummary"
    const val MTHD_GETTRIPDETAIL = "${BASE_URL}getTripDetail"
    const val MTHD_GETGEOFENCETRIPSUMMERY = "${BASE_URL}getGeofenceTripReportData"
    const val MTHD_GETBASELOCATIONTRIPSUMMERY = "${BASE_URL}getVehicleGeofenceTripSummary"
    const val MTHD_GETBASELOCATIONTRIPDETAIL = "${BASE_URL}getVehicleGeofenceTripDetail"
    const val MTHD_GETGEOFENCEVISITSUMMERY = "${BASE_URL}getVehicleGeofenceSummary"
    const val MTHD_GETGEOFENCEVISITDETAIL = "${BASE_URL}getVehicleGeofenceDetail"

    //OIT_ANALYSIS
    const val MTHD_GETADDRESSWISESUMMERY = "${BASE_URL}getPointOfInterestSummary"
    const val MTHD_GETADDRESSWISEDETAIL = "${BASE_URL}getAddressWiseDetail"
    const val MTHD_GETLOCATIONWISECHART = "${BASE_URL}getLocationWiseChart"
    const val MTHD_GETSMSEMAILSUMMARY = "${BASE_URL}getSmsMailSummaryReport"
    const val MTHD_GETSMSEMAILDETAIL = "${BASE_URL}getSmsEmailDetailReport"
    const val MTHD_GETGEOFENCESUMMARYREPORTDATA = "${BASE_URL}getTrakzeeGeofenceSummaryData"
    const val MTHD_GETGEOFENCEDETAILREPORTDATA = "${BASE_URL}getTrakzeeGeofenceDetailSummaryData"

    //IMFP_ANALYSIS
    const val MTHD_GET_IMMOBILIZE_DETAIL = "${BASE_URL}getImmobilizeDetail"
    const val MTHD_GETFENCEINSIDETRAVEL = "${BASE_URL}getFenceInsideTravel"
    const val MTHD_GETFENCEOUTSIDETRAVEL = "${BASE_URL}getFenceOutsideTravel"
    const val MTHD_GETHISTORY = "${BASE_URL}getImmobilizeAndSecurityHistory"

    //OTHER
    const val MTHD_GETPOISUMMARYFILTER = "${BASE_URL}getPOISummaryFilterData"
    const val MTHD_GETPROOFCATAGORYDROPDOWNDATA = "${BASE_URL}getProofCategoryDropdownData"
    /* ##### SMART TRANSPORTATION END ##### */

    //RPM SUMMERY
    const val MTHD_GETRPMSUMMARY = "${BASE_URL}getRPMSummaryReport"
    const val MTHD_GETRPMSUMMARYDETAIL = "${BASE_URL}getRPMDetailSummaryReport"

    //FUEL STATUS
    const val MTHD_GETFUELSTATUS = "${BASE_URL}getFuelStatusReport"
    const val MTHD_GETFUELTRIPSUMMARY = "${BASE_URL}getFuelTripSummary"
    const val MTHD_GETFUELTRIPDETAIL = "${BASE_URL}getFuelTripDetail"

    //IGNITION DETAIL
    const val MTHD_GETIGNITIONSUMMARYDATA = "${BASE_URL}getIgnitionDigitalPortSummaryReport"
    const val MTHD_GETIGNITIONDETAIL = "${BASE_URL}getIgnitionDigitalPortDetailReport"

    //ALERT DETAIL
    const val MTHD_GET_ALERT_DETAIL_DATA = "${BASE_URL}getVehicleAlertDetail"
    /**
     * Like METHOD_GETJOBSummary, this name keeps lower-case letters after its prefix and must be
     * referenced exactly as written. The value is the same kind of prefixed key as its neighbours.
     */
    const val MTHD_getAlertFilterData = "${BASE_URL}getAlertFilterData"

    //TIRE DETAIL
    const val MTHD_GETTIREDETAIL = "${BASE_URL}getObjectTireEventSummaryReport"
    const val MTHD_GETTIREDETAILSUMMARY = "${BASE_URL}getObjectTireEventReport"
    const val MTHD_GETTIREREPORT = "${BASE_URL}getObjectTireReport"

    //REMINDER STATUS
    const val MTHD_GETREMINDERSTATUS = "${BASE_URL}getReminderStatusReport"

    //REMINDER
    const val MTHD_GETMAINTANANCETYPE = "${BASE_URL}getMaintenanceType"
    const val MTHD_GETMAINTENANCEHISTORY = "${BASE_URL}getMaintenanceHistory"
    const val MTHD_GETMAINTENANCEHISTORYDETAIL = "${BASE_URL}getMaintenanceHistoryDetail"
    const val MTHD_ADD_MAINTENANCE_VEHICLE_DETAIL = "${BASE_URL}addEditMaintenance"
    const val MTHD_getDigitalPortDetail = "${BASE_URL}getDigitalPortDetail"
    /**
     * The three mobile-temperature keys differ only by Summary, Detail or DetailSummary before the
     * shared FromStartCode ending. Picking the wrong one still compiles, so check the full string
     * when changing a caller.
     */
    const val MTHD_GET_MOBILE_TEMPERATURE_SUMMARY =
        "${BASE_URL}getMobileTemperatureSummaryFromStartCode"
    const val MTHD_GET_MOBILE_TEMPERATURE_DETAIL =
        "${BASE_URL}getMobileTemperatureDetailFromStartCode"
    const val MTHD_GET_MOBILE_TEMPERATURE_DETAIL_SUMMARY =
        "${BASE_URL}getMobileTemperatureDetailSummaryFromStartCode"

    //VEHICLE COST REPORT
    const val METHOD_GET_VEHICLE_COST_REPORT = "${BASE_URL}vehicleCostReport"


    //EXPENSE BILL ENTRY
    const val METHOD_GET_NEW_EXPENSE_DETAIL_REPORT =
        "${BASE_URL}getNewExpenseDetailReport"
    /**
     * The key here is the bare word expense, with no get or set verb in front.
     * METHOD_GET_EXPENSE_REPORT further down uses expenseReport, which is a different string.
     */
    const val METHOD_SAVE_EXPENSE_DATA =
        "${BASE_URL}expense"
    /**
     * Holds expenseType, while API_GET_EXPENSE_TYPE near the end holds getExpenseType. They look
     * alike but are different strings and so different request strings. Switching a caller from
     * one to the other changes what it asks for.
     */
    const val METHOD_GET_EXPENSE_TYPE =
        "${BASE_URL}expenseType"
    const val MTHD_GETADMIN =
        "${BASE_URL}getAdmin"
    const val MTHD_GETVEHICLEKYCDATA =
        "${BASE_URL}getVehicleKycData"

    /* ##### FUEL CONSUMPTION ##### */
    const val METHOD_GET_EFFICIENCY_SUMMARY = "${BASE_URL}getEfficiencySummary"
    const val MTHD_GETFUELEVENTSUMMARYDATA = "${BASE_URL}getFuelEventSummaryReport"
    const val MTHD_GETFUELEVENTDETALDATA = "${BASE_URL}getFuelEventDetailReport"

    //PAYMENT
    const val MTHD_GETIMMOBILIZESUMMERY = "${BASE_URL}getImmobilizeOverview"
    const val MTHD_GETCREDIT = "${BASE_URL}getCreditReport"
    const val MTHD_GETDEBITSUMMARY = "${BASE_URL}getDebitReport"
    const val MTHD_GETDEBITDETAIL = "${BASE_URL}getDebitDetailReport"

    //TEMPERATURE
    const val METHOD_GET_TEMPERATURE_STATUS = "${BASE_URL}getTemperatureStatus"
    const val METHOD_GET_TEMPERATURE_DAILY_SUMMARY =
        "${BASE_URL}getTemperatureDailySummary"
    const val METHOD_GET_TEMPERATURE_DAILY_DETAIL =
        "${BASE_URL}getTemperatureDailySummaryDetail"
    const val METHOD_GET_OBJECT_CHARGING_PATTERN =
        "${BASE_URL}getObjectChargingPatternReport "

    const val METHOD_GET_TRIP_EV_SUMMARY =
        "${BASE_URL}getBatteryTripReport"

    const val METHOD_GET_BATTERY_CHARGE_DISCHARGE_SUMMARY =
        "${BASE_URL}getBatteryChargeDischargeHistoryReport "

    const val METHOD_GET_BATTERY_TEMPERATURE_SUMMARY =
        "${BASE_URL}getBatteryTemperatureReport"

    const val METHOD_GET_EV_PARAMETER_REPORT =
        "${BASE_URL}getEVParameterReport"

    const val METHOD_GET_BATTERY_FAULT_SUMMARY =
        "${BASE_URL}getBatteryFaultReport "

    const val METHOD_GET_EV_PARAMETER_FAULT_LIST =
        "${BASE_URL}getEVParameterFaultList"

    /* ##### AUTHENTICATION ##### */
    const val MTHD_DOLOGIN = "${BASE_URL}doLogin"
    const val MTHD_DOLOGOUT = "${BASE_URL}doLogout"
    const val MTHD_CHANGEPASSWORD = "${BASE_URL}changePassword"
    const val METHOD_FORGOT_PASSWORD = "${BASE_URL}forgotPassword"
    const val METHOD_UPDATE_FCM_TOKEN = "${BASE_URL}updateFcmToken"
    const val METHOD_DELETE_ACCOUNT = "${BASE_URL}deleteUserData"
    const val METHOD_CLEAR_TOKEN = "${BASE_URL}clearToken"
    const val MTHD_GET_PRIVACY_POLICY =
        "${BASE_URL}getMobileNotificationPrivacyPolicyURL"

    /**
     * The command keys are spread through the object. sendCommand is here, sendSMSCommandToDevice
     * is just below, and getSendCommandResponse and getSendCommandData sit elsewhere. Each is its
     * own string.
     */
    const val MTHD_SEND_COMMAND = "${BASE_URL}sendCommand"

    const val MTHD_GETVEHICLEMODEL = "${BASE_URL}getVehicleModel"
    const val MTHD_SAVERENTINVOICE = "${BASE_URL}saveRentInvoice"
    const val MTHD_SAVEEDITRENTINVOICE = "${BASE_URL}saveEditRentInvoice"
    const val MTHD_SENDEMAILINVOICE = "${BASE_URL}sendEmailInvoice"
    const val MTHD_GET_SHARE_LOCATION_RIGHTS =
        "${BASE_URL}getShareLocationRights"

    /**
     * sendSMSCommandToDevice and getStatusOfGPSModelCommand sit together. The second is a status
     * lookup key, separate from getCommandStatus and getDoorCommandStatus, which are listed later.
     */
    const val MTHD_SENDSMSCOMMANDTODEVICE = "${BASE_URL}sendSMSCommandToDevice"
    const val MTHD_GETSTATUSOFGPSMODELCOMMAND = "${BASE_URL}getStatusOfGPSModelCommand"


    /**
     * Several dashboard keys below end in Json, such as getDashBoardAlertJson. That word is part
     * of the key text only; nothing in this object selects a format by it.
     */
    const val MTHD_GETDASHBOARDDATA = "${BASE_URL}getDashboardData"
    const val MTHD_GETALERTVTSDATA = "${BASE_URL}getAlertDashBoardData"
    const val MTHD_GETALERTGEOFENCEDATA = "${BASE_URL}getAlertGeofenceData"
    const val MTHD_GETALERTPOIDATA = "${BASE_URL}getAlertPOIData"
    const val MTHD_GETALERTCARDDATA = "${BASE_URL}getCardViewAlertData"
    const val MTHD_GETALERTSOUND = "${BASE_URL}getAlertSound"
    const val MTHD_GETDASHBOARDALERTJSON = "${BASE_URL}getDashBoardAlertJson"
    const val MTHD_GETDASHBOARDACTIVITYJSON = "${BASE_URL}getDashBoardActivityJson"
    const val MTHD_GETDASHBOARDREMINDERJSON = "${BASE_URL}getDashBoardReminderJson"

    const val MTHD_GETDUPLICATEVEHICLEALERTTYPE = "${BASE_URL}getDuplicateVehicleAlertType"
    const val MTHD_GETALERTCARDDETAILDATA = "${BASE_URL}getAlertCardDetailData"
    /**
     * The name reads as adding a port list, but the key is setMobilesetting. The string gives that
     * key whatever the label suggests.
     */
    const val MTHD_ADDPORTLIST = "${BASE_URL}setMobilesetting"
    const val MTHD_GETADDALERTTYPEDATA = "${BASE_URL}getAlertTypeData"
    const val MTHD_GETEDITALERTDATA = "${BASE_URL}getEditAlertData"
    const val MTHD_GETBRANCH = "${BASE_URL}getBranch"
    const val MTHD_GETADDALERTOVERVIEWLIST = "${BASE_URL}getAddAlertDataOverview"
    /**
     * Named as an add operation, yet its key begins with get: getAddAlertData.
     * MTHD_GETADDALERTOVERVIEWLIST just above holds getAddAlertDataOverview, which is a separate
     * string.
     */
    const val MTHD_ADDALERTDATA = "${BASE_URL}getAddAlertData"
    const val MTHD_GETDASHBOARDDTCJSON = "${BASE_URL}getDashBoardDTCJson"

    const val MTHD_ADDGEOFENCEDATA = "${BASE_URL}addNewGeofenceData"
    const val MTHD_GETGEOFENCEDATA = "${BASE_URL}getGeofenceData"
    const val MTHD_GETGEOFENCECATEGORY = "${BASE_URL}getGeofenceCategories"


    const val MTHD_ADDPOIDATA = "${BASE_URL}addPOIData"
    const val MTHD_GETPOIDATA = "${BASE_URL}getPOIData"


    const val MTHD_GETPOICATEGORY = "${BASE_URL}getPOICategory"
    const val MTHD_GETPOIINRANGE = "${BASE_URL}getPOIInRange"

    const val MTHD_GETGEOFENCETOGEOFENCESUMMERY =
        "${BASE_URL}getGeofenceToGeofenceTripSummary"
    const val MTHD_GETGEOFENCETOGEOFENCEDETAIL =
        "${BASE_URL}getGeofenceToGeofenceTripDetail"
    const val MTHD_GETGEOFENCERECORD = "${BASE_URL}getGeofenceRecord"

    const val MTHD_GETGEOFENCEGROUOP = "${BASE_URL}getGeofenceGroupData"
    const val MTHD_GETSHARELOCATION = "${BASE_URL}getShareLocation"

    const val MTHD_GETVEHICLEDATA = "${BASE_URL}getVehicleData"
    const val MTHD_GETDRIVERDATA = "${BASE_URL}getDriverData"
    const val MTHD_GETINACTIVEDETAILDATA = "${BASE_URL}getInactiveDetailData"
    const val MTHD_GETTIRESTATUSDATA = "${BASE_URL}getTireStatusData"
    const val MTHD_GETINACTIVESUMMARY = "${BASE_URL}getInactiveSummary"
    const val MTHD_GETMAINTENANCE_DATA = "${BASE_URL}getMaintenanceData"


    /* ##### TRIP REPORT ##### */
    const val METHOD_GET_COMPANY_BRANCHWISE_TRIPS =
        "${BASE_URL}getCompanyBranchWiseTripsInArray"
    const val METHOD_GET_FILTER_VEHICLE = "${BASE_URL}getReportVehicle"
    const val METHOD_GET_WORK_HOUR_SUMMARY = "${BASE_URL}getTrakzeeWorkHourReport"
    const val METHOD_GET_WORK_HOUR_DETAILS =
        "${BASE_URL}getTrakzeeWorkHourReportDetail"
    const val MTHD_GETTIREEVENTSUMMARY = "${BASE_URL}getTireEventSummary"
    const val MTHD_GETTIREEVENTDETAIL = "${BASE_URL}getTireEventDetail"
    const val MTHD_GETECODRIVINGSUMMARY = "${BASE_URL}getEcoDrivingSummary"
    const val MTHD_GETECODRIVINGDETAIL = "${BASE_URL}getEcoDrivingDetail"
    const val MTHD_GETFUELUSAGESUMMARY = "${BASE_URL}getFuelUsageSummaryReport"
    const val MTHD_GETFUELUSAGEDETAIL = "${BASE_URL}getFuelUsageDetailReport"
    const val MTHD_GETRPMSTATUS = "${BASE_URL}getRPMStatusReport"
    const val MTHD_GETRAGSCORE = "${BASE_URL}getRagScoreReport"
    const val MTHD_GETTIMEZONEDATA = "${BASE_URL}getTimeZoneData"
    const val MTHD_GETIDLESUMMARY = "${BASE_URL}getIdleSummary"
    const val MTHD_GETIDLEDETAILSUMMARY = "${BASE_URL}getIdleDetailSummary"
    const val MTHD_GETOBJECTEFFICIENCYDETAIL = "${BASE_URL}getEfficiencyDetailReport"

    /* ##### GEOFENCE REPORT ##### */
    const val MTHD_GETPOISUMMARYDATA = "${BASE_URL}getTrakzeePOISummaryData"
    const val MTHD_GETPOISUMMARYDETAILDATA =
        "${BASE_URL}getTrakzeePOIDetailSummaryData"
    const val MTHD_GETGEOFENCESUMMARYDATA =
        "${BASE_URL}getGeofenceSummaryData"
    const val MTHD_GETGEOFENCEDETAILMAPDATA =
        "${BASE_URL}getTrakzeeGeofenceDetailMapData"
    const val MTHD_GETPOIBYCATEGORY = "${BASE_URL}getPOIByCategory"

    /* ##### FUEL REPORT ##### */
    const val MTHD_GETEVENTWISEFUELUSAGESUMMARY = "${BASE_URL}getEventWiseFuelUsageSummaryReport"
    const val MTHD_GETEVENTWISEFUELUSAGEDETAIL = "${BASE_URL}getEventWiseFuelUsageSummaryReport"

    /* ##### SCHEDULE REPORT ##### */
    const val MTHD_GET_VEHICLE_BY_MAINTENANCE_DATA = "${BASE_URL}getVehicleByMaintenance"
    const val METHOD_GET_REMINDER_DATA = "${BASE_URL}getReminderData"
    const val METHOD_GET_REMINDER_CONSIDERATION_TYPE = "${BASE_URL}getReminderConsiderationType"
    const val METHOD_GET_DOCUMENT_TYPE = "${BASE_URL}getDocumentType"
    const val METHOD_REMINDER_REPORT =
        "${BASE_URL}reminderReport"
    const val MTHD_INSERTSCHEDULECOMMANDDATA = "${BASE_URL}saveCommandSchedule"
    /**
     * The key is the short getData, far more general than the label suggests. It is still prefixed
     * like the others, giving "mobileservice?method=getData".
     */
    const val MTHD_GETSCHEDULECOMMANDEDITDATA = "${BASE_URL}getData"
    const val MTHD_GETSCHEDULEHISTORYDATA = "${BASE_URL}getScheduleHistoryData"

    const val MTHD_GETREPLAY = "${BASE_URL}getReplay"
    const val MTHD_GETFILTERDATA = "${BASE_URL}getTrakZeeFilterData"
    const val MTHD_GETSHOWPATHDATA = "${BASE_URL}getPathData"
    const val MTHD_GETPORTSPECIFICATION = "${BASE_URL}getPortSpecification"
    const val MTHD_GETLIVETRACKINGDATA = "${BASE_URL}getLiveTrackingData"
    const val MTHD_GETUNIDATA =
        "${BASE_URL}getUnitData"
    const val MTHD_GETDEVICETYPE = "${BASE_URL}getDeviceType"

    const val MTHD_GETCOMMANDSTATUS = "${BASE_URL}getCommandStatus"
    const val MTHD_GETADASDMSOBJECTSUMMARY =
        "${BASE_URL}getSummaryVehicleEvent"
    const val MTHD_GETADASDMSOBJECTDETAILSUMMARY =
        "${BASE_URL}getDetailVehicleEvent"
    const val MTHD_GETADASDMSDRIVERSUMMARY = "${BASE_URL}getSummaryDriverEvent"
    const val MTHD_GETADASDMSDRIVERDETAILSUMMARY =
        "${BASE_URL}getDetailDriverEvent"

    const val MTHD_GETRENTSUMMARY = "${BASE_URL}getVehicleOnRentSummaryReport"
    const val MTHD_GETRENTDETAIL = "${BASE_URL}getVehicleOnRentDetailReport"
    const val MTHD_GETCHARGESOFRENT = "${BASE_URL}getChargesOfRent"
    /**
     * This key starts with an upper-case letter: LiveTrackingOnVehicleOnRent. The template copies
     * it as written, so any change of case here changes the request string.
     */
    const val MTHD_GETVORDASHBOARDDATA = "${BASE_URL}LiveTrackingOnVehicleOnRent"
    const val MTHD_GETVEHICLEUTILIZATIONSUMMARY =
        "${BASE_URL}getVehicleOnRentVehicleUtilizationSummaryReport"
    const val MTHD_GETVEHICLEUTILIZATIONDETAIL =
        "${BASE_URL}getVehicleOnRentVehicleUtilizationDetailReport"
    const val MTHD_GETRENTSTATUSSUMMARY =
        "${BASE_URL}getVehicleOnRentVehicleStatusReport"
    const val MTHD_GETRENTOVERVIEW =
        "${BASE_URL}getVehicleOnRentOverViewReport"

    //FUEL AND TOLL
    const val MTHD_GETDIGITALPORTFUELDETAILS =
        "${BASE_URL}getDigitalPortFuelDailySummary"
    const val MTHD_GETDIGITALPORTSUMMARY =
        "${BASE_URL}getDigitalPortSummary"

    //POI
    const val MTHD_GETPOISUMMARY = "${BASE_URL}getPOISummary"

    //COMMAND
    const val MTHD_GETSUBUSER = "${BASE_URL}getSubUser"
    const val MTHD_GETINVOICEBILLDATA =
        "${BASE_URL}getInvoiceBillData"

    //SETTING
    const val MTHD_GETUSERDEFINEDLABELS = "${BASE_URL}getUserDefinedLabels"

    const val MTHD_GETFAQ = "${BASE_URL}getFaq"
    const val MTHD_GETHELPVIDEO = "${BASE_URL}getHelpVideo"
    const val METHOD_SAVE_USER_FEED_BACK = "${BASE_URL}saveUserFeedBack"
    const val MTHD_GETCLASSIFYTRIPSTATUS =
        "${BASE_URL}getClassifyTripStatus"
    const val MTHD_GETPARKINGMAPOBJECTDATA =
        "${BASE_URL}getParkingMapObjectData"

    const val MTHD_GETTIREBRANDFILTER = "${BASE_URL}getTireBrandData"

    const val METHOD_GET_REPORT_CUSTOMIZATION = "${BASE_URL}getReportCustomization"

    /* ##### TRIP REPORT END ##### */


    /* ##### ADD COMPANY ##### */
    const val MTHD_GETACTIVATIONSTATUS = "${BASE_URL}getToConnectStatus"
    const val MTHD_GETBRANCHDATA = "${BASE_URL}getBranchData"

    /* ##### ADD COMPANY END ##### */

    /* ##### ADMIN MASTER ##### */
    const val MTHD_GETRESELLER = "${BASE_URL}getResellers"
    const val MTHD_GETSUBRESELLER = "${BASE_URL}getSubReseller"
    const val MTHD_GETSUBRESELLERIMEIDEVICE =
        "${BASE_URL}getSubResellerIMEIDevice"
    /* ##### ADMIN MASTER END ##### */

    /* ##### EYE BEACON ##### */
    const val METHOD_GET_EYE_BEACON_LIVE_DATA = "${BASE_URL}getBeaconData"
    /**
     * Holds the same text, getDriverData, as MTHD_GETDRIVERDATA earlier in the object, so both
     * names produce one identical request string. They are still two separate constants, and
     * changing one leaves the other as it was.
     */
    const val METHOD_DRIVER_FILTER = "${BASE_URL}getDriverData"
    const val METHOD_DRIVER_JOB_DETAIL = "${BASE_URL}getTrakzeeDriverJobDetailReport"
    const val METHOD_DRIVER_JOB_SUMMARY = "${BASE_URL}getTrakzeeDriverJobSummaryReport"
    const val METHOD_JOB_FILTER = "${BASE_URL}getTrakzeeJobList"

    /* ##### EYE BEACON END ##### */

    /* ##### E LOCK ##### */
    const val MTHD_GETLOCKUNLOCKSUMMARYDATA =
        "${BASE_URL}getElockUnlockSummary"
    const val MTHD_GETLOCKUNLOCKSUMMARYDETAIL =
        "${BASE_URL}getElockUnlockDetail"
    const val MTHD_GETVIOLATIONSUMMARYDATA =
        "${BASE_URL}getElockViolationSummary"
    const val MTHD_GETVIOLATIONDETAILDATA =
        "${BASE_URL}getElockViolationDetail"
    const val MTHD_GETELOCKSTATUSSUMMARYDATA =
        "${BASE_URL}getElockStatusSummary"
    const val METHOD_SEND_ELOCK_COMMAND = "${BASE_URL}sendElockCommand"
    const val METHOD_SEND_ELOCK_AUTHENTICATION_OTP =
        "${BASE_URL}sendElockAuthenticationOtp"
    /* ##### E LOCK END ##### */

    //DMS
    const val MTHD_GETDRIVERALERTSUMMARY = "${BASE_URL}getDriverAlertReport"
    const val MTHD_GETDRIVERALERTDETAIL =
        "${BASE_URL}getDriverAlertDetailReport"

    //USER DATA
    const val MTHD_GETUSERDATA = "${BASE_URL}getUserData"

    //RENT DATA
    const val MTHD_GETRENTDATA = "${BASE_URL}getRentData"


    //////////////////////// SMART SCHOOL ///////////////////////////////
    const val getSmartSchoolTripsSummaryStartAndEndCode =
        "${BASE_URL}getSmartSchoolTripsSummaryStartAndEndCode"

    /**
     * These smart-school entries use camelCase names that match their keys letter for letter. They
     * are still const vals built from BASE_URL, so the naming style has no effect on how they are
     * built or read.
     */
    const val getSmartSchoolTripsDetailStartAndEndCode =
        "${BASE_URL}getSmartSchoolTripsDetailStartAndEndCode"

    const val getSchoolBusTripAttendanceSummaryStartAndEndCode =
        "${BASE_URL}getSchoolBusTripAttendanceSummaryStartAndEndCode"

    const val getSchoolBusTripAttendanceDetailStartAndEndCode =
        "${BASE_URL}getSchoolBusTripAttendanceDetailStartAndEndCode"

    /**
     * Here the camelCase name is shorter than its key. The value is the longer
     * getSchoolBus...StartAndEndCode string shown, and that full string is what callers receive.
     */
    const val getUnplannedUsageSummary =
        "${BASE_URL}getSchoolBusUnplandeUsageSummaryStartAndEndCode"

    const val getUnplannedUsageDetail =
        "${BASE_URL}getSchoolBusUnplandeUsageDetailStartAndEndCode"

    /* ##### SMART BUS ##### */

    const val getSmartBusTripData =
        "${BASE_URL}getSmartBusTripData"

    const val getAllSmartBusTripData =
        "${BASE_URL}getAllSmartBusTripData"

    const val getSingleVehicleLiveData =
        "${BASE_URL}getSingleVehicleLiveData"

    /* ##### SMART BUS END ##### */

    /* ##### PLACE SEARCH ##### */
    const val SEARCH_PLACE_BASE_URL =
        "https://geocode.arcgis.com/arcgis/rest/services/World/GeocodeServer/suggest"

    /**
     * Unlike the method keys, the two place-search values are complete addresses with scheme and
     * host, written out without the prefix. They point to an outside geocoding service rather than
     * the app's own service path. One ends in suggest and this one ends in find. Neither contains
     * "?", so a caller adding query parameters starts with "?" here, the opposite of the prefixed
     * keys, where "&" is needed.
     */
    const val SEARCH_PLACE_COORDINATE_BASE_URL =
        "https://geocode.arcgis.com/arcgis/rest/services/World/GeocodeServer/find"
    /* ##### PLACE SEARCH END ##### */

    const val METHOD_BREAK_DOWN_UPLOAD_IMAGES = "${BASE_URL}breakdownUploadImages"
    const val METHOD_GET_BREAK_DOWN_TYPE = "${BASE_URL}getEventTypeDropDown"
    const val METHOD_GET_S3_IMAGE_ARR_FROM_IMAGE_PATH = "${BASE_URL}getS3ImageArrFromImagePath"
    const val METHOD_GET_S3_IMAGE_FROM_IMAGE_PATH = "${BASE_URL}getS3ImageFromImagePath"
    const val METHOD_GET_PARENT_LOGIN_STATUS_WIDGET_DATA = "${BASE_URL}getParentInformationWidgetData"
    const val METHOD_GET_TPMS_OBJECT_DATA = "${BASE_URL}getTPMSChartData"

    const val METHOD_GET_SEND_COMMAND_DATA = "${BASE_URL}getSendCommandData"
    const val METHOD_VALIDATE_EXPRESSION = "${BASE_URL}validateExpression"
    const val METHOD_GET_DRIVER_FOR_ANNOUNCEMENT =
        "${BASE_URL}getDriverForAnnouncement"
    const val METHOD_GET_VEHICLE_TOOLTIP_DATA_FOR_MOBILE = "${BASE_URL}getVehicleToolTipDataForMobile"
    const val METHOD_GET_USER_VEHICLE_EXPENSE = "${BASE_URL}getUserVehicleExpense"
    const val METHOD_ADD_USER_VEHICLE_EXPENSE = "${BASE_URL}addUserVehicleExpense"
    const val MTHD_GET_OBJECTSTATUS_OVERVIEW = "${BASE_URL}getObjectStatusOverview"
    const val METHOD_GET_FUEL_CONSUMPTION = "${BASE_URL}getTrakzeeFuelConsumption"
    /**
     * Holds getFuelTypes, ending in "s". METHOD_GET_FUEL_TYPE and API_GET_FUEL_TYPE hold
     * getFuelType without it, so this is a different key from those two.
     */
    const val METHOD_GET_FUEL_CONSUMPTION_FUEL_TYPES = "${BASE_URL}getFuelTypes"
    const val METHOD_GET_FUEL_SOURCES = "${BASE_URL}getFuelSources"
    const val METHOD_GET_USER_BRANCH = "${BASE_URL}getUserBranch"
    const val MTHD_SHARE_MULTIPLE_LOCATION = "${BASE_URL}sendLocationOfMultipleVehicle"

    const val MTHD_GET_FUEL_EXPENSE_SUMMARY = "${BASE_URL}getFuelExpenseSummaryData"
    const val MTHD_GET_FUEL_EXPENSE_DETAIL = "${BASE_URL}getFuelExpenseDetailData"
    const val METHOD_ADD_TRAKZEE_MODIFIED_USER_TOOLTIP_CONFIG =
        "${BASE_URL}addMobileTrakzeeModifiedUserToolTipConfig"
    const val METHOD_GET_TOLL_SUMMARY = "${BASE_URL}getTollTravelDistanceSummary"
    const val METHOD_GET_TOLL_DETAIL = "${BASE_URL}getTollTravelDistanceDetail"
    const val METHOD_GET_FUEL_TYPE = "${BASE_URL}getFuelType"
    const val METHOD_GET_FUEL_DASHBOARD = "${BASE_URL}getFuelDashboard"
    /**
     * The read key is singular, getUserLanguage, and the write key on the next line is plural,
     * setUserLanguages. Both have to stay spelled exactly as shown, since the value is used as
     * written.
     */
    const val METHOD_GET_LANGUAGE = "${BASE_URL}getUserLanguage"
    const val METHOD_SET_LANGUAGE = "${BASE_URL}setUserLanguages"
    const val MTHD_GETACDETAIL = "${BASE_URL}getACDigitalInputDetailReport"
    const val METHOD_SET_LIVE_STREAMING_HISTORY = "${BASE_URL}setLiveStreamingHistory"
    const val METHOD_GET_CAMERA_IMAGES = "${BASE_URL}getCameraImages"
    const val MTHD_GETACSUMMARY = "${BASE_URL}getAcDigitalInputSummaryReport"
    const val MTHD_GETACMISUSEDSUMMARY = "${BASE_URL}getAcMisusedSummaryReport"
    const val MTHD_GETACMISUSEDDETAIL = "${BASE_URL}getAcMisusedDetailReport"
    const val METHOD_GET_CITIZEN_ANNOUNCEMENT = "${BASE_URL}getCitizienAnnouncementDropDown"
    const val METHOD_GET_USER_CUSTOMIZATION = "${BASE_URL}getUserCustomization"
    const val METHOD_GET_USER_DASHBOARD_WIDGET_RIGHTS = "${BASE_URL}getUserDashboardWidgetRights"
    const val METHOD_GET_VEHICLE_MORE_OPTIONS = "${BASE_URL}getTooltipOptions"
    const val METHOD_GET_DAYS_WISE_WORK = "${BASE_URL}getDaywiseWorkHourReport"
    const val METHOD_GET_DAYS_WISE_DISTANCE = "${BASE_URL}getDaywiseDistanceOverview"
    const val METHOD_GET_EXPENSE_REPORT = "${BASE_URL}expenseReport"
    const val METHOD_GET_ATTENDANCE_WIDGET_DATA = "${BASE_URL}getAttendanceWidgetData"
    const val METHOD_GET_WORK_HOUR_VS_FUEL_MILEAGE = "${BASE_URL}getWorkHourVsFuelMileage"
    const val METHOD_GET_USER_MAINTENANCE_TYPE = "${BASE_URL}getUserMaintenanceType"
    const val METHOD_ANNOUNCEMENT_DROPDOWN_DATA = "${BASE_URL}getAnnouncementDropdownData"
    const val METHOD_GET_DMS_EVENT_WIDGET_DATA =
        "${BASE_URL}getDriverRatingDMSEvents"
    const val METHOD_GET_FUEL_AND_TOLL_EXTRA_DATA = "${BASE_URL}getFuelAndTollExtraData"
    const val METHOD_GET_BATTERY_LEVEL_CHART_DATA =
        "${BASE_URL}getBatteryLevelChartData"
    const val METHOD_GET_ADAS_EVENT_WIDGET_DATA =
        "${BASE_URL}getDriverRatingADASEvents"
    const val METHOD_GET_LOAD_UNLOAD_SUMMARY = "${BASE_URL}getLoadUnloadSummary"
    const val METHOD_GET_LOAD_UNLOAD_DETAIL = "${BASE_URL}getLoadUnloadDetail"
    const val METHOD_ANNOUNCEMENT_FOR = "${BASE_URL}getAnnouncementFor"
    const val METHOD_SAVE_ODB_SORTED_LIST = "${BASE_URL}setSortedObdConfig"
    const val METHOD_GET_ANNOUNCEMENT_SUBLEVEL_DATA = "${BASE_URL}getAnnouncementSubLevelData"
    const val MTHD_GET_ANNOUNCEMENT_DATA = "${BASE_URL}getAnnouncementData"
    const val METHOD_SET_ANNOUNCEMENT_DATA = "${BASE_URL}setAnnouncementData"
    const val METHOD_GET_ANNOUNCEMENT_OVERVIEW = "${BASE_URL}getAnnouncementOverview"
    /**
     * Named as a read action, but its key is updateReadStatusOfAnnouncement, which begins with a
     * write-style verb. Go by the key.
     */
    const val MTHD_READ_ANNOUNCEMENT = "${BASE_URL}updateReadStatusOfAnnouncement"
    const val MTHD_GET_REGION = "${BASE_URL}getRegion"
    const val METHOD_GET_EXPIRE_VEHICLE_DATA = "${BASE_URL}getExpireVehicleData"
    const val MTHD_IS_VEHICLE_IN_MAINTENANCE = "${BASE_URL}isVehicleInMaintenance"
    const val METHOD_GET_ELOCK_HISTORY = "${BASE_URL}getElockHistory"
    /**
     * Unlike the get keys around it, this one begins with redirect. It is still just a suffix on
     * BASE_URL, giving "mobileservice?method=redirectToOnlinePayment".
     */
    const val METHOD_GET_PAYMENT_PAGE = "${BASE_URL}redirectToOnlinePayment"
    const val METHOD_GET_PAYMENT_INFO = "${BASE_URL}getPaymentInfo"
    const val METHOD_GET_DASHBOARD_EXPENSE = "${BASE_URL}dashboardExpense"
    const val METHOD_GET_PAYMENT_VEHICLE = "${BASE_URL}getPaymentVehicle"
    const val METHOD_GET_PAYMENT_HISTORY = "${BASE_URL}getPaymentDetailReport"
    const val METHOD_GET_USER_FUEL_STATION = "${BASE_URL}getUserFuelStation"
    const val METHOD_GET_FILL_DRAIN = "${BASE_URL}getFillDrain"
    const val METHOD_GET_FILL_DRAIN_DETAIL = "${BASE_URL}getFillDrainDetail"
    const val METHOD_GET_OVERSPEED_SUMMARY = "${BASE_URL}getOverSpeedSummary"
    const val METHOD_GET_OVERSPEED_DETAIL = "${BASE_URL}getOverSpeedDetail"
    const val MTHD_GETUTILIZATIONREPORT = "${BASE_URL}getUtilizationReport"
    const val METHOD_GET_ALERT_STATUS = "${BASE_URL}getAlertStatusReport"
    const val METHOD_GET_COMMENT_REASON = "${BASE_URL}getAlertStatusReasons"
    const val METHOD_ADD_ALERT_STATUS_COMMENT = "${BASE_URL}addAlertComment"
    const val METHOD_GET_TOP_5_FAULT_IN_BATTERY = "${BASE_URL}getTop5FaultsInBattery"
    const val METHOD_GET_SOC_STATUS = "${BASE_URL}getSOCStatus"
    const val METHOD_GET_FAULTY_BATTERY = "${BASE_URL}getFaultyBattery"
    const val METHOD_GET_BATTERY_TEMPERATURE = "${BASE_URL}getBatteryTemperature"
    const val METHOD_GET_BATTERY_HEALTH = "${BASE_URL}getBatteryHealth"
    const val METHOD_ADD_MODIFIED_USER_DASHBOARD_CONFIG = "${BASE_URL}addModifiedUserDashboardConfig"
    const val METHOD_SAVE_USER_DASHBOARD_DATE_FILTER = "${BASE_URL}saveUserDashboardDateFilter"
    const val MTHD_GETCOMPANYRIGHTS = "${BASE_URL}getCompanyRights"
    const val METHOD_GET_GEOFENCE_TYPE_DATA = "${BASE_URL}getGeofenceTypeData"
    const val METHOD_ACKNOWLEDGE_REMINDER = "${BASE_URL}acknowledgeReminder"
    const val METHOD_GET_SMART_WASTE_TODAY_JOB_MOST_ALERT = "${BASE_URL}getSmartWasteTodayJobMostAlert"
    const val METHOD_GET_JOB_TAB_DATA = "${BASE_URL}getJobTabData"

    //VEHICLE TYRES
    const val METHOD_GET_TPMS_TAB_DATA = "${BASE_URL}getTpmsTabData"
    const val METHOD_GET_FLEET_BATTERY_STATUS = "${BASE_URL}getFleetBatteryStatus"

    const val METHOD_END_RUNNING_JOB = "${BASE_URL}endRunningJob"
    const val METHOD_GENERATE_TRIP_STATUS_INFORMATION = "${BASE_URL}generateTripStatusInformation"
    const val METHOD_GET_ELOCK_ACTIVE_STATUS_WIDGET_DATA = "${BASE_URL}getElockActiveStatus"
    const val METHOD_GET_ELOCK_BATTERY_STATUS_WIDGET_DATA = "${BASE_URL}getElockBatteryStatus"
    const val METHOD_GET_ENGINE_PARAMETER = "${BASE_URL}getEngineParameter"
    const val METHOD_GET_EXPENSE_SUBTYPE_DETAIL_SUMMARY = "${BASE_URL}getExpenseSubTypeDetail"
    const val METHOD_GET_EXPENSE_SUBTYPE_SUMMARY = "${BASE_URL}getExpenseSubTypeSummary"
    const val METHOD_GET_FLEET_MAINTENANCE_REMINDER_WIDGET_DATA =
        "${BASE_URL}getFleetMaintenanceReminderWidgetData"
    const val METHOD_GET_OVER_STAY = "${BASE_URL}getOverstay"
    const val METHOD_GET_SCHEDULE_REPORT_STATUS_WIDGET_DATA =
        "${BASE_URL}getScheduleReportStatusWidgetData"
    const val METHOD_GET_SCHOOL_BUS_ACTUAL_TRIP_DETAIL =
        "${BASE_URL}getSchoolBusActualTripDetailStartAndEndCode"
    const val METHOD_GET_SCHOOL_BUS_ACTUAL_TRIP_SUMMARY =
        "${BASE_URL}getSchoolBusActualTripSummaryStartAndEndCode"
    const val METHOD_GET_SENSOR_DETAIL_DATA = "${BASE_URL}getSensorDetailData"
    /**
     * These names embed the key in mixed case after METHOD_GET_, and the next one even repeats
     * get. They must be referenced exactly as written, while their values follow the usual
     * prefix-plus-key form.
     */
    const val METHOD_GET_SchoolBusVehicleTripDetailStartAndEndCode =
        "${BASE_URL}getSchoolBusVehicleTripDetailStartAndEndCode"
    const val METHOD_GET_getSchoolBusVehicleTripSummaryStartAndEndCode =
        "${BASE_URL}getSchoolBusVehicleTripSummaryStartAndEndCode"
    const val METHOD_SAVE_TOOLTIP_CUSTOMIZATION = "${BASE_URL}saveTooltipCustomization"
    const val METHOD_SAVE_USER_CUSTOMIZATION = "${BASE_URL}saveUserCustomization"
    const val METHOD_TRAILER_ACTIVITY_DETAIL = "${BASE_URL}getTrailerActivityDetailResponse"
    const val METHOD_TRAILER_ACTIVITY_SUMMARY = "${BASE_URL}getTrailerActivitySummaryResponse"

    /**
     * Three related keys carry labels of different shapes: MTHD_ADASEVENTFILTER,
     * MTHD_ADASEVENTSUMMARY and MTHD_GETADASDETAIL. Their values all begin with getADASEvent, so
     * search by value rather than by name to find the set.
     */
    const val MTHD_ADASEVENTFILTER = "${BASE_URL}getADASEventFilterData"
    const val MTHD_ADASEVENTSUMMARY = "${BASE_URL}getADASEventSummary"
    const val MTHD_GETADASDETAIL = "${BASE_URL}getADASEventDetail"
    const val MTHD_ADDEDITOBJECTDETAIL = "${BASE_URL}addEditObjectDetail"
    const val MTHD_CHECKINVENTORYIMEIAVAILABILITY = "${BASE_URL}checkInventoryIMEIAvailability"
    /**
     * Named as creating an inventory user, but the key is addInventoryCompanyObject. Only the key
     * is part of the string.
     */
    const val MTHD_CREATEINVENTORYUSER = "${BASE_URL}addInventoryCompanyObject"
    const val MTHD_GETINVENTORYIMEINUMBER = "${BASE_URL}getInventoryIMEINumber"
    const val MTHD_GETABOUTUSINFO = "${BASE_URL}getAboutUsInfo"
    const val MTHD_GETACKNOWLEDGEMENTHISTORY = "${BASE_URL}getAcknowledgementHistory"
    const val MTHD_GETACKNOWLEDGEMENTHISTORYDETAIL = "${BASE_URL}getAcknowledgementHistoryDetail"
    const val MTHD_GETCLASSIFYTRIPDATA = "${BASE_URL}getClassifyTripData"
    const val MTHD_GETCOMPANY = "${BASE_URL}getCompany"
    const val MTHD_GETDEVICEBASEDVEHICLE = "${BASE_URL}getDeviceBasedVehicle"
    const val MTHD_GETDEVICECOMMUNICATIONLOG = "${BASE_URL}getDeviceCommunicationLog"
    const val MTHD_GETDOORCOMMANDSTATUS = "${BASE_URL}getDoorCommandStatus"
    const val MTHD_GETFINDNEARBYDATA = "${BASE_URL}getFindNearByData"
    const val MTHD_GETFUELABNORMALSUMMARY = "${BASE_URL}getFuelAbnormalSummary"
    const val MTHD_GETFUELABNORMALDETAIL = "${BASE_URL}getFuelAbnormalDetail"
    const val MTHD_GETFUELECONOMYSUMMARY = "${BASE_URL}getFuelEconomySummary"
    const val MTHD_GETFUELECONOMYDETAIL = "${BASE_URL}getFuelEconomyDetail"
    const val MTHD_GETGPSDEVICEMODEL = "${BASE_URL}getGPSDeviceModel"
    const val MTHD_GETINVOICEDATA = "${BASE_URL}getInvoiceData"
    const val MTHD_GETMOBIGPSIMEINO = "${BASE_URL}getMobiGpsImeiNo"
    const val MTHD_GETOBJECTDETAIL = "${BASE_URL}getObjectDetail"
    const val MTHD_GETOBJECTOVERVIEW = "${BASE_URL}getObjectOverview"
    const val MTHD_GETSYSTEMLOGSUMMARYDATA = "${BASE_URL}getSystemLogSummaryData"
    const val MTHD_GETVEHICLEMAINTENANCEDATE = "${BASE_URL}getVehicleMaintenanceDate"
    const val MTHD_GETVEHICLESCURRENTPOSSITION = "${BASE_URL}getVehiclesCurrentPossition"
    const val MTHD_GET_JOB_HISTORY = "${BASE_URL}getShareJobHistory"
    const val MTHD_SHARE_JOB = "${BASE_URL}shareJob"
    const val MTHD_UPDATEVEHICLEKYCDATA = "${BASE_URL}updateVehicleKycData"

    /**
     * From here the API_ prefix is a third labelling style next to MTHD_ and METHOD_. The values
     * are built from BASE_URL in exactly the same way, so the prefix says nothing about how these
     * strings differ from the others.
     */
    const val API_GET_ELOCK_CONFIG = "${BASE_URL}getElockConfig"
    const val API_GET_EXPENSE_SUB_TYPE = "${BASE_URL}getExpenseSubType"
    const val API_GET_EXPENSE_TYPE = "${BASE_URL}getExpenseType"
    /**
     * Holds getFuelSource in the singular, while METHOD_GET_FUEL_SOURCES holds getFuelSources. One
     * letter apart, they are different strings and so different request strings.
     */
    const val API_GET_FUEL_SOURCE = "${BASE_URL}getFuelSource"
    /**
     * Same text as METHOD_GET_FUEL_TYPE, so the two names give one request string.
     * METHOD_GET_FUEL_CONSUMPTION_FUEL_TYPES differs by a final "s" and cannot stand in for
     * either.
     */
    const val API_GET_FUEL_TYPE = "${BASE_URL}getFuelType"
    const val API_GET_GEO_FENCE_VEHICLE = "${BASE_URL}getGeofenceVehicle"
    const val API_GET_INCIDENT_SWM_EVENTS = "${BASE_URL}getIncidentSwmEvents"
    const val API_GET_OBD_CONFIG = "${BASE_URL}getObdConfig"
    const val API_GET_SORTING_OBD_CONFIG = "${BASE_URL}getSortingObdConfig"
    const val API_GET_SOS_ALERT = "${BASE_URL}getSosAlert"
    /**
     * getSwmJobVehiclesStatus here differs only in letter case from getSWMJobVehiclesStatus in
     * METHOD_GET_VEHICLE_RUNNING_WIDGET_DATA. String comparison sees two distinct values, so code
     * that matches one by equality will not match the other.
     */
    const val API_GET_SWM_JOB_VEHICLES_STATUS = "${BASE_URL}getSwmJobVehiclesStatus"
    const val API_GET_TOOLTIP_DATA = "${BASE_URL}getTooltipData"
    const val API_GET_USER_ASSIGN_VEHICLES = "${BASE_URL}getUserAssignVehicles"
    const val API_LANGUAGE_LIST = "${BASE_URL}getLanguageList"
    const val API_LANGUAGE_WORD = "${BASE_URL}getLanguageWord"
    /**
     * setPlayBackStreamingStatus is a separate key from setStreamingStatus, held by
     * MTHD_SETSTREAMINGSTATUS near the top, even though both names speak of streaming status.
     */
    const val API_SET_PLAY_BACK_STREAMING_STATUS = "${BASE_URL}setPlayBackStreamingStatus"
}
