package welratec.trakzee.widget

import android.view.LayoutInflater
import android.view.ViewGroup

/** The generated `Binding::inflate` of a screen's layout. */
typealias InflateDataBinding<T> = (LayoutInflater, ViewGroup?, Boolean) -> T
