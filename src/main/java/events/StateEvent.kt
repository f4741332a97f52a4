package events

/** Event whose emission resets the preorder time on the tariff details screen. */
class StateEvent
