package unnamed;

/** Receives what the kiosk's display reports (no event is reported yet). */
public interface KioskEventHandler {
}
