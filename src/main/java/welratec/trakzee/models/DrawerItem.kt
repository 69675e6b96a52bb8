/*
 * Built in code, not by Gson. Only screenId and tag come through the constructor, and screenId may
 * be null.
 */
package welratec.trakzee.models

/**
 * An entry of the report or settings drawer: the screen it opens and its tag; name, section and
 * group are filled in by the drawer.
 */
class DrawerItem(
    var screenId: String? = null,
    var tag: String = ""
) {
    var name: String = ""
    var sectionTitle: String = ""
    var groupId: Int = 0
}
