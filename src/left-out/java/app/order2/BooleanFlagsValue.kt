package app.order2

class BooleanFlagsValue(val canRate: Boolean, val canBlackList: Boolean, val hasCareOptions: Boolean)
