package unnamed;

import android.os.Handler;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public interface MediaSourceEventListener {
  class MediaEventDispatcher {
    public static final class ListenerHolder {
      public Handler handler;
      public MediaSourceEventListener listener;

      public ListenerHolder(Handler handler, MediaSourceEventListener listener) {
        this.handler = handler;
        this.listener = listener;
      }
    }
    public final int windowIndex;
    @Nullable public final MediaSource.MediaPeriodId mediaPeriodId;

    private final CopyOnWriteArrayList<ListenerHolder> listeners;
    private final long mediaTimeOffsetMs;

    public MediaEventDispatcher() {
      this(new CopyOnWriteArrayList<>(), 0, null, 0);
    }

    private void invokeOnLoadCompleted(
        MediaSourceEventListener listener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
      listener.onLoadCompleted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
    }

    private void invokeOnMediaPeriodCreated(MediaSourceEventListener listener,
        MediaLoadData mediaLoadData) {
      listener.onMediaPeriodCreated(windowIndex, mediaPeriodId, mediaLoadData);
    }

    private long toAdjustedMediaTimeMs(long mediaTimeUs) {
      long mediaTimeMs = Util.usToMs(mediaTimeUs);
      // -9223372036854775807L marks an unset time and is passed through unchanged.
      return mediaTimeMs == -9223372036854775807L ? -9223372036854775807L : mediaTimeOffsetMs + mediaTimeMs;
    }

    private void invokeOnLoadStarted(
        MediaSourceEventListener listener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
      listener.onLoadStarted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
    }

    private void invokeOnLoadCanceled(
        MediaSourceEventListener listener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
      listener.onLoadCanceled(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
    }

    private void invokeOnLoadError(
        MediaSourceEventListener listener,
        LoadEventInfo loadEventInfo,
        MediaLoadData mediaLoadData,
        IOException error,
        boolean wasCanceled) {
      listener.onLoadError(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData, error, wasCanceled);
    }

    private void invokeOnMediaPeriodReleased(
        MediaSourceEventListener listener, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
      listener.onMediaPeriodReleased(windowIndex, mediaPeriodId, mediaLoadData);
    }

    /**
     * Dispatches a {@link MediaSourceEventListener#onLoadCompleted(int, MediaSource.MediaPeriodId,
     * LoadEventInfo, MediaLoadData)} event to all registered listeners.
     *
     * @param loadEventInfo The load info.
     * @param dataType The data type.
     * @param trackType The track type.
     * @param trackFormat The track format.
     * @param trackSelectionReason The track selection reason.
     * @param trackSelectionData The track selection data.
     * @param mediaStartTimeUs The start time of the media being loaded, in microseconds.
     * @param mediaEndTimeUs The end time of the media being loaded, in microseconds.
     */
    public void loadCompleted(
        LoadEventInfo loadEventInfo,
        int dataType,
        int trackType,
        @Nullable Format trackFormat,
        int trackSelectionReason,
        @Nullable Object trackSelectionData,
        long mediaStartTimeUs,
        long mediaEndTimeUs) {
      dispatchLoadCompleted(
          loadEventInfo,
          new MediaLoadData(
              dataType,
              trackType,
              trackFormat,
              trackSelectionReason,
              trackSelectionData,
              /* mediaStartTimeMs= */ toAdjustedMediaTimeMs(mediaStartTimeUs),
              /* mediaEndTimeMs= */ toAdjustedMediaTimeMs(mediaEndTimeUs)));
    }

    /**
     * Dispatches a {@link MediaSourceEventListener#onLoadCompleted(int, MediaSource.MediaPeriodId,
     * LoadEventInfo, MediaLoadData)} event to all registered listeners.
     */
    public void dispatchLoadCompleted(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
      for (ListenerHolder listenerHolder : listeners) {
        MediaSourceEventListener listener = listenerHolder.listener;
        Util.postOrRun(
            listenerHolder.handler, () -> invokeOnLoadCompleted(listener, loadEventInfo, mediaLoadData));
      }
    }

    /** Dispatches a {@link MediaSourceEventListener#onMediaPeriodReleased(int, MediaSource.MediaPeriodId,
     * MediaLoadData)} event to all registered listeners.
     * @param trackType The track type.
     * @param mediaTimeOffsetUs The start time of the media, in microseconds.
     */
    public void mediaPeriodReleased(int trackType, long mediaTimeOffsetUs, long mediaDurationUs) {
      dispatchMediaPeriodReleased(
          new MediaLoadData(
              /* dataType= */ 1,
              /* trackType= */ trackType,
              /* trackFormat= */ null,
              /*trackSelectionReason=*/ 3,
              /*trackSelectionData=*/ null,
              /* mediaStartTimeMs= */ toAdjustedMediaTimeMs(mediaTimeOffsetUs),
              /* mediaEndTimeMs= */ toAdjustedMediaTimeMs(mediaTimeOffsetUs + mediaDurationUs)
          )
      );
    }

    /** Dispatches a {@link MediaSourceEventListener#onMediaPeriodReleased(int, MediaSource.MediaPeriodId,
     * MediaLoadData)} event to all registered listeners.
     */
    public void dispatchMediaPeriodReleased(MediaLoadData mediaLoadData) {
      MediaSource.MediaPeriodId mediaPeriodId = Checks.checkNotNull(this.mediaPeriodId);
      for (ListenerHolder listenerHolder : listeners) {
        MediaSourceEventListener listener = listenerHolder.listener;
        Util.postOrRun(
            listenerHolder.handler,
            () -> invokeOnMediaPeriodReleased(listener, mediaPeriodId, mediaLoadData));
      }
    }

    /**
     * Returns a new instance with the same listeners registered as in this instance, but with the
     * provided {@code windowIndex}, {@code mediaPeriodId} and {@code mediaTimeOffsetMs}.
     *
     * @param windowIndex The timeline window index reported with the events.
     * @param mediaPeriodId The media period id reported with the events.
     * @param mediaTimeOffsetMs The offset to be added to all media timestamps, in milliseconds.
     * @return The new event dispatcher instance with updated window index, id and media offset.
     */
    @CheckResult
    public MediaEventDispatcher withMediaPeriod(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, long mediaTimeOffsetMs) {
      return new MediaEventDispatcher(listeners, windowIndex, mediaPeriodId, mediaTimeOffsetMs);
    }

    /**
     * Adds a listener to the event dispatcher.
     *
     * @param handler A handler for the thread on which the listener should be invoked.
     * @param listener The listener to add.
     */
    public void addListener(Handler handler, MediaSourceEventListener listener) {
      Checks.checkNotNull(handler);
      Checks.checkNotNull(listener);
      listeners.add(new ListenerHolder(handler, listener));
    }

    /**
     * Dispatches a {@link MediaSourceEventListener#onMediaPeriodCreated(int, MediaSource.MediaPeriodId,
     * MediaLoadData)} event to all registered listeners.
     *
     * @param trackType The track type.
     * @param trackFormat The track format.
     * @param trackSelectionReason The track selection reason.
     * @param trackSelectionData The track selection data.
     * @param mediaTimeUs The media time, in microseconds.
     */
    public void mediaPeriodCreated(
        int trackType,
        @Nullable Format trackFormat,
        int trackSelectionReason,
        @Nullable Object trackSelectionData,
        long mediaTimeUs) {
      dispatchMediaPeriodCreated(
          new MediaLoadData(
              1,
              trackType,
              trackFormat,
              trackSelectionReason,
              trackSelectionData,
              toAdjustedMediaTimeMs(mediaTimeUs),
              /* mediaEndTimeMs= */ -9223372036854775807L));
    }

    /**
     * Dispatches a {@link MediaSourceEventListener#onMediaPeriodCreated(int, MediaSource.MediaPeriodId,
     * MediaLoadData)} event to all registered listeners.
     */
    public void dispatchMediaPeriodCreated(MediaLoadData mediaLoadData) {
      for (ListenerHolder listenerHolder : listeners) {
        MediaSourceEventListener listener = listenerHolder.listener;
        Util.postOrRun(
            listenerHolder.handler, () -> invokeOnMediaPeriodCreated(listener, mediaLoadData));
      }
    }

    /**
     * Dispatches a {@link MediaSourceEventListener#onLoadStarted(int, MediaSource.MediaPeriodId,
     * LoadEventInfo, MediaLoadData)} event without track information to all registered
     * listeners.
     *
     * @param loadEventInfo The load info.
     */
    public void loadStarted(LoadEventInfo loadEventInfo, int dataType) {
      loadStarted(
          loadEventInfo,
          dataType,
          /* trackType= */ -1,
          /* trackFormat= */ null,
          /* trackSelectionReason= */ 0,
          /* trackSelectionData= */ null,
          /* mediaStartTimeUs= */ -9223372036854775807L,
          /* mediaEndTimeUs= */ -9223372036854775807L);
    }

    /**
     * Dispatches a {@link MediaSourceEventListener#onLoadStarted(int, MediaSource.MediaPeriodId,
     * LoadEventInfo, MediaLoadData)} event to all registered listeners.
     *
     * @param loadEventInfo The load info.
     * @param dataType The data type.
     * @param trackType The track type.
     * @param trackFormat The track format.
     * @param trackSelectionReason The track selection reason.
     * @param trackSelectionData The track selection data.
     * @param mediaStartTimeUs The start time of the media being loaded, in microseconds.
     * @param mediaEndTimeUs The end time of the media being loaded, in microseconds.
     */
    public void loadStarted(
        LoadEventInfo loadEventInfo,
        int dataType,
        int trackType,
        @Nullable Format trackFormat,
        int trackSelectionReason,
        @Nullable Object trackSelectionData,
        long mediaStartTimeUs,
        long mediaEndTimeUs) {
      dispatchLoadStarted(
          loadEventInfo,
          new MediaLoadData(
              dataType,
              trackType,
              trackFormat,
              trackSelectionReason,
              trackSelectionData,
              /* mediaStartTimeMs= */ toAdjustedMediaTimeMs(mediaStartTimeUs),
              /* mediaEndTimeMs= */ toAdjustedMediaTimeMs(mediaEndTimeUs)));
    }

    /**
     * Dispatches a {@link MediaSourceEventListener#onLoadStarted(int, MediaSource.MediaPeriodId,
     * LoadEventInfo, MediaLoadData)} event to all registered listeners.
     */
    public void dispatchLoadStarted(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
      for (ListenerHolder listenerHolder : listeners) {
        MediaSourceEventListener listener = listenerHolder.listener;
        Util.postOrRun(
            listenerHolder.handler, () -> invokeOnLoadStarted(listener, loadEventInfo, mediaLoadData));
      }
    }

    /**
     * Dispatches a {@link MediaSourceEventListener#onLoadCanceled(int, MediaSource.MediaPeriodId, LoadEventInfo,
     * MediaLoadData)} event without track information to all registered listeners.
     *
     * @param loadEventInfo The load info.
     */
    public void loadCanceled(LoadEventInfo loadEventInfo, int dataType) {
      loadCanceled(
          loadEventInfo,
          dataType,
          /* trackType= */ -1,
          /* trackFormat= */ null,
          /* trackSelectionReason= */ 0,
          /* trackSelectionData= */ null,
          /* mediaStartTimeUs= */ -9223372036854775807L,
          /* mediaEndTimeUs= */ -9223372036854775807L);
    }

    /**
     * Dispatches a {@link MediaSourceEventListener#onLoadCanceled(int, MediaSource.MediaPeriodId, LoadEventInfo,
     * MediaLoadData)} event to all registered listeners.
     *
     * @param loadEventInfo The load info.
     * @param dataType The data type.
     * @param trackType The track type.
     * @param trackFormat The track format.
     * @param trackSelectionReason The track selection reason.
     * @param trackSelectionData The track selection data.
     * @param mediaStartTimeUs The start time of the media being loaded, in microseconds.
     * @param mediaEndTimeUs The end time of the media being loaded, in microseconds.
     */
    public void loadCanceled(
        LoadEventInfo loadEventInfo,
        int dataType,
        int trackType,
        @Nullable Format trackFormat,
        int trackSelectionReason,
        @Nullable Object trackSelectionData,
        long mediaStartTimeUs,
        long mediaEndTimeUs) {
      dispatchLoadCanceled(
          loadEventInfo,
          new MediaLoadData(
              dataType,
              trackType,
              trackFormat,
              trackSelectionReason,
              trackSelectionData,
              /* mediaStartTimeMs= */ toAdjustedMediaTimeMs(mediaStartTimeUs),
              /* mediaEndTimeMs= */ toAdjustedMediaTimeMs(mediaEndTimeUs)));
    }

    /**
     * Dispatches a {@link MediaSourceEventListener#onLoadCanceled(int, MediaSource.MediaPeriodId, LoadEventInfo,
     * MediaLoadData)} event to all registered listeners.
     */
    public void dispatchLoadCanceled(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
      for (ListenerHolder listenerHolder : listeners) {
        MediaSourceEventListener listener = listenerHolder.listener;
        Util.postOrRun(
            listenerHolder.handler, () -> invokeOnLoadCanceled(listener, loadEventInfo, mediaLoadData));
      }
    }

    /**
     * Dispatches a {@link MediaSourceEventListener#onLoadError(int, MediaSource.MediaPeriodId, LoadEventInfo,
     * MediaLoadData, IOException, boolean)} event to all registered listeners.
     *
     * @param loadEventInfo The load info.
     * @param dataType The data type.
     * @param trackType The track type.
     * @param trackFormat The track format.
     * @param trackSelectionReason The track selection reason.
     * @param trackSelectionData The track selection data.
     * @param mediaStartTimeUs The start time of the media being loaded, in microseconds.
     * @param mediaEndTimeUs The end time of the media being loaded, in microseconds.
     * @param error The load error.
     * @param wasCanceled Whether the load was canceled as a result of the error.
     */
    public void loadError(
        LoadEventInfo loadEventInfo,
        int dataType,
        int trackType,
        @Nullable Format trackFormat,
        int trackSelectionReason,
        @Nullable Object trackSelectionData,
        long mediaStartTimeUs,
        long mediaEndTimeUs,
        IOException error,
        boolean wasCanceled) {
      dispatchLoadError(
          loadEventInfo,
          new MediaLoadData(
              dataType,
              trackType,
              trackFormat,
              trackSelectionReason,
              trackSelectionData,
              /* mediaStartTimeMs= */ toAdjustedMediaTimeMs(mediaStartTimeUs),
              /* mediaEndTimeMs= */ toAdjustedMediaTimeMs(mediaEndTimeUs)),
          error,
          wasCanceled);
    }

    /**
     * Dispatches a {@link MediaSourceEventListener#onLoadError(int, MediaSource.MediaPeriodId, LoadEventInfo,
     * MediaLoadData, IOException, boolean)} event without track information to all registered
     * listeners.
     *
     * @param loadEventInfo The load info.
     * @param dataType The data type.
     * @param error The load error.
     * @param wasCanceled Whether the load was canceled as a result of the error.
     */
    public void loadError(LoadEventInfo loadEventInfo, int dataType, IOException error, boolean wasCanceled) {
      loadError(
          loadEventInfo,
          dataType,
          /* trackType= */ -1,
          /* trackFormat= */ null,
          /* trackSelectionReason= */ 0,
          /* trackSelectionData= */ null,
          /* mediaStartTimeUs= */ -9223372036854775807L,
          /* mediaEndTimeUs= */ -9223372036854775807L,
          error,
          wasCanceled);
    }

    /**
     * Dispatches a {@link MediaSourceEventListener#onLoadError(int, MediaSource.MediaPeriodId, LoadEventInfo,
     * MediaLoadData, IOException, boolean)} event to all registered listeners.
     */
    public void dispatchLoadError(
        LoadEventInfo loadEventInfo,
        MediaLoadData mediaLoadData,
        IOException error,
        boolean wasCanceled) {
      for (ListenerHolder listenerHolder : listeners) {
        MediaSourceEventListener listener = listenerHolder.listener;
        Util.postOrRun(
            listenerHolder.handler,
            () -> invokeOnLoadError(listener, loadEventInfo, mediaLoadData, error, wasCanceled));
      }
    }

    /**
     * Dispatches a {@link MediaSourceEventListener#onLoadCompleted(int, MediaSource.MediaPeriodId, LoadEventInfo,
     * MediaLoadData)} event without track information to all registered listeners.
     *
     * @param loadEventInfo The load info.
     */
    public void loadCompleted(LoadEventInfo loadEventInfo, int dataType) {
      loadCompleted(
          loadEventInfo,
          dataType,
          /* trackType= */ -1,
          /* trackFormat= */ null,
          /* trackSelectionReason= */ 0,
          /* trackSelectionData= */ null,
          /* mediaStartTimeUs= */ -9223372036854775807L,
          /* mediaEndTimeUs= */ -9223372036854775807L);
    }

    private MediaEventDispatcher(
        CopyOnWriteArrayList<ListenerHolder> listenerList,
        int windowIndex,
        @Nullable MediaSource.MediaPeriodId mediaPeriodId,
        long mediaTimeOffsetMs) {
      this.listeners = listenerList;
      this.windowIndex = windowIndex;
      this.mediaPeriodId = mediaPeriodId;
      this.mediaTimeOffsetMs = mediaTimeOffsetMs;
    }

    public void removeListener(MediaSourceEventListener eventListener) {
      for (ListenerHolder listenerHolder : listeners) {
        if (listenerHolder.listener == eventListener) {
          listeners.remove(listenerHolder);
        }
      }
    }
  }

  /** Called when the source creates a media period. */
  void onMediaPeriodCreated(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData);

  /** Called when a load begins for a media period. */
  void onLoadStarted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

  /** Called when a media period finishes loading data. */
  void onLoadCompleted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

  /** Called when a media period is released. */
  void onMediaPeriodReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData);

  /** Called when a load is canceled for a media period. */
  void onLoadCanceled(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

  /** Called when a load error occurs. The error may or may not have resulted in the load being canceled. */
  void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled);
}
