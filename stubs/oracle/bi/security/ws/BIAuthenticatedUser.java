/*
 * Stand-in for the platform sign-in service's authenticated user, which no registry serves: the
 * action framework only tests it for null.
 */
package oracle.bi.security.ws;

public class BIAuthenticatedUser {
}
