/*
 * Two scan kinds, also reachable under the alias ScanType.
 */
package unnamed

/** Which app a media scan serves; AlbumFragment calls it ScanType. */
enum class MediaType { VIDEO_ROTATE, VIDEO_COMPRESS }

typealias ScanType = MediaType
