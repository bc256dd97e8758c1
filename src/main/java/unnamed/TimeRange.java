package unnamed;

public abstract class TimeRange {
  public long startTime;
  public long endTime;
  public long minTime;
  public long maxTime;
}
