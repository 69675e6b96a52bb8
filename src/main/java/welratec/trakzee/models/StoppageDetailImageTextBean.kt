/*
 * Filled in code, not read from JSON; imageId stays 0 until it is set.
 */
package welratec.trakzee.models

/** The icon and short text of a stoppage marker. */
class StoppageDetailImageTextBean {
    var imageId: Int = 0
    var text: String = ""
}
