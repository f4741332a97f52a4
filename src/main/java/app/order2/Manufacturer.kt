/*
 * Holds a manufacturer's name, defaulting to an empty string when omitted.
 */
package app.order2

class Manufacturer(val name: String = "")
