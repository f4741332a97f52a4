package app.order2

class ScoreValue(val value: Float)
