/*
 * Declares an empty class with no fields or methods.
 */
package remote;

public class RemoteConfigClient {
}
