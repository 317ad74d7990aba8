/*
 * Code 0, the recommendation order: movies with a backdrop first, then the higher rating, then the
 * newer addition.
 */
package unnamed;

import java.util.Comparator;
import java.util.Set;

public final class CandidateComparator implements Comparator<ContentItem> {
	public final Set<ContentItem> withBackdrops;
	public final int code;

	public CandidateComparator(Set<ContentItem> withBackdrops, int code) {
		this.withBackdrops = withBackdrops;
		this.code = code;
	}

	@Override
	public int compare(ContentItem a, ContentItem b) {
		int byBackdrop = Boolean.compare(withBackdrops.contains(b), withBackdrops.contains(a));
		if (byBackdrop != 0) return byBackdrop;
		int byRating = Double.compare(b.json.optDouble("rating", 0), a.json.optDouble("rating", 0));
		if (byRating != 0) return byRating;
		return b.json.optString("added").compareTo(a.json.optString("added"));
	}
}
