/*
 * Fetches a route through the ordered stops as a Flow of Resource states.
 */
package directions

import app.route.DirectionModel
import kotlinx.coroutines.flow.Flow
import resource.Resource

interface DirectionsRepository {
    fun getDirections(stops: List<List<String>>): Flow<Resource<DirectionModel>>
}
