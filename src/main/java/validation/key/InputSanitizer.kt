package validation.key

import java.io.IOException
import validation.core.KeyConfig
import validation.InputError
import validation.RemovalReason
import validation.SanitizeIssue
import validation.SanitizedInput

/**
 * A sanitizer class for processing and validating user input for property keys.
 * This class is responsible for cleaning, sanitizing, and validating property key inputs
 * according to specified configuration settings. It handles character removal,
 * length truncation, and issue tracking.
 *
 * The sanitizer performs the following operations:
 * 1. Trims whitespace from input
 * 2. Handles empty input cases
 * 3. Removes excluded characters
 * 4. Truncates input to maximum allowed length
 * 5. Trims the result again and tracks the issues found
 */
class InputSanitizer {

    /**
     * Sanitizes input text and returns the result along with any errors or abort status.
     * This function processes the input based on the provided KeyConfig rules.
     *
     * @param input The raw input string to be sanitized
     * @param config Configuration parameters that define sanitization rules
     * @return SanitizedInput containing the processed result and any errors
     */
    @Throws(IOException::class)
    fun sanitize(input: String?, config: KeyConfig): SanitizedInput {
        // rawKey keeps the untrimmed input, so every result reports what the caller passed; null
        // becomes an empty string.
        val rawKey = input.orEmpty()
        // Null and whitespace-only input both end up empty here and take the early return below.
        val trimmedKey = input?.trim().orEmpty()
        val errors = mutableSetOf<InputError>()

        // Early return for empty input
        if (trimmedKey.isEmpty()) {
            return SanitizedInput(
                original = rawKey,
                cleaned = "",
                errors = emptySet(),
                isError = true,
                abortStatus = RemovalReason.EMPTY_KEY
            )
        }

        val issues = mutableListOf<SanitizeIssue>()
        var cleaned = trimmedKey

        // Remove invalid characters if configured
        config.excludedChars?.let { excluded ->
            cleaned = buildString {
                // This reads the value before filtering, because the new text is assigned to
                // cleaned only after buildString finishes.
                cleaned.forEach { char ->
                    if (char !in excluded) append(char)
                }
            }
            // The removal issue is recorded only when at least one character was actually dropped.
            if (cleaned != trimmedKey) {
                issues += SanitizeIssue.INVALID_CHARACTERS_REMOVED
            }
        }

        // Enforce maximum length if configured
        config.maxLength?.let { maxLen ->
            if (cleaned.length > maxLen) {
                issues += SanitizeIssue.TRUNCATED_TO_MAX_LENGTH
                // Truncation runs after filtering, so maxLen counts only the characters kept.
                // Example: "a#bcd" with '#' excluded and maxLen 3 gives "abc".
                cleaned = cleaned.substring(0, maxLen)
            }
        }

        // Trim again after sanitizing and abort if nothing is left
        cleaned = cleaned.trim()
        // Filtering can leave nothing. Example: "#" with '#' excluded becomes empty and aborts
        // like blank input.
        if (cleaned.isEmpty()) {
            return SanitizedInput(
                original = rawKey,
                cleaned = "",
                errors = emptySet(),
                isError = true,
                abortStatus = RemovalReason.EMPTY_KEY
            )
        }

        // Trimming alone never adds an error, because issues are recorded only for removed
        // characters or truncation.
        if (cleaned != rawKey && issues.isNotEmpty()) {
            errors += InputError(
                original = rawKey,
                cleaned = cleaned,
                issues = issues
            )
        }

        // Successful validation result
        return SanitizedInput(
            original = rawKey,
            cleaned = cleaned,
            errors = errors,
            isError = false,
            abortStatus = null
        )
    }
}
