package welratec.trakzee.models.xmlmodels

/** A stream on the streaming server's status page; [active] is present only while it plays. */
class Stream {
    var name: String? = null
    var active: String? = null
}
