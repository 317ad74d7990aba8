/*
 * Something told when the player controls change visibility state. PlayerControlsAnimator walks
 * the host's visibilityListeners on every change; ControlsVisibilityListener is the one kind it
 * handles.
 */
package unnamed;

public interface VisibilityListener {
}
