// Stand-in for the zxcvbn password strength estimator (not served): an own, small estimate. The
// password is read left to right; at each place the cheapest pattern wins: a piece of a user input
// (such as the account name), a run of one character, a block repeating the block before it, or a
// sequence (abc, 987). What no pattern covers costs a full character of the alphabet the password
// draws from (lower case, upper case, digits, symbols, others). The bits add up to a score 0..4.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PasswordStrengthChecker {
    private static final int MIN_PATTERN = 3;
    /**
     * A score is the number of these bit levels reached.
     */
    private static final double[] SCORE_BITS = {25, 40, 55, 70};

    public static class Strength {
        private final int score;

        Strength(double bits) {
            int score = 0;
            while (score < SCORE_BITS.length && bits >= SCORE_BITS[score]) {
                score++;
            }
            this.score = score;
        }

        public int getScore() {
            return score;
        }
    }

    public Strength evaluate(String password, List<String> userInputs) {
        if (password == null || password.isEmpty()) {
            return new Strength(0);
        }
        List<String> inputs = new ArrayList<>();
        if (userInputs != null) {
            for (String input : userInputs) {
                if (input != null && input.length() >= MIN_PATTERN) {
                    inputs.add(input.toLowerCase(Locale.ROOT));
                }
            }
        }
        String lower = password.toLowerCase(Locale.ROOT);
        double charBits = log2(alphabetSize(password));
        double bits = 0;
        int i = 0;
        while (i < password.length()) {
            int best = 1;
            double bestBits = charBits;

            for (String input : inputs) {
                int length = longestInputMatch(lower, i, input);
                // Which input, where in it, and the letter case.
                double cost = log2(inputs.size()) + log2(input.length()) + 1;
                if (length >= MIN_PATTERN && better(length, cost, best, bestBits, charBits)) {
                    best = length;
                    bestBits = cost;
                }
            }

            int run = 1;
            while (i + run < password.length() && password.charAt(i + run) == password.charAt(i)) {
                run++;
            }
            if (run >= MIN_PATTERN) {
                double cost = charBits + log2(run);
                if (better(run, cost, best, bestBits, charBits)) {
                    best = run;
                    bestBits = cost;
                }
            }

            for (int block = 2; block <= i && i + block <= password.length(); block++) {
                if (password.regionMatches(i - block, password, i, block)) {
                    // The block is the one just before it: only the repeat itself is a guess.
                    double cost = 1;
                    if (better(block, cost, best, bestBits, charBits)) {
                        best = block;
                        bestBits = cost;
                    }
                }
            }

            int sequence = sequenceLength(lower, i);
            if (sequence >= MIN_PATTERN) {
                // First character, length and direction.
                double cost = charBits + log2(sequence) + 1;
                if (better(sequence, cost, best, bestBits, charBits)) {
                    best = sequence;
                    bestBits = cost;
                }
            }

            bits += bestBits;
            i += best;
        }
        return new Strength(bits);
    }

    /**
     * A pattern wins when it saves more bits than the other choice over what it covers.
     */
    private static boolean better(int length, double cost, int bestLength, double bestCost, double charBits) {
        return length * charBits - cost > bestLength * charBits - bestCost;
    }

    private static int longestInputMatch(String password, int start, String input) {
        int best = 0;
        for (int end = start + MIN_PATTERN; end <= password.length(); end++) {
            if (input.contains(password.substring(start, end))) {
                best = end - start;
            } else {
                break;
            }
        }
        return best;
    }

    private static int sequenceLength(String password, int start) {
        if (start + 1 >= password.length()) {
            return 1;
        }
        int step = password.charAt(start + 1) - password.charAt(start);
        if (Math.abs(step) != 1) {
            return 1;
        }
        int length = 2;
        while (start + length < password.length()
                && password.charAt(start + length) - password.charAt(start + length - 1) == step) {
            length++;
        }
        return length;
    }

    private static int alphabetSize(String password) {
        boolean lower = false;
        boolean upper = false;
        boolean digit = false;
        boolean symbol = false;
        boolean other = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c >= 'a' && c <= 'z') {
                lower = true;
            } else if (c >= 'A' && c <= 'Z') {
                upper = true;
            } else if (c >= '0' && c <= '9') {
                digit = true;
            } else if (c >= ' ' && c <= '~') {
                symbol = true;
            } else {
                other = true;
            }
        }
        return (lower ? 26 : 0) + (upper ? 26 : 0) + (digit ? 10 : 0) + (symbol ? 33 : 0) + (other ? 100 : 0);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
