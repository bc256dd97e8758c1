package unnamed;

public abstract class TimeRange {
  public long hourOfDay;
  public long minute;
  public long second;
  public long millisecond;
}
