package welratec.trakzee.extra

/** The app's stored settings, as view models receive them. */
typealias AppPreference = SessionHelper
