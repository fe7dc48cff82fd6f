package unnamed;

/** The load that an event tells of. */
public final class LoadEventInfo {
}
