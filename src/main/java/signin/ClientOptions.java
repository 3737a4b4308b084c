package signin;

/**
 * The options UnsupportedClientBuilder takes.
 */
final class ClientOptions {
}
