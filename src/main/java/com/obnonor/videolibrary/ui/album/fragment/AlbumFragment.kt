/*
 * Abstract fragment that lists folders holding media as albums; subclasses supply the scan type,
 * the navigation target for a tapped album and whether subfolders count. onCreateView binds the
 * view and raises the shared loading flag, and onViewCreated wires the list, starts observing
 * viewModel.albums and requests permissions. When permissions are granted, loadAlbums builds the
 * albums on the IO dispatcher: below API 29 it walks the external storage tree, and from 29 it
 * reads MediaStore rows through a cursor. Each distinct folder becomes one Album with preview
 * items. The observer then submits the list and clears the loading flag, and a tap either
 * navigates with the folder path or builds a playlist.
 */
package com.obnonor.videolibrary.ui.album.fragment

import android.Manifest
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.os.Build.VERSION
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.obnonor.videolibrary.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Album
import unnamed.AlbumAdapter
import unnamed.AlbumFolder
import unnamed.AlbumViewModel
import unnamed.AppPaths
import unnamed.FragmentAlbumBinding
import unnamed.LegacyMediaInfoQuery
import unnamed.Logger
import unnamed.MainViewModel
import unnamed.MediaInfo
import unnamed.MediaInfoQuery
import unnamed.ScanType
import unnamed.SortOrder
import unnamed.VideoRepository
import unnamed.navigateSafely
import java.io.File

/* This is a fragment where user can choose a folder containing videos
* */
abstract class AlbumFragment : Fragment() {

    /**
     * Registered and launched from onViewCreated; its callback is the only place that starts
     * loadAlbums.
     */
    private lateinit var requestMultiplePermissionsLauncher: ActivityResultLauncher<Array<String>>

    // The binding and viewModel
    private var _binding: FragmentAlbumBinding? = null
    /**
     * Scoped to this fragment, so its album list lives as long as the fragment.
     */
    private lateinit var viewModel: AlbumViewModel
    /**
     * Scoped to the activity, so the loading flag is shared with the activity and other fragments.
     */
    private lateinit var mainViewModel: MainViewModel

    // Adapter to control the recyclerView
    private lateinit var adapter: AlbumAdapter

    // The binding getter
    private val binding get() = _binding!!

    // Methods to get the media type and the navigation action
    abstract fun getMediaType(): ScanType
    /**
     * The base returns null, which playOrNavigate passes unchanged to navigateSafely.
     */
    open fun getNavActionId(album: Album): Int? {
        return null
    }

    // onCreateView method
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Create the fragment binding
        _binding = FragmentAlbumBinding.inflate(inflater, container, false)
        // Create the main viewModel
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        // Create the album viewModel
        viewModel = ViewModelProvider(this)[AlbumViewModel::class.java]

        // Set binding and viewModel
        binding.viewModel = viewModel
        // Binds LiveData observation in the layout to the view lifecycle, not the fragment's, so
        // it stops when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        // Ensure loading
        mainViewModel.loading.value = true

        // Return the binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view; after this the binding getter throws until onCreateView
        // runs again.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters: setupRecyclerView must create the adapter before observeAlbums, because
        // the observer calls adapter.submitList.
        super.onViewCreated(view, savedInstanceState)

        // Setup the recyclerView
        setupRecyclerView()

        // Observe the media data set
        observeAlbums()

