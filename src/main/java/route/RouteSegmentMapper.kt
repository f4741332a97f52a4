package route

import app.map2.Segment
import mapper.Mapper
import tariff.RouteResponseModel

/** Route of a tariff state: distance, duration, polyline and segment colours. */
object RouteSegmentMapper : Mapper<RouteResponseModel?, Segment?> {
    override fun map(input: RouteResponseModel?): Segment? =
        input?.let { Segment(it.distance, it.duration, it.polyline, it.segmentColors) }
}
