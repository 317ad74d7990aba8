/*
 * The impl for SDK 28: the platform builds typefaces here as on SDK 26, so it keeps those ways.
 */
package unnamed;

public class TypefaceImplApi28 extends TypefaceImplApi26 {
}
