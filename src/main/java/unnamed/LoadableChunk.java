package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.Loader;

import java.util.List;
import java.util.Map;

/**
 * An abstract base class for custom {@code Loadables} with a predefined data source and utility
 * methods.
 */
public abstract class LoadableChunk implements Loader.Loadable {

  protected final com.google.android.exoplayer2.upstream.StatsDataSource statsDataSource;
  public final DataSpec dataSpec;
  public final int trackType;
  public final com.google.android.exoplayer2.Format trackFormat;
  public final int trackSelectionReason;
  @Nullable public final Object trackSelectionData;
  public final long startTimeUs;
  public final long endTimeUs;
  public final long loadTaskId;

  /**
   * Creates an instance with the given data source and {@link DataSpec}.
   *
   * @param dataSource The source from which the data should be loaded.
   * @param dataSpec Defines the data to be loaded.
   * @param trackType See {@link #trackType}.
   * @param trackFormat See {@link #trackFormat}.
   * @param trackSelectionReason See {@link #trackSelectionReason}.
   * @param trackSelectionData See {@link #trackSelectionData}.
   * @param startTimeUs The start time of the media contained by the chunk.
   * @param endTimeUs The end time of the media contained by the chunk.
   */
  public LoadableChunk(
      com.google.android.exoplayer2.upstream.DataSource dataSource,
      DataSpec dataSpec,
      int trackType,
      com.google.android.exoplayer2.Format trackFormat,
      int trackSelectionReason,
      @Nullable Object trackSelectionData,
      long startTimeUs,
      long endTimeUs) {
    this.statsDataSource = new com.google.android.exoplayer2.upstream.StatsDataSource(dataSource);
    this.dataSpec = com.google.android.exoplayer2.util.Assertions.checkNotNull(dataSpec);
    this.trackType = trackType;
    this.trackFormat = trackFormat;
    this.trackSelectionReason = trackSelectionReason;
    this.trackSelectionData = trackSelectionData;
    this.startTimeUs = startTimeUs;
    this.endTimeUs = endTimeUs;
    loadTaskId = com.google.android.exoplayer2.source.LoadEventInfo.getNewId();
  }

  /** Returns the uri of the data pointed to by {@link #dataSpec}. */
  public final Uri getUri() {
    return statsDataSource.getLastOpenedUri();
  }

  /** Returns the response headers associated with the data pointed to by {@link #dataSpec}. */
  public final Map<String, List<String>> getResponseHeaders() {
    return statsDataSource.getLastResponseHeaders();
  }

  /** Returns the duration of the chunk in microseconds. */
  public final long getDurationUs() {
    return endTimeUs - startTimeUs;
  }

  /** Returns the number of bytes that have been loaded. */
  public final long getBytesLoaded() {
    return statsDataSource.getBytesRead();
  }

}
