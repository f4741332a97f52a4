package app.order2

/**
 * The actions a history trip allows: rate it, block its driver, ask customer care.
 */
class BooleanFlagsValue(val canRate: Boolean, val canBlackList: Boolean, val hasCareOptions: Boolean)
