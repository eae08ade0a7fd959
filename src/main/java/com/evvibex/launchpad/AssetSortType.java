/*
 * Asset sort orders, each with a property string; lookup matches the constant name, not that
 * string.
 */
package com.evvibex.launchpad;

public enum AssetSortType {
  ALPHABETICAL("alphabetically"),
  MOST_RECENT("mostRecent"),
  MOST_USED("mostUsed"),
  FAVORITES("favorites");

  private String prop;

  AssetSortType(String prop) {
    this.prop = prop;
  }

  public String getProp() {
    return prop;
  }

  public static AssetSortType quietValueOf(String s) {
    for (AssetSortType type : AssetSortType.values()) {
      if (type.name().equals(s)) {
        return type;
      }
    }

    // Unmatched or null input falls back to ALPHABETICAL.
    return ALPHABETICAL;
  }

}
