/*
 * The side tiles' placement: the same table as HomeArt.CARD_QUADS, which the tiles draw.
 */
package unnamed;

public abstract class NavLayout {
	public static final float[][] bounds = HomeArt.CARD_QUADS;
}
