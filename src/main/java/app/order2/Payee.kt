/*
 * Holds a payee's company and name, both defaulting to empty strings.
 */
package app.order2

class Payee(val company: String = "", val name: String = "")
