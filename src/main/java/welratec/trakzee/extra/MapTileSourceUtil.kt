/*
 * Builds osmdroid tile sources. The default is the library's stock MAPNIK source. Each keyed
 * provider is a URL template with the stored map key appended to it. TemplateTileSource then fills
 * each tile's zoom, x and y into that template.
 */
package welratec.trakzee.extra

import android.content.Context
import org.osmdroid.tileprovider.tilesource.ITileSource
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.MapTileIndex

/**
 * Tile sources of the osmdroid map by provider. The keyed providers (HERE, TomTom, LocationIQ)
 * take the map key the login stored (SessionHelper.mapKey).
 */
object MapTileSourceUtil {

    /** The default provider: OpenStreetMap standard tiles. */
    @get:JvmName("welratecTileSourceValue")
    val welratecTileSource: ITileSource get() = getWelratecTileSource()

    fun getWelratecTileSource(): ITileSource = TileSourceFactory.MAPNIK

    fun getHereMapTileSource(context: Context?): ITileSource = keyed(
        "HereMap", "https://1.base.maps.ls.hereapi.com/maptile/2.1/maptile/newest/normal.day/{z}/{x}/{y}/256/png8?apiKey=", context
    )

    fun getHereMapTileSourceV2(context: Context?): ITileSource = keyed(
        "HereMapV3", "https://maps.hereapi.com/v3/base/mc/{z}/{x}/{y}/png8?apiKey=", context
    )

    fun getTomTomTileSource(context: Context?): ITileSource = keyed(
        "TomTom", "https://api.tomtom.com/map/1/tile/basic/main/{z}/{x}/{y}.png?key=", context
    )

    fun getLocationIqTileSource(context: Context?): ITileSource = keyed(
        "LocationIQ", "https://tiles.locationiq.com/v3/streets/r/{z}/{x}/{y}.png?key=", context
    )

    /**
     * The key is appended at the very end of the template, so each template ends with its key
     * parameter. A null context falls back to the application instance.
     */
    private fun keyed(name: String, template: String, context: Context?): ITileSource =
        TemplateTileSource(name, template + SessionHelper(context ?: VTSApplication.getInstance()).getMapKey())

    /**
     * Zoom levels 0 to 20 and 256-pixel tiles. The base URL array is never used to build tile
     * URLs, because getTileURLString is overridden.
     */
    private class TemplateTileSource(name: String, private val template: String) :
        OnlineTileSourceBase(name, 0, 20, 256, ".png", arrayOf(template)) {
        // Placeholders are replaced as plain text; for example, zoom 5, x 17 and y 11 turn
        // {z}/{x}/{y} into 5/17/11.
        override fun getTileURLString(pMapTileIndex: Long): String = template
            .replace("{z}", MapTileIndex.getZoom(pMapTileIndex).toString())
            .replace("{x}", MapTileIndex.getX(pMapTileIndex).toString())
            .replace("{y}", MapTileIndex.getY(pMapTileIndex).toString())
    }
}
