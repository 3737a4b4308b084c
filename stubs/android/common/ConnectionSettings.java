package common;

/**
 * Stand-in for Google Play services' ClientSettings (a sign-in service, not rebuilt here): the
 * settings a client connects with.
 */
public class ConnectionSettings {
}
