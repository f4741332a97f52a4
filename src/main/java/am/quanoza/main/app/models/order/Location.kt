package am.quanoza.main.app.models.order

data class Location(
    var lat: Double = 0.0,
    var lng: Double = 0.0
)
