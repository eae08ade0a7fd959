/*
 * Contract for a row whose content can be revealed and hidden.
 */
package com.evvibex.intel.ui.wallet.detail.row;

public interface RevealableRow {

  void reveal();

  void hide();

  boolean isRevealed();
}