        // Register the permission launcher
        registerPermissionLauncher()
    }

    // Register the permission launcher
    private fun registerPermissionLauncher() {
        // On denial, the toast shows and the activity is finished two seconds later;
        // activity?.finish() does nothing if the fragment has detached by then.
        requestMultiplePermissionsLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
                val granted = results.filterKeys { it != Manifest.permission.POST_NOTIFICATIONS }.all { it.value }
                // A single denied permission other than notifications takes the denial branch;
                // albums load only when every other requested permission is granted.
                if (granted) {
                    // Load the albums
                    loadAlbums()
                } else {
                    // Warn the user
                    Toast.makeText(
                        context,
                        R.string.rationale_ask_again,
                        Toast.LENGTH_LONG
                    ).show()
                    // Finish the activity
                    Handler(Looper.getMainLooper()).postDelayed({ activity?.finish() }, 2000)
                }

            }

        // Launched every time a view is created, so albums are reloaded through the permission
        // callback after each view recreation.
        requestMultiplePermissionsLauncher.launch(getRequiredPermissions())
    }

    // Get the required permissions
    private fun getRequiredPermissions(): Array<String> = if (VERSION.SDK_INT >= 33) {
        // API 33 and above ask for the media-specific read permissions plus POST_NOTIFICATIONS,
        // which the callback leaves out of its grant check.
        arrayOf(
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO
        )
    } else if (VERSION.SDK_INT >= 29) {
        // API 29 to 32 ask only for read access to external storage.
        arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WAKE_LOCK,
        )
    } else {
        // Below API 29, write access to external storage is requested as well.
        arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WAKE_LOCK,
        )

    }

    /**
     * The flag is passed on to every media query; in the MediaStore selection it also adds audio
     * rows next to video rows.
     */
    open fun shouldScanSubfolders(): Boolean {
        return false
    }

    // It loads the video and audio albums
    private fun loadAlbums() {

        // Runs in the view lifecycle scope, so the scan is cancelled if the view is destroyed.
        // requireContext is called on the main thread before switching dispatchers.
        viewLifecycleOwner.lifecycleScope.launch {
            // Scan albums from media store, off the main thread
            val context = requireContext()
            // Only the scan runs on IO; the coroutine resumes on the main thread, where setting
            // the LiveData value directly is allowed.
            val videoAlbums = withContext(Dispatchers.IO) { scanAlbums(context, shouldScanSubfolders()) }

            // Publish the videos
            viewModel.albums.value = videoAlbums
        }
    }

    // Album querying, shared across Android >= 29 and < 29
    private fun scanAlbums(context: Context, scanSubfolders: Boolean): MutableList<Album> {
        // Filled only by the legacy walk; collectAlbums builds and returns its own list.
        val albums = mutableListOf<Album>()

        // The two branches produce different path formats: absolute folder paths below 29 and
        // MediaStore relative paths from 29. getFolderName and isValidPath branch on the same SDK
        // check to match.
        return if (Build.VERSION.SDK_INT < 29) {
            val storageRoot = Environment.getExternalStorageDirectory()
            // Keyed by parent folder, so a folder with many media files yields one album.
            val visitedPaths = mutableSetOf<String>()
            scanDirectory(storageRoot, albums, visitedPaths, scanSubfolders, context)

            albums
        } else {
            this.collectAlbums(
                context = context,
                scanType = this.getMediaType(),
                scanSubfolders = scanSubfolders
            )
        }
    }

    // Method to scan a folder recursively
    private fun scanDirectory(
        dir: File,
        albums: MutableList<Album>,
        visitedPaths: MutableSet<String>,
        scanSubfolders: Boolean,
        context: Context
    ) {
        // Compared against the lowercased extension, so "Clip.MP4" matches "mp4".
        val mediaTypes = listOf("mp3", "mpeg", "mpg", "avi", "avi", "mp4", "mkv")
        // listFiles returns null for an unreadable directory, which ends this branch of the walk.
        val files = dir.listFiles() ?: return

        for (file in files) {

            // Recursion into every directory happens whatever scanSubfolders says; the flag only
            // reaches getMediaInfo and getMedia.
            if (file.isDirectory) {
                scanDirectory(file, albums, visitedPaths, scanSubfolders, context)
            } else {
                val extension = file.extension.lowercase()
                if (extension in mediaTypes) {
                    val filePath = file.parent ?: continue

                    // The folder is marked visited before the uri check, so a folder whose media
                    // info has no uri is not retried for its other files.
                    if (filePath in visitedPaths || !isValidPath(filePath)) continue

                    visitedPaths.add(filePath)
                    val mediaInfo = getMediaInfo(context, filePath, scanSubfolders)
                    val uri = mediaInfo.uri ?: continue
                    val folderName = getFolderName(filePath)
                    val album = createAlbum(filePath, folderName, mediaInfo)

                    // Albums the scan type rejects get no preview query; the others get
                    // date-sorted items from VideoRepository before being added.
                    if (!shouldSkipAlbum(getMediaType(), album)) {
                        val previews = VideoRepository.getMedia(
                            context,
                            filePath,
                            SortOrder.Date,
                            scanSubfolders,
                            false,
                            3
                        )
                        album.items.addAll(previews)
                        albums.add(album)
                    }
                }
            }
        }
    }

    // Method to collect albums
    private fun collectAlbums(
        context: Context,
        scanType: ScanType,
        scanSubfolders: Boolean
    ): MutableList<Album> {
        val albums = mutableListOf<Album>()
        // A null cursor gives an empty album list.
        val cursor = queryVideoFiles(context, scanSubfolders) ?: return albums
        val visitedPaths = mutableSetOf<String>()

        // Each row is one media file and rows are sorted by path, so files of the same folder
        // arrive together and the visited set drops all but the first.
        while (cursor.moveToNext()) {

            val filePath = getPathFromCursor(cursor)
            if (filePath == null || !isValidPath(filePath)) continue

            val folderName = getFolderName(filePath)

            if (filePath in visitedPaths) continue
            visitedPaths.add(filePath)

            val mediaInfo = getMediaInfo(context, filePath, scanSubfolders)

            val uri = mediaInfo.uri
            // Folders whose media info has no uri produce no album.
            if (uri == null) continue

            val album = createAlbum(filePath, folderName, mediaInfo)

            if (!shouldSkipAlbum(scanType, album)) {
                album.items.addAll(
                    VideoRepository.getMedia(
                        context,
                        filePath,
                        SortOrder.Date,
                        scanSubfolders,
                        false,
                        3
                    )
                )
                albums.add(album)
            }
        }

        cursor.close()
        return albums
    }

    // Method to build the SQL selection string
    private fun buildSelection(scanSubfolders: Boolean): String {
        // The closing parenthesis sits inside each branch, so the group is balanced. With
        // scanSubfolders true on API 29 and above, it reads "(media_type=<video> OR
        // media_type=<audio>)", followed by the exclusion clause.
        val mediaTypePart = if (VERSION.SDK_INT >= 29) {
            "(media_type=${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}${if (scanSubfolders) " OR media_type=${MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO})" else ")"}"
        } else {
            "(mime_type='video/mp4'${if (scanSubfolders) " OR mime_type='audio/mpeg')" else ")"}"
        }

        var pathPart = getPathExclusionClause()

        return "$mediaTypePart$pathPart"
    }

    // Method to build the exclusion arguments
    private fun getExclusionArgs(): Array<String> {
        // Five patterns, bound in order to the five placeholders of getPathExclusionClause; the
        // two counts must stay equal for the query to bind. A leading and trailing % match a
        // substring anywhere, while "%.opus" matches only values ending in ".opus".
        return arrayOf(
            "%com.android%",
            "%com.google%",
            "%.opus",
            "%.exo",
            "%Microsoft Teams%"
        )
    }

    // Method to extract path from cursor
    private fun getPathFromCursor(cursor: Cursor): String? {
        // From API 29, RELATIVE_PATH is the folder relative to the volume, such as
        // "Movies/Trips/". Below 29, DATA is the full path of the file.
        return if (VERSION.SDK_INT >= 29) {
            val idx = cursor.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH)
            if (!cursor.isNull(idx)) cursor.getString(idx) else null
        } else {
            val idx = cursor.getColumnIndex(MediaStore.Video.Media.DATA)
            if (!cursor.isNull(idx)) cursor.getString(idx) else null
        }
    }

    // Method to extract folder name from path
    private fun getFolderName(filePath: String): String? {
        return if (VERSION.SDK_INT < 29) {
            // Below 29 the path is the folder scanDirectory found, e.g.
            // "/storage/emulated/0/Movies" gives "Movies".
            File(filePath).name
        } else {
            // Keeps the last segment of the relative path, e.g. "Movies/Trips/" gives "Trips".
            filePath.trimEnd('/').substringAfterLast('/')
        }
    }

    private fun getPathExclusionClause(): String {
        // Each placeholder excludes one pattern from getExclusionArgs against the path column that
        // this SDK level projects.
        return if (VERSION.SDK_INT >= 29) {
            " AND relative_path NOT LIKE ? " +
                    "AND relative_path NOT LIKE ? " +
                    "AND relative_path NOT LIKE ? " +
                    "AND relative_path NOT LIKE ? " +
                    "AND relative_path NOT LIKE ?"
        } else {
            " AND _data NOT LIKE ? " +
                    "AND _data NOT LIKE ? " +
                    "AND _data NOT LIKE ? " +
                    "AND _data NOT LIKE ? " +
                    "AND _data NOT LIKE ?"
        }
    }

    // Method to extract media info
    private fun getMediaInfo(
        context: Context,
        filePath: String,
        scanSubfolders: Boolean
    ) = if (VERSION.SDK_INT >= 29) {
        MediaInfoQuery().query(context, filePath, scanSubfolders)
    } else {
        LegacyMediaInfoQuery().query(context, filePath, scanSubfolders)
    }

    // Method to validate if path should be displayed
    private fun isValidPath(path: String): Boolean {
        // Rejects folders sitting directly under a storage volume: "/storage/emulated/0" gives
        // grandparent "/storage" and is dropped, while "/storage/emulated/0/Movies" gives
        // "/storage/emulated" and is kept.
        if (VERSION.SDK_INT < 29) {
            val parentDir = File(path).parentFile?.parent ?: return false
            if (parentDir == "/storage") return false
        } else {
            if (path.isEmpty()) return false
        }
        return true
    }

    // Method to query video files
    private fun queryVideoFiles(context: Context, scanSubfolders: Boolean): Cursor? {
        // The Files table holds both audio and video rows, so media_type in the selection chooses
        // between them. Below 29 only the video table is queried.
        val uri = if (VERSION.SDK_INT >= 29) {
            MediaStore.Files.getContentUri("external")
        } else {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }

        // Always include MEDIA_TYPE on API 29+
        val projection =
            if (VERSION.SDK_INT >= 29) {
                arrayOf(
                    MediaStore.Video.Media.RELATIVE_PATH,
                    MediaStore.Files.FileColumns.MEDIA_TYPE
                )
            }
            else arrayOf(MediaStore.Video.Media.DATA)

        val selection = this.buildSelection(scanSubfolders)
        val selectionArgs = getExclusionArgs()

        // Sorting by projection[0], the path column, keeps rows of one folder next to each other.
        return context.contentResolver.query(uri, projection, selection, selectionArgs, projection[0])
    }

    // Method to create an album
    private fun createAlbum(path: String, name: String?, mediaInfo: MediaInfo): Album {
        // When the path maps to a known AlbumFolder, its label replaces the folder name for
        // display and it supplies the icon. Otherwise folderName falls back to the plain name and
        // iconRes stays null.
        val albumFolder = VideoRepository.findAlbumFolder(path)

        val album = Album()
        // A null folder name becomes an empty string here, but folderName below keeps the null.
        album.name = name ?: ""
        album.path = path
        album.uri = mediaInfo.uri
        album.folderName = albumFolder?.label() ?: name

        album.iconRes = albumFolder?.iconRes()

        album.size = mediaInfo.size
        album.dateAdded = mediaInfo.dateAdded
        album.duration = mediaInfo.duration

        return album
    }

    // Method to decide whether an album is skipped
    private fun shouldSkipAlbum(scanType: ScanType, album: Album): Boolean {

        // Only the VIDEO_COMPRESS scan type skips anything. It skips video albums holding more
        // than a single video whose path lies outside AppPaths.excludedFolder(). The path is set
        // from a non-null value in createAlbum, so the !! holds.
        val compress = scanType == ScanType.VIDEO_COMPRESS

        if (compress && album.isVideoAlbum && !album.isSingleVideo && !album.path!!.contains(
                AppPaths.excludedFolder()
            )
        ) {
            return true
        }

        return false
    }


    private fun setupRecyclerView() {

        // The adapter's first callback argument is ignored; only the tapped Album is used.
        adapter = AlbumAdapter { _, media ->

            // We ensure loading until the playback is ready
            mainViewModel.loading.value = true
            playOrNavigate(media)
        }

        binding.albumList.adapter = adapter

        val divItemDecor = androidx.recyclerview.widget.DividerItemDecoration(
            context, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL
        )

        // Apply the divider drawable
        val dividerDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.card_divider)
        // The !! requires the card_divider drawable to resolve; a null would throw here.
        divItemDecor.setDrawable(dividerDrawable!!)

        // Add the new decoration
        binding.albumList.addItemDecoration(divItemDecor)
    }

    private fun observeAlbums() {
        // Every emission replaces the whole adapter list and clears the loading flag raised in
        // onCreateView.
        viewModel.albums.observe(viewLifecycleOwner) { value ->
            // Submit the new list to the adapter
            adapter.submitList(value)
            // Ensure present
            mainViewModel.loading.value = false
        }
    }

    /**
     * Takes the folder route when the media type is not the VIDEOMP3 label and the album is either
     * a single video or not a video album. For example, a video album with several items goes to
     * the playlist branch instead.
     */
    private fun playOrNavigate(material: Album) {

        // Determining whether should be opened
        if (AlbumFolder.VIDEOMP3.label() != material.mediaType && (material.isSingleVideo || !material.isVideoAlbum)) {

            // We open the folder containing the item
            findNavController().navigateSafely(this.getNavActionId(material),
                bundleOf("albumPath" to material.path))
        } else {

            try {
                // Every returned item is relabelled with mime type "audio/mp3" and titled by its
                // display name before being passed as "playList".
                val mediaItems = VideoRepository.getMedia(
                    requireContext(),
                    material.path!!,
                    SortOrder.Filename,
                    allAlbums = true
                )

                for (item in mediaItems) {
                    item.mimeType = "audio/mp3"

                    // Replacing the title
                    item.title = item.displayName
                }

                // We navigate with the media items
                findNavController().navigateSafely(this.getNavActionId(material),
                    bundleOf("playList" to mediaItems))
            } catch (ex: Throwable) {
                // This is the only place in this method that clears the loading flag set by the
                // tap; on success it stays raised, and catching Throwable keeps any failure from
                // leaving it stuck.
                mainViewModel.loading.value = false
                Logger.logError(ex, "Exception loading albums")
            }
        }
    }
}
