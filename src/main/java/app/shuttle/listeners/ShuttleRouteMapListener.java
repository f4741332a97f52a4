/*
 * Single-method hook that receives a shuttle route map fragment to bind.
 */
package app.shuttle.listeners;

import am.quanoza.main.presentation.shuttle.route.ShuttleRouteMapFragment;

public interface ShuttleRouteMapListener {
    void bindShuttleRouteMap(ShuttleRouteMapFragment shuttleRouteMapFragment);
}
