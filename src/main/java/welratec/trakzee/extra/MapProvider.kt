/*
 * Choice of map engine. The stored value is the ordinal, so reordering these entries would change
 * what saved choices mean.
 */
package welratec.trakzee.extra

/** Map engine of the map screens; stored by ordinal (SessionHelper.selectedMapProvider). */
enum class MapProvider {
    MAP_PROVIDER_GOOGLE,
    MAP_PROVIDER_OSM
}
