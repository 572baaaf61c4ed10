/*
 * Puts the PlaybackApi interface in front of a MediaPlayerEngine that is built lazily. Every call
 * reaches the engine through getPlayer, and the first such call creates it from the config. The
 * engine's metadata, audio-session and video-size events go to ListenerForwarder, which passes
 * them to whichever PlayerListenerMux setListener installed last. SurfaceCallback, registered at
 * construction, hands each new Surface to the engine. The started flag lets playback resume when a
 * surface comes back. getCurrentPosition and getDuration need setListener to have run first,
 * because they reject a null mux.
 */
package unnamed;

import android.net.Uri;
import android.view.Surface;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MediaPlayerController implements PlaybackApi {
    public final PlaybackConfig config;
    public final RenderSurface surface;
    /**
     * Holds the engine until its first getValue, so no engine exists until some method calls
     * getPlayer.
     */
    public final Lazy playerLazy;
    /**
     * Stays null until setListener runs. Most callers skip the mux when it is null, but
     * getCurrentPosition and getDuration throw.
     */
    public PlayerListenerMux listenerMux;
    /**
     * start sets this flag, and pause, stop and release clear it. Losing the surface leaves it
     * unchanged, so a replacement surface resumes playback.
     */
    public boolean started;
    public ListenerForwarder forwarder;
    public final SurfaceCallback surfaceCallback;

    public MediaPlayerController(PlaybackConfig config, RenderSurface surface) {
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(surface, "surface");
        this.config = config;
        this.surface = surface;

        // Runs once, on the first getPlayer call. It attaches the same ListenerForwarder to all
        // three of the engine's listener slots.
        final class PlayerFactory extends Lambda implements Function0 {
            public PlayerFactory() {
                super(0);
            }

            @Override
            public final MediaPlayerEngine invoke() {
                MediaPlayerEngine player = new MediaPlayerEngine(MediaPlayerController.getConfig(MediaPlayerController.this));
                MediaPlayerController mediaPlayerController = MediaPlayerController.this;

                player.setMetadataListener(mediaPlayerController.getForwarder());
                player.setAudioSessionListener(mediaPlayerController.getForwarder());
                player.setVideoSizeListener(mediaPlayerController.getForwarder());
                return player;
            }
        }

        this.playerLazy = LazyKt.lazy(new PlayerFactory());
        // Assigned before the callback is registered below. If the surface reports availability
        // during registration, setSurface builds the engine, and the factory then reads this
        // field.
        this.forwarder = new ListenerForwarder();
        this.surfaceCallback = new SurfaceCallback();

        surface.addCallback(this.surfaceCallback);

        surface.setSize(0, 0);
    }

    /**
     * Static accessor that PlayerFactory uses to read the config of the enclosing controller.
     */
    public static final PlaybackConfig getConfig(MediaPlayerController controller) {
        return controller.config;
    }

    public final ListenerForwarder getForwarder() {
        return this.forwarder;
    }

    public final PlayerListenerMux getListenerMux() {
        return this.listenerMux;
    }

    /**
     * Only detaches the surface from the engine; the engine itself stays alive until release.
     */
    public final void releasePlayer() {
        this.getPlayer().clearSurface();
    }

    /**
     * Passing null just detaches the surface. For example, after the surface is lost while started
     * is still true, the next non-null surface turns playWhenReady back on.
     */
    public final void setSurface(Surface surface) {
        this.getPlayer().setSurface(surface);
        if (this.started && surface != null) {
            this.getPlayer().setPlayWhenReady(true);
        }
    }

    @Override
    public void release() {
        this.getPlayer().release();
        this.started = false;

        // Unregistering stops later surface events from reaching the released engine through this
        // controller.
        this.surface.removeCallback(this.surfaceCallback);
    }

    @Override
    public void stop(boolean reset) {
        this.getPlayer().stop();
        this.started = false;

        // When reset is true, the mux, if one is set, is asked to clear the surface once ready;
        // without a mux, only the engine stops.
        if (reset) {
            PlayerListenerMux mux = this.listenerMux;
            if (mux != null) {
                mux.clearSurfaceWhenReady(this.surface);
            }
        }
    }

    @Override
    public void setVideoEffects(VideoEffects effects) {
        this.getPlayer().setVideoEffects(effects);
    }

    @Override
    public void pause() {
        this.getPlayer().setPlayWhenReady(false);
        this.started = false;
    }

    @Override
    public void setVolume(float volume) {
        this.getPlayer().setVolume(volume);
    }

    @Override
    public void seekTo(long position) {
        this.getPlayer().seekTo(position);
    }

    @Override
    public long getCurrentPosition() {
        PlayerListenerMux mux = this.listenerMux;
        Intrinsics.checkNotNull(mux);
        // Reports 0 until the mux says the media is prepared. This avoids reading the position
        // from an engine that has no prepared media.
        return mux.isPrepared() ? this.getPlayer().getCurrentPosition() : 0L;
    }

    @Override
    public TrackList getCurrentTracks() {
        return this.getPlayer().getCurrentTracks();
    }

    @Override
    public long getDuration() {
        PlayerListenerMux mux = this.listenerMux;
        Intrinsics.checkNotNull(mux);
        return mux.isPrepared() ? this.getPlayer().getDuration() : 0L;
    }

    @Override
    public float getPlayerVolume() {
        return this.getPlayer().getVolume();
    }

    @Override
    public float getPlaybackSpeed() {
        return this.getPlayer().getPlaybackSpeed();
    }

    @Override
    public int getPlaybackState() {
        return this.getPlayer().getPlaybackState();
    }

    @Override
    public boolean tryPrepare() {
        // Resets the mux's completion and prepared flags only when the engine's restart succeeds.
        // The engine's result is returned unchanged.
        if (this.getPlayer().restart()) {
            PlayerListenerMux mux = this.listenerMux;
            if (mux != null) {
                mux.setCompletionNotified(false);
            }

            mux = this.listenerMux;
            if (mux != null) {
                mux.setPreparedNotified(false);
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public float getPlaybackPitch() {
        return this.getPlayer().getPitch();
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.getPlayer().setRepeatMode(repeatMode);
    }

    @Override
    public void setMediaSource(MediaItemSource source) {
        // Cleared first because any new source, or a null one, starts a fresh item.
        PlayerListenerMux mux = this.listenerMux;
        if (mux != null) {
            mux.setCompletionNotified(false);
        }

        this.getPlayer().seekTo(0L);
        // A ready media source takes precedence over a plain URI
        if (source != null) {
            PlayerMediaSource mediaSource = source.getMediaSource();
            if (mediaSource != null) {
                this.getPlayer().setMediaSource(mediaSource);
                PlayerListenerMux current = this.listenerMux;
                if (current != null) {
                    current.setPreparedNotified(false);
                }
                this.getPlayer().prepare();
                return;
            }
        }
        if (source != null) {
            Uri uri = source.getUri();
            if (uri != null) {
                this.getPlayer().setUri(uri);
                PlayerListenerMux current = this.listenerMux;
                if (current != null) {
                    current.setPreparedNotified(false);
                }
                this.getPlayer().prepare();
                return;
            }
        }
        // Reached when source is null or has neither form. The engine gets a null media source and
        // prepare is not called.
        this.getPlayer().setMediaSource(null);
    }

    @Override
    public void setTrackLimit(RendererKind type, int maxHeight, int maxBitrate) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.getPlayer().setTrackLimit(type, maxHeight, maxBitrate);
    }


    @Override
    public PlaybackDeviceInfo getDeviceInfo() {
        return this.getPlayer().getDeviceInfo();
    }

    @Override
    public void start() {
        this.getPlayer().setPlayWhenReady(true);
        PlayerListenerMux mux = this.listenerMux;
        if (mux != null) {
            mux.setCompletionNotified(false);
        }

        // Recorded so that setSurface resumes playback when a new surface arrives.
        this.started = true;
    }

    @Override
    public void setListener(PlayerListenerMux listenerMux) {
        Intrinsics.checkNotNullParameter(listenerMux, "listenerMux");
        // The previous mux is removed from both listener lists before the new one is added, so it
        // stops receiving engine events. Passing the same mux again removes it and then adds it
        // back once. This also builds the engine if it did not exist yet.
        PlayerListenerMux previous = this.listenerMux;
        if (previous != null) {
            this.getPlayer().removeListener(previous);
            this.getPlayer().removeAnalyticsListener(previous);
        }

        this.listenerMux = listenerMux;
        this.getPlayer().addListener(listenerMux);
        this.getPlayer().addAnalyticsListener(listenerMux);
    }

    @Override
    public boolean isPlaying() {
        return this.getPlayer().isPlaying();
    }

    @Override
    public Map getTrackInfo() {
        return this.getPlayer().getAvailableTracks();
    }

    @Override
    public void setTrackEnabled(RendererKind type, boolean enabled) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.getPlayer().setTrackEnabled(type, enabled);
    }

    @Override
    public void setCaptionListener(CaptionListener listener) {
        this.getPlayer().setCaptionListener(listener);
    }

    @Override
    public void setTrackParameters(TrackParameters parameters) {
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        getPlayer().setTrackParameters(parameters);
    }

    /**
     * The first call runs PlayerFactory; every later call returns that same engine.
     */
    public final MediaPlayerEngine getPlayer() {
        return (MediaPlayerEngine) this.playerLazy.getValue();
    }

    /**
     * Size changes are accepted but ignored; only availability and loss affect the engine.
     */
    public final class SurfaceCallback implements RenderSurface.Callback {

        @Override
        public void onEnvelopeAvailable(RenderSurface envelope) {
            Intrinsics.checkNotNullParameter(envelope, "envelope");
            MediaPlayerController.this.setSurface(envelope.getSurface());
        }

        @Override
        public void onEnvelopeSizeChanged(RenderSurface envelope, int width, int height) {
            Intrinsics.checkNotNullParameter(envelope, "envelope");
        }

        @Override
        public void onEnvelopeLost(RenderSurface envelope) {
            Intrinsics.checkNotNullParameter(envelope, "envelope");
            // The engine drops the surface before the envelope is released, so it no longer holds
            // a released surface.
            MediaPlayerController.this.releasePlayer();
            envelope.release();
        }
    }

    /**
     * Looks up the current mux on every event, so events follow setListener replacements. Events
     * that arrive while no mux is set are dropped.
     */
    public final class ListenerForwarder implements MetadataListener, AudioSessionListener, VideoSizeListener {
        @Override
        public void onAudioSessionId(int sessionId) {
            PlayerListenerMux mux = MediaPlayerController.this.getListenerMux();
            if (mux != null) {
                mux.onAudioSessionId(sessionId);
            }
        }

        @Override
        public void onVideoSizeChanged(VideoDimensions videoSize) {
            Intrinsics.checkNotNullParameter(videoSize, "videoSize");
            PlayerListenerMux mux = MediaPlayerController.this.getListenerMux();
            if (mux != null) {
                // The dimensions object is split into width, height, rotation and pixel ratio for
                // the mux.
                mux.onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.rotationDegrees, videoSize.pixelRatio);
            }

        }

        @Override
        public void onMetadata(TrackMetadata metadata) {
            Intrinsics.checkNotNullParameter(metadata, "metadata");
            PlayerListenerMux mux = MediaPlayerController.this.getListenerMux();
            if (mux != null) {
                mux.onMetadata(metadata);
            }
        }
    }
}
