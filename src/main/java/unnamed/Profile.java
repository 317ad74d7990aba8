/*
 * The viewer profile whose rows, list and progress the home screen shows.
 */
package unnamed;

public final class Profile {
	public final String id;

	public Profile(String id) {
		this.id = id;
	}
}
