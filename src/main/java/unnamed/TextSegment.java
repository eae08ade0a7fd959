/*
 * Holds one text segment's properties, built through the nested Builder. The Builder takes source,
 * start, end and original text in its constructor and every other property through chained
 * setters; build hands the builder to the TextSegment constructor, which reads each value through
 * the Builder's static accessors. Unset properties keep Java defaults, except that a null
 * replacement map or child list becomes a new empty one that is also written back into the
 * builder.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public class TextSegment {
    public final SegmentSource source;
    public final int start;
    public final int end;
    public final String original;
    public final String label;
    public final int depth;
    public final String style;
    public final boolean underlined;
    public final boolean hidden;
    /**
     * Never null after construction; it is the same map object the builder holds, so edits through
     * either show in both.
     */
    public final Map<Character, Character> replacements;
    public final String language;
    public final String script;
    public final int weight;
    public final boolean rightToLeft;
    public final String transform;
    /**
     * Stored by reference; a Matcher keeps search state, so its position moves whenever any holder
     * runs find or match on it.
     */
    public final Matcher matcher;
    public final String marker;
    public final double scale;
    /**
     * Never null after construction and shared with the builder like replacements; it holds
     * further TextSegment objects.
     */
    public final List<TextSegment> children;
    public final int indent;
    public final String keyword;
    public final int padding;
    /**
     * Boxed here but filled from the builder's int, so it is never null and is 0 when setSpacing
     * was not called.
     */
    public final Integer spacing;
    public final String ending;
    public final int size;
    public final int level;
    public final int count;
    /**
     * minScore and maxScore are the only non-final fields, so they can be reassigned after
     * construction; both start as the builder's values.
     */
    public Double minScore;
    public Double maxScore;

    /**
     * The builder must not be null; every value is read through its static accessors.
     */
    public TextSegment(Builder builder) {
        this.source = Builder.getSource(builder);
        this.start = Builder.getStart(builder);
        this.end = Builder.getEnd(builder);
        this.original = Builder.getOriginal(builder);
        this.label = Builder.getLabel(builder);
        this.depth = Builder.getDepth(builder);
        this.style = Builder.getStyle(builder);
        this.underlined = Builder.getUnderlined(builder);
        this.hidden = Builder.getHidden(builder);

        // Writing the empty map back into the builder means a later build from the same builder
        // shares this map too.
        if (Builder.getReplacements(builder) == null) {
            Builder.setReplacements(builder, new HashMap<>());
        }

        this.replacements = Builder.getReplacements(builder);
        this.language = Builder.getLanguage(builder);
        this.script = Builder.getScript(builder);
        this.weight =  Builder.getWeight(builder);
        this.rightToLeft = Builder.getRightToLeft(builder);
        this.transform = Builder.getTransform(builder);
        this.matcher = Builder.getMatcher(builder);
        this.marker = Builder.getMarker(builder);
        this.scale = Builder.getScale(builder);

        // Same fallback for children: a fresh ArrayList, stored in the builder so segment and
        // builder hold one list.
        if (Builder.getChildren(builder) == null) {
            Builder.setChildren(builder, new ArrayList<>());
        }

        this.children = Builder.getChildren(builder);
        this.indent = Builder.getIndent(builder);
        this.keyword = Builder.getKeyword(builder);
        this.padding = Builder.getPadding(builder);
        this.spacing = Builder.getSpacing(builder);
        this.ending = Builder.getEnding(builder);
        this.size = Builder.getSize(builder);
        this.level = Builder.getLevel(builder);
        this.count = Builder.getCount(builder);
        this.minScore = Builder.getMinScore(builder);
        this.maxScore = Builder.getMaxScore(builder);
    }

    /**
     * Reusable: each build makes a new TextSegment from the builder's values at that moment.
     */
    public static class Builder {
        /**
         * The four constructor arguments are final and fixed once the builder exists; everything
         * else is settable.
         */
        public final SegmentSource source;
        public final int start;
        public final int end;
        public final String original;
        public String label;
        public int depth;
        public String style;
        public boolean underlined;
        public boolean hidden;
        public Map<Character, Character> replacements;
        public String language;
        public String script;
        public int weight;
        public boolean rightToLeft;
        public String transform;
        public Matcher matcher;
        public String marker;
        public double scale;
        public List<TextSegment> children;
        public int indent;
        public String keyword;
        public int padding;
        public int spacing;
        public String ending;
        public int size;
        public int level;
        public int count;
        /**
         * No setter assigns these, so they reach the segment as null unless the public fields are
         * set directly.
         */
        public Double minScore;
        public Double maxScore;

        /**
         * Stores the four required values unchecked; nothing here requires start <= end or that
         * they fall within original.
         */
        public Builder(SegmentSource source, int start, int end, String original) {
            this.source = source;
            this.start = start;
            this.end = end;
            this.original = original;
        }

        /**
         * The first build fills in a null replacements map or children list on the builder itself.
         */
        public TextSegment build() {
            return new TextSegment(this);
        }

        /**
         * Every setter assigns one field and returns this, so calls chain in any order; a later
         * call for the same field wins.
         */
        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setStyle(String style) {
            this.style = style;
            return this;
        }

        public Builder setKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public Builder setHidden(boolean hidden) {
            this.hidden = hidden;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setDepth(int depth) {
            this.depth = depth;
            return this;
        }

        public Builder setMatcher(Matcher matcher) {
            this.matcher = matcher;
            return this;
        }

        public Builder setTransform(String transform) {
            this.transform = transform;
            return this;
        }

        public Builder setIndent(int indent) {
            this.indent = indent;
            return this;
        }

        public Builder setUnderlined(boolean underlined) {
            this.underlined = underlined;
            return this;
        }

        public Builder setEnding(String ending) {
            this.ending = ending;
            return this;
        }

        public Builder setScript(String script) {
            this.script = script;
            return this;
        }

        public Builder setWeight(int weight) {
            this.weight = weight;
            return this;
        }

        public Builder setSpacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        /**
         * Kept by reference, not copied; the built segment will hold this same map.
         */
        public Builder setReplacements(Map<Character, Character> replacements) {
            this.replacements = replacements;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setRightToLeft(boolean rightToLeft) {
            this.rightToLeft = rightToLeft;
            return this;
        }

        public Builder setScale(double scale) {
            this.scale = scale;
            return this;
        }

        /**
         * Kept by reference like replacements; passing null lets build substitute an empty
         * ArrayList.
         */
        public Builder setChildren(List<TextSegment> children) {
            this.children = children;
            return this;
        }

        public Builder setMarker(String marker) {
            this.marker = marker;
            return this;
        }

        /**
         * These static accessors are how the TextSegment constructor reads and fills builder
         * fields.
         */
        public static SegmentSource getSource(Builder builder) {
            return builder.source;
        }

        public static boolean getUnderlined(Builder builder) {
            return builder.underlined;
        }

        public static boolean getHidden(Builder builder) {
            return builder.hidden;
        }

        /**
         * Returns the raw Map type; assigning it to a Map<Character, Character> field is an
         * unchecked conversion.
         */
        public static Map getReplacements(Builder builder) {
            return builder.replacements;
        }

        /**
         * Returns the stored map; the constructor ignores this value and reads it again with
         * getReplacements.
         */
        public static Map setReplacements(Builder builder, Map replacements) {
            builder.replacements = replacements;
            return builder.replacements;
        }

        public static int getStart(Builder builder) {
            return builder.start;
        }

        public static int getEnd(Builder builder) {
            return builder.end;
        }

        public static String getLanguage(Builder builder) {
            return builder.language;
        }

        public static String getScript(Builder builder) {
            return builder.script;
        }

        public static int getWeight(Builder builder) {
            return builder.weight;
        }

        public static boolean getRightToLeft(Builder builder) {
            return builder.rightToLeft;
        }

        public static String getTransform(Builder builder) {
            return builder.transform;
        }

        public static Matcher getMatcher(Builder builder) {
            return builder.matcher;
        }

        public static String getMarker(Builder builder) {
            return builder.marker;
        }

        public static double getScale(Builder builder) {
            return builder.scale;
        }

        public static List getChildren(Builder builder) {
            return builder.children;
        }

        /**
         * Counterpart for children, used by the constructor to install an empty list.
         */
        public static List setChildren(Builder builder, List list) {
            builder.children = list;
            return builder.children;
        }

        public static int getIndent(Builder builder) {
            return builder.indent;
        }

        public static int getDepth(Builder builder) {
            return builder.depth;
        }

        public static String getOriginal(Builder builder) {
            return builder.original;
        }

        public static String getKeyword(Builder builder) {
            return builder.keyword;
        }

        public static int getPadding(Builder builder) {
            return builder.padding;
        }

        /**
         * Returns the int field, which the constructor boxes into TextSegment.spacing.
         */
        public static int getSpacing(Builder builder) {
            return builder.spacing;
        }

        public static String getEnding(Builder builder) {
            return builder.ending;
        }

        public static int getSize(Builder builder) {
            return builder.size;
        }

        public static int getLevel(Builder builder) {
            return builder.level;
        }

        public static int getCount(Builder builder) {
            return builder.count;
        }

        public static Double getMinScore(Builder builder) {
            return builder.minScore;
        }

        public static Double getMaxScore(Builder builder) {
            return builder.maxScore;
        }

        public static String getLabel(Builder builder) {
            return builder.label;
        }

        public static String getStyle(Builder builder) {
            return builder.style;
        }
    }
}
