/*
 * Checked exception with no added state or behaviour beyond Exception.
 */
package am.quanoza.main.data.network;

public final class ApiException extends Exception {
}
