/*
 * Holds an order id and car; with no arguments the id is -1 and the car is a default Car.
 */
package app.order2

class Order(val id: Long = -1, val car: Car = Car())
