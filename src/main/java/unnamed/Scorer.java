/*
 * Computes a double score for a single TextSegment.
 */
package unnamed;

public interface Scorer {
    double score(TextSegment segment);
}
