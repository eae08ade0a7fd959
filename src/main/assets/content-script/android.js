// Android bridge shim for the content script (filled by the Instant Log-In work).
