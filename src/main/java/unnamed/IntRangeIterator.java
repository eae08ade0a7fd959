package unnamed;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends PrimitiveIntIterator {

    /**
     * The step of the iteration.
     */
    public final int step;

    /**
     * The last element of the iteration.
     */
    public final int end;

    /**
     * Whether there are more elements to iterate.
     */
    public boolean hasNext;

    /**
     * Next element to be returned.
     */
    public int next;

    /**
     * Creates a for-loop range with the specified {@code start},
     * {@code end} and {@code step} values.
     *
     * @param start the first element of the iteration.
     * @param end   the last element of the iteration.
     * @param step  the number by which the iteration will be incremented on each step.
     */
    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;

        // The range is empty when start lies beyond end in the direction of the step, for example
        // 5 to 1 with step 1. A step of zero is treated as descending.
        this.hasNext = this.step > 0 ? start <= end : start >= end;
        // An empty range sets next to end, so the first call to nextInt throws.
        this.next = this.hasNext ? start : this.end;
    }

    /**
     * Returns whether the range has a next element.
     *
     * @return {@code true} if has at least one element left, {@code false} if otherwise.
     */
    @Override
    public boolean hasNext() {
        return this.hasNext;
    }

    /**
     * Returns the next element in the range.
     *
     * @return the next element in the range.
     * @throws NoSuchElementException if there are no more elements in the range.
     */
    @Override
    public int nextInt() {
        int curr = this.next;
        // Iteration stops only when next equals end exactly, so end must be reachable from start
        // in whole steps. For example, 1 to 5 with step 2 gives 1, 3, 5.
        if (curr == this.end) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }

            this.hasNext = false;
        } else {
            this.next += this.step;
        }

        return curr;
    }
}
