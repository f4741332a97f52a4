/*
 * Holds a car's manufacturer, by default an empty-named Manufacturer.
 */
package app.order2

class Car(val manufacturer: Manufacturer = Manufacturer())
