/*
 * A Glide signature: the logo's revision, so a new revision at the same URL loads anew.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class RevisionKey implements Key {
	public final String revision;

	public RevisionKey(String revision) {
		this.revision = revision;
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		messageDigest.update(revision.getBytes(CHARSET));
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof RevisionKey && ((RevisionKey) other).revision.equals(revision);
	}

	@Override
	public int hashCode() {
		return revision.hashCode();
	}
}
