// Libraries the content script uses (filled by the Instant Log-In work).
