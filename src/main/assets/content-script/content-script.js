// Content script injected into the in-app browser pages (filled by the Instant Log-In work).
