/*
 * Marker event posted after a sign-in or a cancelled login.
 */
package unnamed;

public class CloseDialogEvent {
}
