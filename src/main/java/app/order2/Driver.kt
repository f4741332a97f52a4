/*
 * Holds a driver known only by first name, with no default.
 */
package app.order2

class Driver(val firstName: String)
