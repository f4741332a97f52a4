package app.order

/** The filter row of the trip history: count is the number of service filters in force (0 = none). */
class FilterItem(var count: Int = 0)
