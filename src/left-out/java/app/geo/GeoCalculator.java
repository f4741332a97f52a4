package app.geo;

import stream.ValueStream;

/**
 * Each computation returns a ValueStream rather than a plain number.
 */
public interface GeoCalculator {

  ValueStream computeDistance(double latitude, double longitude);

  /**
   * The start time comes before the end time, and both are longs.
   */
  ValueStream computeDurationMillis(long startTime, long endTime);

  ValueStream computeBearing(double latitude, double longitude);
}
