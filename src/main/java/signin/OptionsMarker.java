package signin;

/**
 * Marks SignInOptions' full constructor apart from others; only null is passed.
 */
final class OptionsMarker {
}
